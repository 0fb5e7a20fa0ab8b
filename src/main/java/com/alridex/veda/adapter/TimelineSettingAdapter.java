/*
 * The timeline settings, one row each in their stored order: "Gps Morning" and "Gps Evening"
 * with a switch and the hours of their bus window (the morning hours of the first, the evening
 * hours of the second), "Homework" with its switch. Each change is saved at once through
 * Utilities.updateTimelineSettings; a window's start stays before its end.
 */
package com.alridex.veda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.TimelineSettingModel;

import java.util.List;

/**
 * Binds each TimelineSettingModel to one row. The constructor keeps the caller's list itself
 * rather than a copy, so the switches and pickers change the caller's models in place.
 */
public class TimelineSettingAdapter extends RecyclerView.Adapter<TimelineSettingAdapter.SettingViewHolder> {
    private List<TimelineSettingModel> settings;

    public TimelineSettingAdapter(List<TimelineSettingModel> settings) {
        this.settings = settings;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches rows
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_setting_row, parent, false);
        return new SettingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        TimelineSettingModel setting = settings.get(position);
        // A Utilities is built from the row's context on each bind. Its instance methods format
        // the hours and open the pickers, while updateTimelineSettings is called statically.
        Utilities utilities = new Utilities(holder.itemView.getContext());
        holder.titleTV.setText(setting.getTitle());
        // Rows are recycled, so the listener from an earlier bind is cleared first. Otherwise
        // setChecked on the next line would fire it and save another setting with this row's
        // state.
        holder.settingSwitch.setOnCheckedChangeListener(null);
        holder.settingSwitch.setChecked(setting.isChecked());
        // The lambda keeps the position of this bind and passes it as the index of the setting to
        // save.
        holder.settingSwitch.setOnCheckedChangeListener((button, on) -> {
            setting.setChecked(on);
            Utilities.updateTimelineSettings(setting, position);
        });
        // Positions 0 and 1 are the two bus windows. From position 2 on, a row is a switch only,
        // so the time area is hidden and no picker listeners are set.
        if (position > 1) {
            holder.timeLayout.setVisibility(View.GONE);
            return;
        }
        holder.timeLayout.setVisibility(View.VISIBLE);
        // morning decides which pair of fields is read here and which is written by both pickers
        // below.
        boolean morning = position == 0;
        String from = morning ? setting.getTimeFromMorning() : setting.getTimeFromEvening();
        String to = morning ? setting.getTimeToMorning() : setting.getTimeToEvening();
        // Stored times are hour and minute only, so ":00" adds the seconds the formatter reads.
        // For example, "07:30" becomes "07:30:00".
        holder.fromTV.setText(utilities.Hour24ToAMPMTime(from + ":00"));
        holder.toTV.setText(utilities.Hour24ToAMPMTime(to + ":00"));
        holder.fromTV.setOnClickListener(view -> {
            // The start picker gets the current end as its limit. For example, an end of "17:45"
            // splits into 17 and 45.
            String[] end = to.split(":");
            utilities.openTimePickerValidationForStartTime(view.getContext(), Integer.parseInt(end[0]), Integer.parseInt(end[1]), holder.fromTV, time -> {
                if (morning) {
                    setting.setTimeFromMorning(time);
                } else {
                    setting.setTimeFromEvening(time);
                }
                // The setting is saved first. notifyItemChanged then rebinds the row, which
                // refreshes the labels and the from/to strings the lambdas captured; without it,
                // the other picker would still check against the old time.
                Utilities.updateTimelineSettings(setting, position);
                notifyItemChanged(position);
            });
        });
        holder.toTV.setOnClickListener(view -> {
            // This mirrors the start picker: the current start, split into hour and minute, is the
            // lower limit for the end.
            String[] start = from.split(":");
            utilities.openTimePickerValidationForEndTime(view.getContext(), Integer.parseInt(start[0]), Integer.parseInt(start[1]), holder.toTV, time -> {
                if (morning) {
                    setting.setTimeToMorning(time);
                } else {
                    setting.setTimeToEvening(time);
                }
                Utilities.updateTimelineSettings(setting, position);
                notifyItemChanged(position);
            });
        });
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    /**
     * Looks up the row's views once, so binding doesn't search the view tree each time.
     */
    class SettingViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV, fromTV, toTV;
        SwitchCompat settingSwitch;
        View timeLayout;

        private SettingViewHolder(View itemView) {
            super(itemView);
            titleTV = itemView.findViewById(R.id.settingTitleTV);
            settingSwitch = itemView.findViewById(R.id.settingSwitch);
            timeLayout = itemView.findViewById(R.id.settingTimeLayout);
            fromTV = itemView.findViewById(R.id.settingTimeFromTV);
            toTV = itemView.findViewById(R.id.settingTimeToTV);
        }
    }
}
