/*
 * Shows a paged list of notifications for one category in a RecyclerView with pull-to-refresh. The
 * category comes from the "notification_category" argument and is either "general" or anything
 * else. updateData sends every request through BasicDataJson, starting at offset 0 on first
 * display or refresh, and at the running offset when the user scrolls to the last item. A
 * first-page success is stored in shared preferences per category and user, after counting ids
 * absent from the previous stored copy. getNotificationDataFromJson parses the server page, or the
 * stored copy on failure, appends items, advances offset, and switches between list and
 * placeholder.
 */
package com.alridex.veda.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alridex.veda.Classes.PrepareAlertDialog;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.NotificationRecycler_Adapter;
import com.alridex.veda.helper.MyApplication;
import com.alridex.veda.interfaces.NotificationData;
import com.alridex.veda.json.BasicDataJson;
import com.alridex.veda.model.Notification;
import com.alridex.veda.model.NotificationModelV2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralNotificationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "GNF";
    interface NotificationStatusHolder {
        void setStatus(String status);
    }


    private RecyclerView notificationRecyclerView;
    private RelativeLayout no_data_placeholder, noDataRl;
    private SwipeRefreshLayout notificationSwipeRefresh;
    private View view;
    private String primaryColor;
    private String userName;
    private ProgressDialog pDialog;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    /**
     * Number of items loaded so far. It is reset to 0 on refresh and advanced by the parsed item
     * count, so it always names the next page to request.
     */
    private int offset = 0;
    /**
     * Latch for scroll paging: 1 while the last item is visible and a page request has already
     * been made, 0 once it scrolls out of view.
     */
    private int counter = 0;
    /**
     * Endpoint for the next request. Refresh sets it to the category path and each server page
     * replaces it with its next-page URL. Reading the stored copy empties it, and an empty value
     * stops further paging.
     */
    String url = "";
    List<Notification> mNotificationList = new ArrayList<>();
    NotificationRecycler_Adapter adapter = null;
    String notificationResponse;
    private String notification_category;
    /**
     * Ids in the latest first page that were absent from the stored previous copy; handed to the
     * adapter with each update.
     */
    int newNotificationCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws all rows when the fragment returns to the foreground; the checks make this a
        // no-op when no list or adapter exists yet.
        if (notificationRecyclerView != null) {
            if (notificationRecyclerView.getAdapter() != null) {
                notificationRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set, or getArguments() returns null and this throws. A missing key
        // yields "", which takes every non-general branch below.
        notification_category = getArguments().getString("notification_category","");
        view = inflater.inflate(R.layout.fragment_general_notification, container, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Parsed later by Color.parseColor in onActivityCreated, so it must hold a colour string
        // that method accepts or that call throws.
        primaryColor = sharedPreferences.getString("primaryColor", "");
        editor = sharedPreferences.edit();

        userName =sharedPreferences.getString("userName","");
        initializeView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userName = sharedPreferences.getString("userName","");
        // First load: true resets offset, picks the endpoint and clears the list before fetching
        // page one.
        updateData("fragment", String.valueOf(offset),true);
        Log.d(TAG, "path -> updateData called check 1");
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Runs after onCreateView, so initializeView has already found the swipe layout.
        notificationSwipeRefresh.setColorSchemeColors(Color.parseColor(primaryColor));
        notificationSwipeRefresh.setOnRefreshListener(this);
    }

    public void initializeView() {
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        noDataRl = view.findViewById(R.id.noDataRl);
        notificationRecyclerView = view.findViewById(R.id.notificationRecyclerView);
        notificationSwipeRefresh = view.findViewById(R.id.notificationSwipeRefresh);

        // Kept final so the scroll listener below can ask it for the last visible position.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        notificationRecyclerView.setHasFixedSize(true);
        notificationRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NotificationRecycler_Adapter(getContext(), mNotificationList);

        notificationRecyclerView.setAdapter(adapter);
        notificationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

                // Requests the next page once when the last loaded item becomes visible. With 20
                // items, reaching position 19 sets counter to 1, and further scroll events at 19
                // are ignored. Scrolling back to, say, 15 resets counter to 0 so that reaching 19
                // again can trigger another request.
                if (lastPosition == mNotificationList.size() - 1) {
                    if (counter == 0) {
                        counter = 1;
                        try {
                            updateData("fragment", String.valueOf(offset),false);
                            Log.d(TAG, "path -> updateData called check 3");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (lastPosition != mNotificationList.size() - 1) {
                    counter = 0;
                }
            }
        });
    }

    /**
     * Parameter offset is the position this page starts at. A non-empty message means the request
     * failed or could not be made, so the stored copy is used instead of the model. The last
     * argument is passed through to the adapter.
     */
    public void getNotificationDataFromJson(int offset, NotificationModelV2 notificationModelV2, String message, int newNotificationCount) {

        List<Notification> allNotificationList = new ArrayList<>();

        sharedPreferences = MyApplication.getSharedPreference();

        if (!message.isEmpty()) {
            // Falls back only when both category copies exist for this user; otherwise it returns
            // without touching the list or views. The stored first page replaces the rows shown, so
            // falling back again adds no duplicates, and the offset counts from 0. Emptying url
            // keeps scroll paging from sending further requests.
            if (sharedPreferences.contains("notificationResponseGeneral"+userName) && sharedPreferences.contains("notificationResponseCustom"+userName)) {
                mNotificationList.clear();
                offset = 0;
                if (notification_category.equalsIgnoreCase("general")) {
                    notificationResponse = sharedPreferences.getString("notificationResponseGeneral"+ userName,"[]");
                } else {
                    notificationResponse = sharedPreferences.getString("notificationResponseCustom"+ userName,"[]");
                }
                url = "";
            } else {
                return;
            }
        } else {
            // Re-serialises the page so the server and stored paths share one parser; the
            // next-page URL becomes the target of the next scroll request.
            notificationResponse = new Gson().toJson(notificationModelV2.getData());
            url = notificationModelV2.getNext_page_url();
        }


        try {
            JSONArray msgHeaderJsonArray = new JSONArray(notificationResponse);
            // Every element needs all eight keys. A missing one makes getString throw, and the
            // catch then discards the whole page and leaves offset unchanged.
            for (int j = 0; j < msgHeaderJsonArray.length(); j++) {
                JSONObject object = msgHeaderJsonArray.getJSONObject(j);
                Notification notification = new Notification();
                notification.setId(object.getString("id"));
                notification.setHeader(object.getString("header"));
                notification.setMessage(object.getString("message"));
                notification.setImagePath(object.getString("image"));
                notification.setImageThumbPath(object.getString("image_thumb"));
                notification.setCanAttend(object.getString("can_attend"));
                notification.setTeacher_name(object.getString("teacher_name"));
                notification.setDate(object.getString("date"));

                allNotificationList.add(notification);
            }

            // New offset is the start plus the items parsed: a page of 10 starting at 20 gives 30.
            this.offset = offset + allNotificationList.size();
            // An empty list is replaced by the new list object; a non-empty one has the page
            // appended in order.
            if (mNotificationList.size() > 0) {
                for (int i = 0; i < allNotificationList.size(); i++) {
                    mNotificationList.add(allNotificationList.get(i));
                }
            } else {
                mNotificationList = allNotificationList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With items, shows the list and passes the new-id count and full list to the adapter.
        // With none, hides both list and swipe layout and fills the placeholder with its image and
        // texts.
        if (!mNotificationList.isEmpty()) {
            notificationRecyclerView.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.newNotificationCount(newNotificationCount);
                adapter.addData(mNotificationList);
            }
        } else {
            try {
                notificationRecyclerView.setVisibility(View.GONE);
                notificationSwipeRefresh.setVisibility(View.GONE);
                no_data_placeholder.setVisibility(View.VISIBLE);
                ImageView iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                Glide.with(requireContext()).load(R.mipmap.no_notification).into(iv);
                TextView title = no_data_placeholder.findViewById(R.id.no_data_header);
                title.setText(R.string.no_notification_ph_title);
                TextView footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                footer.setText(R.string.no_notification_ph_message);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The only place requests are made. The newOffset argument is not read; the offset field is
     * used instead.
     */
    private void updateData(String callFrom, String newOffset,boolean isNewNotification) {
        Log.d(TAG, "path -> updateData called "+isNewNotification);
        if (new Utilities(getContext()).hasInternetConnection()) {
            // A fresh dialog is built on every call but shown only for "studentProfileChanged";
            // hideProgressDialog dismisses whichever dialog was built last.
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage(getResources().getString(R.string.loadingNotification));
            pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_dialog));

            if (callFrom.equals("studentProfileChanged")){
                showProgressDialog();
            }

            if (isNewNotification) {
                offset = 0;
                url = "";
                // Only a logged-in user in a non-general category gets the user-control endpoint.
                // A logged-out user always gets the general endpoint, whatever the category.
                if (sharedPreferences.getBoolean("loggedIn"+userName,false)){
                    if (notification_category.equalsIgnoreCase("general")) {
                        url = "json/notificationV3";
                    } else {
                        url = "userControlJson/notificationV3";
                    }
                }else {
                    url = "json/notificationV3";
                }
                mNotificationList.clear();
            }

            // Stops the pull-to-refresh spinner as soon as the request is issued, not when the
            // response arrives.
            if (notificationSwipeRefresh.isRefreshing()){
                notificationSwipeRefresh.setRefreshing(false);
            }

            // First page: the new-id count must be computed before the new text is written,
            // because it compares against the copy still stored under the same key.
            if (offset == 0) {
                new BasicDataJson().notificationRequestV2(getContext(), new NotificationData() {
                    @Override
                    public void setNotificationData(String status, NotificationModelV2 notificationModelV2) {
                        hideProgressDialog();
                        String notificationJson = new Gson().toJson(notificationModelV2.getData());
                        Log.d("Notification General", "Response saved : " + notificationJson);
                        if (notification_category.equalsIgnoreCase("general")) {
                            newNotificationCount = findNewNotificationCount(notificationJson);
                            editor.putString("notificationResponseGeneral"+ userName,notificationJson);
                        } else {
                            newNotificationCount = findNewNotificationCount(notificationJson);
                            editor.putString("notificationResponseCustom"+ userName,notificationJson);
                        }
                        editor.apply();
                        getNotificationDataFromJson(offset, notificationModelV2, "",newNotificationCount);
                    }

                    @Override
                    public void statusFalse(String status, String message) {
                        // The failure message is non-empty, so parsing falls back to the stored
                        // copy.
                        getNotificationDataFromJson(offset, new NotificationModelV2(), message,newNotificationCount);
                    }
                }, notification_category, url, String.valueOf(offset));
            } else {
                // An empty url means no next page is known, so no request is sent.
                if (!url.isEmpty()) {
                    new BasicDataJson().notificationRequestV2(getContext(), new NotificationData() {
                        @Override
                        public void setNotificationData(String status, NotificationModelV2 notificationModelV2) {
                            hideProgressDialog();
                            getNotificationDataFromJson(offset, notificationModelV2, "",newNotificationCount);
                        }

                        @Override
                        public void statusFalse(String status, String message) {
                            getNotificationDataFromJson(offset, new NotificationModelV2(), message,0);
                        }
                    }, notification_category, url, String.valueOf(offset));
                }
            }

        } else {
            // Offline: the non-empty message makes the parser show the stored copy, if both
            // category copies exist.
            getNotificationDataFromJson(offset, new NotificationModelV2(), "No Internet Connection",newNotificationCount);
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    private void showProgressDialog() {
        // Skips the dialog while the activity is finishing; any exception from show is logged and
        // ignored.
        if (Utilities.isActivityFinishing(getActivity())) {
            return;
        }
        try {
            if (!pDialog.isShowing())
                pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        if (Utilities.isActivityFinishing(getActivity())) {
            return;
        }
        try {
            if (pDialog.isShowing())
                pDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        if (new Utilities(getContext()).hasInternetConnection()) {
            notificationSwipeRefresh.setRefreshing(true);
            updateData("fragment", String.valueOf(offset),true);
            Log.d(TAG, "path -> updateData called check 2");
        } else {
            notificationSwipeRefresh.setRefreshing(false);
            new PrepareAlertDialog().alertDialogWithoutTitle(getContext(), getResources().getString(R.string.noInternetConnection));
        }
    }

    /**
     * Counts ids in the new first page that are not in the stored previous page for this category.
     * Old ids 1, 2, 3 and new ids 2, 3, 4, 5 give 2. Identical texts give 0, and a parse failure
     * of either text leaves the count at 0.
     */
    private int findNewNotificationCount(String newMsgResponse) {
        int newNotiCount = 0;

        if (notification_category.equalsIgnoreCase("general")) {
            String oldMsgResponse = sharedPreferences.getString("notificationResponseGeneral"+ userName, "");
            if (!oldMsgResponse.equals(newMsgResponse)) {
                if (!newMsgResponse.equals(" ") && !oldMsgResponse.equals(" ")) {
                    try {
                        JSONArray newArray = new JSONArray(newMsgResponse);
                        JSONArray oldArray = new JSONArray(oldMsgResponse);
                        List<String> ids = new ArrayList<>();
                        for (int i = 0; i < oldArray.length(); i++) {
                            ids.add(oldArray.getJSONObject(i).getString("id"));
                        }

                        for (int i = 0; i < newArray.length(); i++) {
                            if (!ids.contains(newArray.getJSONObject(i).getString("id"))) {
                                newNotiCount++;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            String oldMsgResponse = sharedPreferences.getString("notificationResponseCustom"+ userName, "");
            if (!oldMsgResponse.equals(newMsgResponse)) {
                if (!newMsgResponse.equals(" ") && !oldMsgResponse.equals(" ")) {
                    try {
                        JSONArray newArray = new JSONArray(newMsgResponse);
                        JSONArray oldArray = new JSONArray(oldMsgResponse);
                        List<String> ids = new ArrayList<>();
                        for (int i = 0; i < oldArray.length(); i++) {
                            ids.add(oldArray.getJSONObject(i).getString("id"));
                        }

                        for (int i = 0; i < newArray.length(); i++) {
                            if (!ids.contains(newArray.getJSONObject(i).getString("id"))) {
                                newNotiCount++;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return newNotiCount;
    }

}
