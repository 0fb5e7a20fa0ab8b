/*
 * Shows the user's complaints in an expandable list: complaint rows as groups, each with its
 * replies as children. When online, it asks ComplaintJson for the list, caches the raw JSON in
 * shared preferences under SharedPreferenceConstants.complaint, parses it, then opens the matching
 * complaint if a push notification id points to one. When offline, it parses only the cached copy.
 * Each parse replaces the adapter and stores the parsed list in complaintListTemp, which
 * directToReplyActivity searches afterwards. Swipe-refresh is only enabled while the list is
 * scrolled to its top.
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
import com.alridex.veda.interfaces.ComplaintDataHolder;
import com.alridex.veda.json.ComplaintJson;
import com.alridex.veda.model.Complaint;
import com.alridex.veda.model.Reply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintList extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    private View view;
    private ExpandableListView complaintListView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout parentLayout;
    private String primaryColor;
    private LinearLayout noDataLayout;
    private SharedPreferences preferences;
    /**
     * Last list built by getComplaintFromJson. directToReplyActivity reads it to find a complaint
     * by id, so a parse must run before that lookup.
     */
    private List<Complaint> complaintListTemp = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_complaint_list, container, false);
        initializeViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Color.parseColor below needs a stored colour string here, since it rejects the empty
        // default.
        primaryColor = preferences.getString("primaryColor", "");

        boolean hasInternetConnection = new Utilities(getContext()).hasInternetConnection();
        if (hasInternetConnection) {
            String userId = preferences.getString("app_user_id", "");
            String publicKey = preferences.getString("publicKey", "");
            ComplaintJson complaintJson = new ComplaintJson();
            // The callback receives the raw response. It caches the response first so that offline
            // starts and setUserVisibleHint can parse it again. It parses before the
            // push-notification lookup so that complaintListTemp holds the new list.
            complaintJson.requestComplaint(userId, publicKey, new ComplaintDataHolder() {
                @Override
                public void setComplaintDataHolder(String status, String data) {
                    // A reply that comes after the user has left the screen is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(SharedPreferenceConstants.complaint, data);
                    editor.apply();
                    editor.commit();
                    getComplaintFromJson(data);
                    directToReplyActivity();
                }
            });
        } else {
            // Without a cached response, an offline start leaves the list unset.
            boolean isComplaintPreference = preferences.contains(SharedPreferenceConstants.complaint);
            if (isComplaintPreference) {
                String complaint = preferences.getString(SharedPreferenceConstants.complaint, "");
                getComplaintFromJson(complaint);
            }
        }
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.parseColor("#ffffff"));
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor(primaryColor));
        swipeRefreshLayout.setOnRefreshListener(this);
        complaintListView.setOnScrollListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can mark the page visible before its view exists; onActivityCreated then loads
        // the list.
        if (isVisibleToUser && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops the delayed work once the activity is gone or finishing, so the views
                    // and Context are not touched after that.
                    if ((getActivity() == null) || (getActivity().isFinishing())) {
                        return;
                    } else {

                        swipeRefreshLayout.setRefreshing(false);
                        // An empty cache gives "", which fails to parse as JSON; the exception is
                        // caught and printed in getComplaintFromJson.
                        String complaint = preferences.getString(SharedPreferenceConstants.complaint, "");
                        getComplaintFromJson(complaint);
                    }
                }
            }, 3000);

        }
    }

    private void initializeViews() {
        parentLayout = view.findViewById(R.id.parentLayout);
        complaintListView = view.findViewById(R.id.complaintExpandableListView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        noDataLayout = view.findViewById(R.id.noDataLayout);
    }

    /**
     * Parses a response of the form {"status": ..., "message": [complaints]} into group and child
     * data and installs a new adapter. Any status other than the string "true" leaves the list
     * empty and shows the no-data layout. On a JSONException, the adapter and visibility stay as
     * they were, but complaintListTemp still receives the complaints parsed before the error.
     */
    private void getComplaintFromJson(String jsonComplaint) {
        final List<Complaint> complaintList = new ArrayList<>();
        final HashMap<Complaint, List<Reply>> listDataChild = new HashMap<Complaint, List<Reply>>();
        try {
            JSONObject object = new JSONObject(jsonComplaint);
            String status = object.getString("status");
            if (status.equals("true")) {
                JSONArray jsonArray = object.getJSONArray("message");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Complaint complaint = new Complaint();
                    complaint.setId(jsonObject.getString("id"));
                    complaint.setTitle(jsonObject.getString("complain_type"));
                    complaint.setDescription(jsonObject.getString("complain_msg"));
                    complaint.setDate(jsonObject.getString("added_date"));
                    complaint.setName(jsonObject.getString("name"));
                    complaint.setImage(jsonObject.getString("image"));
                    complaint.setSection(jsonObject.getString("section"));
                    complaint.setReplyCount(jsonObject.getString("reply_count"));
                    JSONArray replyArray = jsonObject.getJSONArray("reply");
                    List<Reply> listReply = new ArrayList<Reply>();
                    for (int j = 0; j < replyArray.length(); j++) {
                        JSONObject replyObject = replyArray.getJSONObject(j);
                        Reply reply = new Reply();
                        reply.setReplyAddedDate(replyObject.getString("added_date"));
                        reply.setReplyBy(replyObject.getString("reply_by"));
                        reply.setReplyMessage(replyObject.getString("reply_message"));

                        listReply.add(reply);
                        // Puts the same complaint and list pair in the map on every pass; later
                        // puts only replace it with the same list. For example, two replies give
                        // one entry holding a list of two.
                        listDataChild.put(complaint, listReply);
                    }
                    //Work-around for complaints with 0 replies
                    if (replyArray.length() == 0) {
                        complaint.setReplyCount(jsonObject.getString("reply_count"));
                        listDataChild.put(complaint, listReply);
                    }
                    complaintList.add(complaint);
                }
            }
            ComplaintAdapter adapter = new ComplaintAdapter(getContext(), complaintList, listDataChild, "complaint");
            complaintListView.setAdapter(adapter);

            // Returning true consumes the group click, so the group does not expand. Instead, the
            // complaint's fields go to the Reply activity as extras.
            complaintListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    Intent intent = new Intent(getContext(), com.alridex.veda.activities.Reply.class);
                    intent.putExtra("id", complaintList.get(groupPosition).getId());
                    intent.putExtra("type", "complaint");
                    intent.putExtra("title", complaintList.get(groupPosition).getTitle());
                    intent.putExtra("message", complaintList.get(groupPosition).getDescription());
                    intent.putExtra("addedBy", complaintList.get(groupPosition).getName());
                    intent.putExtra("date", complaintList.get(groupPosition).getDate());
                    intent.putExtra("userThumb", complaintList.get(groupPosition).getImage());
                    startActivity(intent);
                    return true;
                }
            });

            if (complaintList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                complaintListView.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                complaintListView.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        complaintListTemp = complaintList;
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        boolean hasInternetConnection = new Utilities(getContext()).hasInternetConnection();
        if (hasInternetConnection) {
            // The list is fetched again and drawn when the reply comes; the spinner clears after
            // one second.
            new ComplaintJson().requestComplaint(preferences.getString("app_user_id", ""), preferences.getString("publicKey", ""), new ComplaintDataHolder() {
                @Override
                public void setComplaintDataHolder(String status, String data) {
                    if (isAdded() && status.equals("true")) {
                        preferences.edit().putString(SharedPreferenceConstants.complaint, data).apply();
                        getComplaintFromJson(data);
                    }
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 1000);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Snackbar snackbar = Snackbar.make(parentLayout, getString(R.string.noInternetConnection), Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(Color.parseColor(primaryColor));
            snackbar.show();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // getChildAt takes a child index, not an adapter position. It matches the first visible
        // row only when firstVisibleItem is 0, which is the only case that can enable refresh.
        View firstChild = complaintListView.getChildAt(firstVisibleItem);
        // Enables the swipe only when the first row is at the top and not scrolled above it.
        // Otherwise a downward drag while the list is scrolled would start a refresh instead of
        // scrolling up.
        if (firstChild != null && firstVisibleItem == 0 && firstChild.getTop() >= 0) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Opens the Reply activity for the complaint whose id equals the stored push notification id,
     * using the same extras as a group click. A stored value of "default" skips the search. Every
     * matching complaint starts its own activity.
     */
    private void directToReplyActivity() {
        String pushNotificationId = preferences.getString("pushNotificationId", "");
        if (!pushNotificationId.equals("default")) {
            for (int i = 0; i < complaintListTemp.size(); i++) {
                Complaint complaint = complaintListTemp.get(i);
                String id = complaint.getId();
                if (id.equals(pushNotificationId)) {
                    String title = complaint.getTitle();
                    String description = complaint.getDescription();
                    String name = complaint.getName();
                    String date = complaint.getDate();
                    String image = complaint.getImage();
                    Intent intent = new Intent(getContext(), com.alridex.veda.activities.Reply.class);
                    intent.putExtra("id", pushNotificationId);
                    intent.putExtra("type", "complaint");
                    intent.putExtra("title", title);
                    intent.putExtra("message", description);
                    intent.putExtra("addedBy", name);
                    intent.putExtra("date", date);
                    intent.putExtra("userThumb", image);
                    startActivity(intent);
                }
            }
        }
    }
}
