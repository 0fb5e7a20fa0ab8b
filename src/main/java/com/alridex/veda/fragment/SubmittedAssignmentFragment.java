/*
 * Lists the user's submitted assignments, fetched through AssignmentJson and parsed into
 * SubmittedAssignment models with their attached files. setUserVisibleHint drives loading:
 * onCreateView passes false, which does nothing, and onViewCreated passes true, which starts a
 * request. Each view creation, and each visible hint from the host, therefore triggers a fresh
 * fetch. Parsed items go to the adapter that initView creates, and that adapter must exist before
 * any response arrives.
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.adapter.SubmittedAssignmentListRecycleAdapter;
import com.alridex.veda.interfaces.AssignmentDataHolder;
import com.alridex.veda.json.AssignmentJson;
import com.alridex.veda.model.AssignmentFileDetail;
import com.alridex.veda.model.SubmittedAssignment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmittedAssignmentFragment extends Fragment {
    private View view;
    private RecyclerView rv_submittedAssignmentList;
    /**
     * Recreated empty at the start of each reply, so two fetches in flight never fill the same
     * list. The callback fills it and hands it to the adapter.
     */
    private List<SubmittedAssignment> submittedAssignments;
    private SubmittedAssignmentListRecycleAdapter submitedAssignmentListRecycleAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_submitted_assignment, container, false);
        initView();
        // The override ignores false, so no request starts here.
        setUserVisibleHint(false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Called before super. This is where the first fetch starts, after initView has set up the
        // adapter in onCreateView.
        setUserVisibleHint(true);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(){
        rv_submittedAssignmentList = view.findViewById(R.id.rv_submittedAssignmentList);
        rv_submittedAssignmentList.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_submittedAssignmentList.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        submitedAssignmentListRecycleAdapter = new SubmittedAssignmentListRecycleAdapter(getContext());
        rv_submittedAssignmentList.setAdapter(submitedAssignmentListRecycleAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser){
            getSubmittedAssignmentList();
        }
    }

    private void getSubmittedAssignmentList(){
        new AssignmentJson().submittedAssignmentList(getContext(), new AssignmentDataHolder() {
            @Override
            public void setAssignmentDataHolder(String response) {
                submittedAssignments = new ArrayList<>();
                try {
                    // A missing key or a wrong type throws JSONException, which is caught below.
                    // One malformed item therefore drops the whole batch, and nothing reaches the
                    // adapter.
                    JSONObject jsonObject = new JSONObject(response);
                    // When status is false the adapter is left as it was.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray message = jsonObject.getJSONArray("message");
                        for (int i = 0; i<message.length(); i++){
                            JSONObject object = message.getJSONObject(i);
                            SubmittedAssignment assignment = new SubmittedAssignment();
                            assignment.setId(object.getString("id"));
                            assignment.setSubject(object.getString("subject"));
                            assignment.setTitle(object.getString("title"));
                            assignment.setDeadline(object.getString("deadline"));
                            assignment.setSubmited_date(object.getString("submitted_date"));
                            assignment.setSubmited_status(object.getString("submitted_status"));
                            assignment.setSubmited_status_id(object.getString("submitted_status_id"));
                            assignment.setAssigned_to(object.getString("assigned_to"));
                            assignment.setChecked_status(object.getString("checked_status"));
                            assignment.setChecked_status_id(object.getString("checked_status_id"));
                            assignment.setChecked_status_message(object.getString("checked_status_message"));
                            assignment.setRemarks(object.getString("remarks"));

                            // Each item must carry a "file" array, which may be empty. Each entry
                            // becomes an AssignmentFileDetail built from its caption, file and
                            // type strings.
                            JSONArray files = object.getJSONArray("file");
                            List<AssignmentFileDetail> fileDetails = new ArrayList<>();
                            for (int f = 0; f<files.length();f++){
                                JSONObject file = files.getJSONObject(f);
                                fileDetails.add(new AssignmentFileDetail(file.getString("caption"), file.getString("file"), file.getString("type")));
                            }
                            assignment.setAssignmentFileDetailList(fileDetails);
                            submittedAssignments.add(assignment);
                        }
                        // The list is handed over only after every item has parsed.
                        // notifyDataSetChanged then redraws the whole list.
                        submitedAssignmentListRecycleAdapter.addData(submittedAssignments);
                        submitedAssignmentListRecycleAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
