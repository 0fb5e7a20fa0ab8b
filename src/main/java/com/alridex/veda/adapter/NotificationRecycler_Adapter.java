/*
 * Rows of the notification list (NotificationListViewHolder): header, message, date, the teacher
 * who sent it, the picture's thumbnail when there is one, and a mark when parents are asked to
 * attend. The first newNotificationCount rows, those new since the last visit, get a tinted
 * background. addData replaces the rows with the given list.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.Notification;
import com.alridex.veda.viewHolder.NotificationListViewHolder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from an internal copy, so later changes to the caller's list reach the adapter only
 * when passed to addData.
 */
public class NotificationRecycler_Adapter extends RecyclerView.Adapter<NotificationListViewHolder> {

    private final Context context;
    private final List<Notification> notificationList;
    /**
     * 0 means no row is tinted until newNotificationCount is called.
     */
    private int newNotificationCount = 0;

    public NotificationRecycler_Adapter(Context context, List<Notification> notificationList) {
        this.context = context;
        // The copy lets addData clear and refill the list without touching the list the caller
        // passed in.
        this.notificationList = new ArrayList<>(notificationList);
    }

    /**
     * Only stores the count; rows already on screen keep their colour until they are bound again.
     */
    public void newNotificationCount(int count) {
        newNotificationCount = count;
    }

    /**
     * Clears and refills the same list object, then redraws every row.
     */
    public void addData(List<Notification> list) {
        notificationList.clear();
        notificationList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NotificationListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationListViewHolder holder, int position) {
        Notification notification = notificationList.get(position);
        holder.getNotificationTitleTV().setText(notification.getHeader());
        holder.getNotificationDetailTV().setText(Utilities.fromHtml(notification.getMessage()));
        holder.getNotificationDateTV().setText(notification.getDate());
        holder.getTvTeacherName().setText(notification.getTeacher_name());
        // The mark shows only when canAttend is exactly "1"; calling equals on the literal also
        // gives false for null.
        holder.getParentsAvailability().setVisibility("1".equals(notification.getCanAttend()) ? View.VISIBLE : View.GONE);
        // An empty thumbnail path hides the picture area instead of loading nothing into it.
        if (notification.getImageThumbPath().isEmpty()) {
            holder.getImageLayout().setVisibility(View.GONE);
        } else {
            holder.getImageLayout().setVisibility(View.VISIBLE);
            Glide.with(context).load(notification.getImageThumbPath()).into(holder.getNotificationImageView());
        }
        // E.g. a count of 3 tints positions 0 to 2 with the newNotification colour and paints
        // position 3 onward white; both branches set a colour, so a recycled row never keeps a
        // stale tint.
        holder.getNotificationBackground().setBackgroundColor(position < newNotificationCount
                ? context.getResources().getColor(R.color.newNotification) : Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }
}
