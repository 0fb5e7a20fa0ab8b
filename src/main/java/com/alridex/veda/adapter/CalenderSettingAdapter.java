/*
 * Lists the calendar's categories, each with a switch that keeps its reminders on or off. The
 * choices are kept in the preference "calendar_setting_local" (category to on/off): turning a
 * category off cancels its reminders, turning it on schedules them again from the calendar last
 * loaded ("calendarResponse").
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.Constants.SharedPreferenceConstants;
import com.alridex.veda.R;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.solidfire.gson.Gson;
import com.solidfire.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per category string, in list order. The switch state is read from storage on every bind
 * and written on every toggle, so the adapter keeps no on/off state itself.
 */
public class CalenderSettingAdapter extends RecyclerView.Adapter<CalenderSettingAdapter.SettingViewHolder> {
    private List<String> categoryList;

    public CalenderSettingAdapter(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Whether the student keeps the category's reminders on; a category never switched is off.
     */
    public static boolean getCalenderSetting(Context context, String category) {
        // Reads the state through CalenderNotificationUtil by category.
        return CalenderNotificationUtil.getAlarmStatusByCategory(context, category);
    }

    /**
     * Read-modify-write of the whole stored map: e.g. stored {"Holiday":true} with "Exam" switched
     * off becomes {"Holiday":true,"Exam":false}. The "{}" default means the first toggle starts
     * from an empty map.
     */
    private static void setCalenderSetting(Context context, String category, boolean on) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, Boolean> map = new Gson().fromJson(preferences.getString(SharedPreferenceConstants.CALENDAR_SETTING_LOCAL, "{}"),
                new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
        // put replaces any earlier value for the same category, so each category keeps a single
        // entry.
        map.put(category, on);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(SharedPreferenceConstants.CALENDAR_SETTING_LOCAL, new Gson().toJson(map)).apply();
        // Turning a category on hands the whole stored calendar text (an empty string if none was
        // saved) to scheduleAlarm; turning it off cancels by the category name alone.
        if (on) {
            CalenderNotificationUtil.ScheduleAlarm.scheduleAlarm(preferences.getString(SharedPreferenceConstants.calendarResponse, ""));
        } else {
            CalenderNotificationUtil.cancelAlarmByCategory(category);
        }
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_setting_row, parent, false);
        return new SettingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        String category = categoryList.get(position);
        holder.categoryTextView.setText(category);
        // The listener is removed first because a recycled row still carries the listener for its
        // previous category; setChecked would fire it, storing this row's state under that
        // category and scheduling or cancelling its alarms.
        holder.categorySwitch.setOnCheckedChangeListener(null);
        holder.categorySwitch.setChecked(getCalenderSetting(holder.itemView.getContext(), category));
        // The new listener captures this position's category, so a toggle acts on the category now
        // shown.
        holder.categorySwitch.setOnCheckedChangeListener((button, on) -> setCalenderSetting(button.getContext(), category, on));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    class SettingViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTextView;
        SwitchCompat categorySwitch;

        private SettingViewHolder(View itemView) {
            super(itemView);
            categoryTextView = itemView.findViewById(R.id.calendarCategoryTv);
            categorySwitch = itemView.findViewById(R.id.calendarCategorySwitch);
        }
    }
}
