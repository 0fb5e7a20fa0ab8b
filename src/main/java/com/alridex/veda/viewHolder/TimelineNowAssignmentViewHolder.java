/*
 * Caches a nested RecyclerView and an icon for an assignment card in the timeline. The constructor
 * finds both by id, and the inner list is exposed through a getter so it can be configured from
 * outside.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

public class TimelineNowAssignmentViewHolder extends RecyclerView.ViewHolder {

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

    public TimelineNowAssignmentViewHolder(View itemView) {
        super(itemView);
        // The id recycler_view_homework is the same one TimelineNowHomeworkViewHolder uses, so
        // both holders can bind layouts of the same shape.
        recyclerViewHomework = itemView.findViewById(R.id.recycler_view_homework);
        notificationIcon = itemView.findViewById(R.id.notificationIcon);

    }

}
