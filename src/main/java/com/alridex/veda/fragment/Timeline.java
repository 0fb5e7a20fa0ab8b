/*
 * The timeline: one list of what matters today (TimelineAdapter). Under the header with the
 * student come the student's bus route while a bus window of the timeline settings is open (the
 * morning route before noon, the evening route after), today's homework while the Homework
 * setting is on (saved for offline use, and shown from that copy without a connection), today's
 * assignments, and the school's timeline items under a divider for each date.
 */
package com.alridex.veda.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.TimelineAdapter;
import com.alridex.veda.interfaces.AssignmentDataHolder;
import com.alridex.veda.interfaces.BusRoutesInterface;
import com.alridex.veda.interfaces.TimelineDataHolder;
import com.alridex.veda.json.AssignmentTodayJson;
import com.alridex.veda.json.BasicDataJson;
import com.alridex.veda.model.BusRouteDetail;
import com.alridex.veda.model.BusRoutes;
import com.alridex.veda.model.TimelineAssignmentModel;
import com.alridex.veda.model.TimelineHomeworkModel;
import com.alridex.veda.model.Timeline_CalendarModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Timeline extends Fragment implements AssignmentDataHolder, BusRoutesInterface, TimelineDataHolder {
    /**
     * These five fields feed show(), which rebuilds every row from them, so the requests below may
     * answer in any order and each answer simply redraws.
     */
    private TimelineAdapter adapter;
    private SharedPreferences preferences;
    private BusRoutes busRoute;
    private TimelineHomeworkModel homework;
    private TimelineAssignmentModel assignments;
    /**
     * Replaced only when a timeline reply has status "true", so a failed reply keeps the dates
     * already shown.
     */
    private List<Timeline_CalendarModel> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeline, container, false);
        // Read later for publicKey and app_user_id here, and for studentProfileDetail plus the
        // user name in setBusRoutesInterface.
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        Utilities utilities = new Utilities(getContext());
        // Saving the defaults first gives the showXInTimeline checks used below and in show() a
        // setting to read for this user.
        if (Utilities.getTimelineSetting() == null) {
            Utilities.saveDefaultTimelineSetting(Utilities.userName);
        }
        RecyclerView timelineRV = view.findViewById(R.id.timelineRV);
        timelineRV.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TimelineAdapter(getContext());
        timelineRV.setAdapter(adapter);

        // Online, the homework reply arrives later in setAssignmentDataHolder; offline, the copy
        // saved by an earlier reply is used at once.
        if (utilities.hasInternetConnection()) {
            new AssignmentTodayJson().requestTodaysHomework(getContext(), preferences.getString("publicKey", ""),
                    preferences.getString("app_user_id", ""), this);
        } else {
            homework = Utilities.getOfflineTimelineHomework();
        }
        new AssignmentTodayJson().getTodaysAssignment(getContext(), todays -> {
            // An empty list becomes null, so show() adds no assignment row rather than an empty
            // one.
            assignments = todays.isEmpty() ? null : new TimelineAssignmentModel(todays);
            show();
        });
        // With the bus setting off, busRoute stays null and show() adds no route row.
        if (Utilities.showBusRouteInTimeline()) {
            new BasicDataJson().busRoutesJsonRequest(this);
        }
        new BasicDataJson().timelineJsonRequest(this);
        // The first draw shows what is already known, such as the offline homework; each reply
        // then redraws.
        show();
        return view;
    }

    private void show() {
        // A reply arriving after the fragment has left its context returns here without touching
        // the adapter.
        if (getContext() == null) {
            return;
        }
        List<Object> rows = new ArrayList<>();
        if (busRoute != null) {
            rows.add(busRoute);
        }
        // Homework is shown only when its message is not empty and the Homework setting is on.
        if (homework != null && !homework.getMessage().isEmpty() && Utilities.showHomeworkInTimeline()) {
            rows.add(homework);
        }
        if (assignments != null && Utilities.showAssignmentInTimeline()) {
            rows.add(assignments);
        }
        // Starting from null makes the first item always get a divider; after that, a divider is
        // added each time the date differs from the previous item's. Dates A, A, B give "A", item,
        // item, "B", item.
        String date = null;
        for (Timeline_CalendarModel item : items) {
            if (!item.getCalendarDate().equals(date)) {
                date = item.getCalendarDate();
                rows.add(Utilities.formatToClientDate(date));
            }
            rows.add(item);
        }
        // Hands the adapter the whole new row list; nothing is appended piecemeal.
        adapter.setRows(rows);
    }

    /**
     * Today's homework: {"status":"true","message":[{"subject","homework","days","images":[{"id",
     * "caption","homework_id","images"}]}]}, or null when the server refused.
     */
    @Override
    public void setAssignmentDataHolder(String response) {
        // A null response clears the homework. Gson also returns null for an empty string, so ""
        // clears it and saves nothing.
        homework = response == null ? null : new Gson().fromJson(response, TimelineHomeworkModel.class);
        if (homework != null) {
            // This saved copy is what onCreateView reads when there is no connection.
            Utilities.saveTimelineHomework(homework);
        }
        show();
    }

    /**
     * The school's routes (see BusRoutesFragment); the card shows the student's morning or evening
     * route.
     */
    @Override
    public void setBusRoutesInterface(String status, String message) {
        // A status other than "true" keeps any route already shown and skips the redraw.
        if (!status.equals("true")) {
            return;
        }
        try {
            // With no saved profile, "{}" makes optString return "", so no route normally matches
            // and busRoute is left unchanged.
            JSONObject student = new JSONObject(preferences.getString("studentProfileDetail" + Utilities.userName, "{}"));
            // Before 12:00 the morning route name is used, and from 12:00 the evening one; 11:59
            // gives bus_route_morning.
            String routeName = student.optString(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? "bus_route_morning" : "bus_route_evening");
            JSONArray routes = new JSONArray(message);
            // Every route is scanned, so if several routes share the name, the last one wins.
            for (int i = 0; i < routes.length(); i++) {
                JSONObject route = routes.getJSONObject(i);
                if (!route.getString("route_name").equals(routeName)) {
                    continue;
                }
                JSONArray stops = route.getJSONArray("stops");
                ArrayList<BusRouteDetail> details = new ArrayList<>();
                for (int j = 0; j < stops.length(); j++) {
                    JSONObject stop = stops.getJSONObject(j);
                    details.add(new BusRouteDetail(stop.getString("location"), stop.getString("pickup_time"),
                            stop.getString("drop_time"), stop.getString("latitude"), stop.getString("longitude")));
                }
                busRoute = new BusRoutes(routeName, details);
            }
        } catch (JSONException e) {
            // Parse errors are only logged; show() still runs below with the previous busRoute.
            e.printStackTrace();
        }
        show();
    }

    /**
     * The school's timeline: {"status":"true","message":[{"date","description"}]}, or "" when it
     * could not be loaded.
     */
    @Override
    public void setTimelineDataHolder(String httpResponse) {
        try {
            // An empty or non-JSON reply throws here, leaving items unchanged.
            JSONObject response = new JSONObject(httpResponse);
            if (response.getString("status").equals("true")) {
                JSONArray message = response.getJSONArray("message");
                // Clearing happens only after a "true" status, so repeat replies replace the items
                // instead of duplicating them.
                items.clear();
                for (int i = 0; i < message.length(); i++) {
                    JSONObject item = message.getJSONObject(i);
                    // Items keep the server's order, which the per-date dividers in show() rely
                    // on.
                    items.add(new Timeline_CalendarModel(item.getString("date"), item.getString("description")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        show();
    }
}
