/*
 * Shows the user's appreciation feedback as an expandable list, each entry grouped with its
 * replies. When online it fetches the list, stores the raw JSON in shared preferences and then
 * parses that stored copy. When offline it parses the last stored copy, if there is one. Every
 * path that draws the list goes through getFeedbackFromJson, which rebuilds the adapter, the
 * tap-to-open handler and the empty-state view, and keeps the last parsed list in
 * appreciationListTemp. directToReplyActivity reads that list to open the reply screen for an
 * entry named by a stored push notification id.
 */
package com.alridex.veda.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.alridex.veda.Constants.SharedPreferenceConstants;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.ComplaintAdapter;
import com.alridex.veda.interfaces.AppreciationDataHolder;
import com.alridex.veda.json.AppreciationListJson;
import com.alridex.veda.model.Complaint;
import com.alridex.veda.model.Reply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppreciationList extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener {

    private View view;
    private LinearLayout parentLayout, noDataLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ExpandableListView appreciationListView;
    private SharedPreferences preferences;
    private String primaryColor;
    /**
     * Last list built by getFeedbackFromJson; directToReplyActivity reads it, so it must be filled
     * before that method runs.
     */
    private List<Complaint> appreciationListTemp = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_complaint_list, container, false);
        initializeViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Preferences are loaded here rather than in onCreateView; every later callback reads this
        // field.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        primaryColor = preferences.getString("primaryColor", "");
        // With a connection only the network result is shown; the cached copy is parsed only in
        // the offline branch.
        if(new Utilities(getContext()).hasInternetConnection()){
            String app_user_id = preferences.getString("app_user_id", "");
            String publicKey = preferences.getString("publicKey", "");
            new AppreciationListJson().requestAppreciationList(app_user_id, publicKey, new AppreciationDataHolder() {
                @Override
                public void setFeedbackDataHolder(String status, String json) {
                    // A reply that comes after the user has left the screen is dropped.
                    if(!isAdded()){
                        return;
                    }
                    // A status other than "true" leaves the list and the stored copy unchanged.
                    if(status.equals("true")){
                        SharedPreferences.Editor editorFeedbackArray = preferences.edit();
                        editorFeedbackArray.putString(SharedPreferenceConstants.appreciation, json);
                        editorFeedbackArray.apply();
                        editorFeedbackArray.commit();
                        //sharedPreferences are made before this line
                        String appreciationJsonString = preferences.getString(SharedPreferenceConstants.appreciation, "");
                        // The string is read back from preferences after saving, so the online and
                        // offline paths parse the same stored text.
                        getFeedbackFromJson(appreciationJsonString);
                        // Must follow the parse, because directToReplyActivity searches
                        // appreciationListTemp, which the parse has just replaced.
                        directToReplyActivity();
                    }
                }
            });
        }else {
            // With no stored copy nothing is parsed, and the list and empty-state views keep their
            // layout defaults.
            if(preferences.contains(SharedPreferenceConstants.appreciation)){
                String appreciationJsonString = preferences.getString(SharedPreferenceConstants.appreciation, "");
                getFeedbackFromJson(appreciationJsonString);
            }
        }

        // The spinner gets a white background and an arrow in the stored theme colour.
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.parseColor("#ffffff"));
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor(primaryColor));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The scroll listener decides whether the pull-to-refresh gesture is allowed; see
        // onScroll.
        appreciationListView.setOnScrollListener(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A pager can mark the page visible before its view exists; onActivityCreated then loads
        // the list.
        if(isVisibleToUser && swipeRefreshLayout != null)
        {
            // When the page becomes visible the spinner shows for three seconds, and then the list
            // is parsed again from the stored copy. The delay is not tied to any network request.
            swipeRefreshLayout.setRefreshing(true);
            /**
             * Used to run task on the UI thread.
             */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    /**
                     * Checking the fragment is attached or not before updating UI,do UI operations.
                     */
                    if(getActivity() == null || getActivity().isFinishing()){
                        return;
                    }
                    // Reached only while the activity still exists; the check above skips UI work
                    // after the fragment has been detached.
                    swipeRefreshLayout.setRefreshing(false);
                    // If nothing was ever stored this is an empty string, the parse throws
                    // JSONException, and the views are left as they were.
                    String appreciationJsonString = preferences.getString(SharedPreferenceConstants.appreciation, "");
                    getFeedbackFromJson(appreciationJsonString);
                }
            }, 3000);
        }
    }

    private void initializeViews(){
        parentLayout = view.findViewById(R.id.parentLayout);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        appreciationListView = view.findViewById(R.id.complaintExpandableListView);
        noDataLayout = view.findViewById(R.id.noDataLayout);
    }

    /**
     * Builds a fresh group list and a map from each group to its replies, then binds them to a new
     * ComplaintAdapter in "feedback" mode. On bad JSON the binding steps are skipped, but
     * appreciationListTemp is still replaced with whatever entries were parsed before the failure.
     */
    private void getFeedbackFromJson(String json){
        Complaint complaint;
        Reply reply;

        final List<Complaint> appreciationList = new ArrayList<>();
        // Each group is mapped to its own reply list. The adapter takes the groups in list order
        // and the replies through this map.
        final HashMap<Complaint, List<Reply>> appreciationSubList = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.getString("status");

            // Any other status skips parsing, so an empty list is bound and the no-data layout is
            // shown.
            if(status.equals("true")){
                JSONArray jsonArray = jsonObject.getJSONArray("message");
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject object = jsonArray.getJSONObject(i);
                    complaint = new Complaint();

                    complaint.setId(object.getString("id"));
                    complaint.setTitle(object.getString("feedback_title"));
                    complaint.setDescription(object.getString("feedback_msg"));
                    complaint.setDate(object.getString("added_date"));
                    complaint.setName(object.getString("name"));
                    complaint.setImage(object.getString("image"));
                    complaint.setSection(object.getString("section"));
                    complaint.setReplyCount(object.getString("reply_count"));

                    // A missing "reply" key throws and stops the whole parse. An empty array is
                    // valid and is handled below.
                    JSONArray replyJsonArray = object.getJSONArray("reply");
                    List<Reply> subReplyList = new ArrayList<>();
                    for(int j = 0; j < replyJsonArray.length(); j++){
                        JSONObject replyObject = replyJsonArray.getJSONObject(j);
                        reply = new Reply();

                        reply.setReplyAddedDate(replyObject.getString("added_date"));
                        reply.setReplyBy(replyObject.getString("reply_by"));
                        reply.setReplyMessage(replyObject.getString("reply_message"));

                        subReplyList.add(reply);
                        // This put repeats for each reply with the same key and the same list
                        // object, so the map ends up with one entry per group.
                        appreciationSubList.put(complaint, subReplyList);
                    }

                    // A group with no replies still needs a map entry, holding an empty list, so
                    // the adapter can look it up.
                    if(replyJsonArray.length() == 0){
                        complaint.setReplyCount(object.getString("reply_count"));
                        appreciationSubList.put(complaint, subReplyList);
                    }
                    appreciationList.add(complaint);
                }
            }

            // A new adapter is created on every call, replacing the old one instead of updating
            // it.
            ComplaintAdapter adapter = new ComplaintAdapter(getContext(), appreciationList, appreciationSubList, "feedback");
            appreciationListView.setAdapter(adapter);
            // Tapping a group opens the reply screen and returns true, so the group never expands
            // in place. The position indexes appreciationList, which is the list the adapter was
            // given.
            appreciationListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    Intent intent = new Intent(getContext(), com.alridex.veda.activities.Reply.class);
                    intent.putExtra("id", appreciationList.get(groupPosition).getId());
                    intent.putExtra("type", "feedback");
                    intent.putExtra("title", appreciationList.get(groupPosition).getTitle());
                    intent.putExtra("message", appreciationList.get(groupPosition).getDescription());
                    intent.putExtra("addedBy", appreciationList.get(groupPosition).getName());
                    intent.putExtra("date", appreciationList.get(groupPosition).getDate());
                    intent.putExtra("userThumb", appreciationList.get(groupPosition).getImage());
                    startActivity(intent);
                    return true;
                }
            });
            // One group is enough to show the list; zero groups shows the no-data layout instead.
            if(appreciationList.size() > 0){
                noDataLayout.setVisibility(View.GONE);
                appreciationListView.setVisibility(View.VISIBLE);
            }else {
                noDataLayout.setVisibility(View.VISIBLE);
                appreciationListView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, so a partial parse still replaces the previous list.
        appreciationListTemp = appreciationList;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pull-to-refresh is enabled only when the first row is on screen and its top edge is not
        // scrolled above the list, which means the list is at its very top. For example, first row
        // visible with top 0 enables it, and top -20 disables it. An empty list has no child, so
        // the gesture is disabled.
        View firstChild = appreciationListView.getChildAt(firstVisibleItem);
        boolean enable = firstChild != null && firstVisibleItem == 0 && firstChild.getTop() >= 0;
        swipeRefreshLayout.setEnabled(enable);
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // With a connection the list is fetched again and drawn when the reply comes; the spinner
        // clears after one second.
        if(new Utilities(getContext()).hasInternetConnection()){
            new AppreciationListJson().requestAppreciationList(preferences.getString("app_user_id", ""), preferences.getString("publicKey", ""), new AppreciationDataHolder() {
                @Override
                public void setFeedbackDataHolder(String status, String json) {
                    if(isAdded() && status.equals("true")){
                        preferences.edit().putString(SharedPreferenceConstants.appreciation, json).apply();
                        getFeedbackFromJson(json);
                    }
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 1000);
        }else {
            // Without a connection the spinner stops at once and a snackbar in the theme colour
            // reports that there is no internet.
            swipeRefreshLayout.setRefreshing(false);
            Snackbar snackbar = Snackbar.make(parentLayout, getString(R.string.noInternetConnection),
                    Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(Color.parseColor(primaryColor));
            snackbar.show();
        }
    }



    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Looks for the entry whose id equals the stored push notification id and opens its reply
     * screen after three seconds. The value "default" skips the search. An id that matches no
     * entry opens nothing.
     */
    private void directToReplyActivity(){
        String pushNotificationId = preferences.getString("pushNotificationId", "");
        if(!pushNotificationId.equals("default")){
            for(int i = 0; i < appreciationListTemp.size(); i++){
                Complaint complaint = appreciationListTemp.get(i);
                if(complaint.getId().equals(pushNotificationId)){
                    final String title = complaint.getTitle();
                    final String description = complaint.getDescription();
                    final String name = complaint.getName();
                    final String date = complaint.getDate();
                    final String image = complaint.getImage();

                    final Intent intent = new Intent(getContext(), com.alridex.veda.activities.Reply.class);
                    intent.putExtra("id", pushNotificationId);
                    intent.putExtra("type", "feedback");
                    intent.putExtra("title", title);
                    intent.putExtra("message", description);
                    intent.putExtra("addedBy", name);
                    intent.putExtra("date", date);
                    intent.putExtra("userThumb", image);

                    // The activity check inside the delayed task keeps it from starting the
                    // activity once the fragment is detached. The task also clears any spinner
                    // left on.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            /**
                             * Checking the fragment is attached or not before updating UI,do UI operations.
                             */
                            if(getActivity() == null || getActivity().isFinishing()){
                                return;
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            startActivity(intent);
                        }
                    }, 3000);
                }
            }
        }
    }
}
