/*
 * The school calendar: every entry of json/calendarV2 (categories, each with a "detail" list of
 * start_date and message) in date order through CalendarAdapter, and below it the categories of
 * json/calendarCategory with their reminder switches (CalenderSettingAdapter). The calendar is
 * kept under "calendarResponse", so the last one shows offline and the switches can schedule
 * from it; each load schedules the reminders of the categories switched on.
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

import com.alridex.veda.Constants.SharedPreferenceConstants;
import com.alridex.veda.R;
import com.alridex.veda.adapter.CalendarAdapter;
import com.alridex.veda.adapter.CalenderSettingAdapter;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.alridex.veda.json.BasicDataJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalendarFragment extends Fragment {

    private RecyclerView calendarRecyclerView, calendarSettingRecyclerView;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        calendarRecyclerView = view.findViewById(R.id.calendarRecyclerView);
        calendarRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        calendarSettingRecyclerView = view.findViewById(R.id.calendarSettingRecyclerView);
        calendarSettingRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The stored calendar is shown at once, before the network answers, so the last saved one
        // appears offline. On the first run the "[]" default gives an empty list.
        showCalendar();
        new BasicDataJson().calendarJsonRequest(response -> {
            if (!response.isEmpty()) {
                // Only a non-empty answer replaces the stored calendar and schedules reminders. An
                // empty, failed answer keeps the old one, and that is shown again.
                sharedPreferences.edit().putString(SharedPreferenceConstants.calendarResponse, response).apply();
                CalenderNotificationUtil.ScheduleAlarm.scheduleAlarm(response);
            }
            // Reminders are scheduled even if the fragment has left, because only the redraw needs
            // it attached.
            if (isAdded()) {
                showCalendar();
            }
        });
        // Categories are not stored, so the reminder switches appear only once this request
        // answers.
        new BasicDataJson().calendarJsonSettingsRequest(response -> {
            if (isAdded()) {
                showCategories(response);
            }
        });
        return view;
    }

    private void showCalendar() {
        List<JSONObject> entries = new ArrayList<>();
        try {
            JSONArray calendar = new JSONArray(sharedPreferences.getString(SharedPreferenceConstants.calendarResponse, "[]"));
            for (int i = 0; i < calendar.length(); i++) {
                // Each category's "detail" is read as text and then parsed again as an array of
                // entries.
                JSONArray details = new JSONArray(calendar.getJSONObject(i).getString("detail"));
                for (int j = 0; j < details.length(); j++) {
                    entries.add(details.getJSONObject(j));
                }
            }
        } catch (JSONException e) {
            // A bad category or entry ends the reading there, and the entries collected before it
            // are still shown.
            e.printStackTrace();
        }
        // Dates are compared as text, which matches date order for zero-padded yyyy-MM-dd strings.
        // An entry with no start_date gets "" and sorts first.
        entries.sort((a, b) -> a.optString("start_date").compareTo(b.optString("start_date")));
        // These are three parallel lists for CalendarAdapter, holding the same entry at the same
        // index.
        List<String> events = new ArrayList<>(), dates = new ArrayList<>(), days = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        for (JSONObject entry : entries) {
            events.add(entry.optString("message"));
            dates.add(entry.optString("start_date"));
            try {
                // The English weekday name is taken from start_date. If start_date cannot be
                // parsed, the day is left blank, but the entry is still listed, which keeps the
                // three lists the same length.
                days.add(dayFormat.format(dateFormat.parse(entry.optString("start_date"))));
            } catch (ParseException e) {
                days.add("");
            }
        }
        calendarRecyclerView.setAdapter(new CalendarAdapter(events, dates, days));
    }

    private void showCategories(String response) {
        List<String> categories = new ArrayList<>();
        try {
            JSONArray categoryArray = new JSONArray(response);
            for (int i = 0; i < categoryArray.length(); i++) {
                // Each item must carry "category". A parse error keeps the names read before it.
                categories.add(categoryArray.getJSONObject(i).getString("category"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        calendarSettingRecyclerView.setAdapter(new CalenderSettingAdapter(categories));
    }
}
