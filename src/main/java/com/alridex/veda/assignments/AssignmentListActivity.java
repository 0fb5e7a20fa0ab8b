/*
 * The assignments, or the notes (extra "type": "assignments" or "notes"), the school gave the
 * student, grouped by date (AssignmentJson.getAssignmentList, AssignmentListAdapterRV). A tapped
 * one opens AssignmentSubmitActivity (request 223); a submission it sends back updates the list.
 */
package com.alridex.veda.assignments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.AssignmentListAdapterRV;
import com.alridex.veda.json.AssignmentJson;
import com.alridex.veda.model.AssignmentAssignment;
import com.alridex.veda.model.AssignmentListOfDataModel;
import com.alridex.veda.model.AssignmentSubmitResponseModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The list shown and the list that returned submissions edit are the same groups field.
 */
public class AssignmentListActivity extends AppCompatActivity {

    /**
     * Starts empty so the adapter has a list before the answer arrives. The answer then replaces
     * it whole.
     */
    private List<AssignmentListOfDataModel> groups = new ArrayList<>();
    private AssignmentListAdapterRV adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_list);
        // The type extra must be present, since equals is called on it below.
        String type = getIntent().getStringExtra("type");
        // The fallback colour is used when no primaryColor is stored. It both paints the toolbar
        // and is handed to the adapter.
        String primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "#D84315");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(type.equals("notes") ? R.string.notes : R.string.assignments);
        toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        RecyclerView list = findViewById(R.id.assignmentGroupsRV);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AssignmentListAdapterRV(this, groups, primaryColor, type);
        adapter.checkActivity(type.equals("notes"));
        list.setAdapter(adapter);

        new AssignmentJson().getAssignmentList(this, response -> {
            try {
                JSONObject answer = new JSONObject(response);
                // getBoolean accepts a JSON boolean or the strings "true"/"false". A false status
                // shows the server's message and leaves the list empty.
                if (!answer.getBoolean("status")) {
                    Utilities.CustomToast.show(answer.getString("message"), Utilities.CustomToast.ERROR);
                    return;
                }
                // Gson builds a new list, so the field now points to it and the adapter has to be
                // given it through setData.
                groups = new Gson().fromJson(answer.getJSONArray("data").toString(),
                        new TypeToken<List<AssignmentListOfDataModel>>() {}.getType());
                for (AssignmentListOfDataModel group : groups) {
                    for (AssignmentAssignment assignment : group.getAssignmentAssignmentList()) {
                        // When there is a deadline time, it is appended after a space. The submit
                        // screen then formats the longer value with convertIntoDateAndTime instead
                        // of the ten-character date form.
                        if (!assignment.getDeadline_time().isEmpty()) {
                            assignment.setDeadline(assignment.getDeadline() + " " + assignment.getDeadline_time());
                        }
                        // The submitted description is copied into students_description, the same
                        // field a returned submission updates.
                        assignment.setStudents_description(assignment.getSubmitted_description());
                    }
                }
                adapter.setData(groups);
            } catch (Exception e) {
                // Any failure while reading, including a missing field, ends with the network
                // error toast.
                Utilities.CustomToast.networkErrorToast();
            }
        }, type, "", "", "0", "all");
    }

    /** AssignmentSubmitActivity answers with the assignment's id and the server's record of the submission. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 223 is the request code the submit screen is opened with. Other results, and cancelled
        // ones, are ignored.
        if (requestCode != 223 || resultCode != RESULT_OK) {
            return;
        }
        // The submit screen always sets its result with an Intent carrying "submission", so data
        // is present when the result is OK.
        AssignmentSubmitResponseModel submission = (AssignmentSubmitResponseModel) data.getSerializableExtra("submission");
        for (AssignmentListOfDataModel group : groups) {
            for (AssignmentAssignment assignment : group.getAssignmentAssignmentList()) {
                // Every group is scanned with no early exit, so each assignment whose id matches
                // is updated.
                if (assignment.getId().equals(data.getStringExtra("assignmentId"))) {
                    assignment.setChecked_status(submission.getChecked_status());
                    assignment.setSubmitted_id(submission.getId());
                    assignment.setStudents_description(submission.getDescription());
                    assignment.setAssignmentSubmittedFileList(submission.getFilesList());
                }
            }
        }
        // The edits were made in place, so handing the same list back makes the rows redraw.
        adapter.setData(groups);
    }
}
