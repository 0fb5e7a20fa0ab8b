/*
 * Holds the views of one calendar row so a RecyclerView adapter can fill them without repeated
 * lookups: the constructor finds the day, description and date text views and the icon by id once,
 * and the getters hand the same instances back on every bind.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

public class CalendarViewHolder extends RecyclerView.ViewHolder {

    private TextView calendarDayTv, calendarDescTv, calendarDateTv;
    private ImageView calendarIcon;

    public TextView getCalendarDayTv() {
        return calendarDayTv;
    }

    public void setCalendarDayTv(TextView calendarDayTv) {
        this.calendarDayTv = calendarDayTv;
    }

    /**
     * Each findViewById returns null when the inflated row layout lacks that id, so the layout
     * passed in must define all four ids; the setters only replace the cached field and never
     * change the row itself.
     */
    public CalendarViewHolder(View itemView) {
        super(itemView);
        calendarDayTv =  itemView.findViewById(R.id.calendarDayTv);
        calendarDescTv =  itemView.findViewById(R.id.calendarDescriptionTv);
        calendarDateTv =  itemView.findViewById(R.id.calendarDateTv);
        calendarIcon =  itemView.findViewById(R.id.calendarIcon);

    }

    public TextView getCalendarDescTv() {
        return calendarDescTv;
    }

    public void setCalendarDescTv(TextView calendarDescTv) {
        this.calendarDescTv = calendarDescTv;
    }

    public TextView getCalendarDateTv() {
        return calendarDateTv;
    }

    public void setCalendarDateTv(TextView calendarDateTv) {
        this.calendarDateTv = calendarDateTv;
    }

    public ImageView getCalendarIcon() {
        return calendarIcon;
    }

    public void setCalendarIcon(ImageView calendarIcon) {
        this.calendarIcon = calendarIcon;
    }
}
