/*
 * Binds calendar events into a RecyclerView from three parallel lists: the event text, its date
 * and its day. The row count comes from eventList alone, so the date and day lists must be at
 * least as long.
 */
package com.alridex.veda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.NewCalendarViewHolder> {
    private List<String> eventList;
    private List<String> eventDateList;
    private List<String> eventDayList;

    public CalendarAdapter(List<String> eventList, List<String> eventDateList, List<String> eventDayList) {
        this.eventList = eventList;
        this.eventDateList = eventDateList;
        this.eventDayList = eventDayList;
    }

    @Override
    public NewCalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_event_list_row, parent, false);
        return new NewCalendarViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NewCalendarViewHolder holder, int position) {
        // Each row takes the entry at the same index from all three lists. For example, position 3
        // shows the fourth event with the fourth date and the fourth day.
        holder.eventTextView.setText(eventList.get(position));
        holder.dateTextView.setText(eventDateList.get(position));
        holder.dayTextView.setText(eventDayList.get(position));
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }
    /**
     * Holds one row's three text views, looked up once when the row is inflated.
     */
    class NewCalendarViewHolder extends RecyclerView.ViewHolder {

        TextView eventTextView;
        TextView dateTextView;
        TextView dayTextView;

        private NewCalendarViewHolder(View itemView) {
            super(itemView);
            eventTextView  = itemView.findViewById(R.id.eventTitleTv);
            dateTextView = itemView.findViewById(R.id.dateTv);
            dayTextView = itemView.findViewById(R.id.dayTv);
        }
    }
}
