/*
 * Caches a nested RecyclerView and an icon for a homework card in the timeline. Both are found by
 * id once in the constructor and reached through getters and setters.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

public class TimelineNowHomeworkViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerViewHomework;
    private ImageView notificationIcon;

    public RecyclerView getRecyclerViewHomework() {
        return recyclerViewHomework;
    }

    public void setRecyclerViewHomework(RecyclerView recyclerViewHomework) {
        this.recyclerViewHomework = recyclerViewHomework;
    }

    public ImageView getNotificationIcon() {
        return notificationIcon;
    }

    public void setNotificationIcon(ImageView notificationIcon) {
        this.notificationIcon = notificationIcon;
    }

    public TimelineNowHomeworkViewHolder(View itemView) {
        super(itemView);
        // The ids match those in TimelineNowAssignmentViewHolder, whose body is identical to this
        // one. Both holders expect a layout that defines recycler_view_homework and
        // notificationIcon.
        recyclerViewHomework = itemView.findViewById(R.id.recycler_view_homework);
        notificationIcon = itemView.findViewById(R.id.notificationIcon);

    }

}
