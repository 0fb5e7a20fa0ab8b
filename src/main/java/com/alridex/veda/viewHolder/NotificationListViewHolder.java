/*
 * Caches the views of one row in a notification list: title, detail, date and year text, a teacher
 * name, a favourite button, an image with its layout, and background views. The constructor binds
 * every field by id once and exposes the fields only through getters. Unlike most holders in this
 * package, these views cannot be replaced after construction.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

public class NotificationListViewHolder extends RecyclerView.ViewHolder {

    private TextView notificationTitleTV, notificationDetailTV, notificationDateTV, notificationYear, tvTeacherName;
    private ImageView favBtn;
    private LinearLayout notificationBackground;
    private LinearLayout detailLayout, imageLayout;
    private ImageView notificationImageView;
    /**
     * The field is typed as a plain View, so callers can use only View methods on it, such as
     * changing its visibility or background.
     */
    private View viewBackground;
    private  ImageView parentsAvailability;

    public ImageView getFavBtn() {
        return favBtn;
    }

    public View getViewBackground() {
        return viewBackground;
    }

    public TextView getNotificationYear() {
        return notificationYear;
    }

    public TextView getNotificationTitleTV() {
        return notificationTitleTV;
    }

    public TextView getNotificationDetailTV() {
        return notificationDetailTV;
    }

    public TextView getNotificationDateTV() {
        return notificationDateTV;
    }

    public LinearLayout getDetailLayout() {
        return detailLayout;
    }

    public LinearLayout getImageLayout() {
        return imageLayout;
    }

    public ImageView getNotificationImageView() {
        return notificationImageView;
    }

    public LinearLayout getNotificationBackground() {
        return notificationBackground;
    }

    public ImageView getParentsAvailability() {
        return parentsAvailability;
    }

    public TextView getTvTeacherName() {
        return tvTeacherName;
    }

    public NotificationListViewHolder(View itemView) {
        super(itemView);

        // There are no setters, so these assignments are the only ones. A null from a missing id
        // stays null for the whole life of the holder.
        notificationTitleTV = itemView.findViewById(R.id.notificationTitleTV);
        notificationDetailTV = itemView.findViewById(R.id.notificationDetailTV);
        // The date view uses the notificationListDateTV id, not the notificationDateTv id that
        // NotificationViewHolder uses, so the two row layouts are not interchangeable.
        notificationDateTV = itemView.findViewById(R.id.notificationListDateTV);
        favBtn = itemView.findViewById(R.id.favBtn);
        notificationBackground = itemView.findViewById(R.id.notificationBackground);
        detailLayout = itemView.findViewById(R.id.detailLayout);
        imageLayout = itemView.findViewById(R.id.imageLayout);
        notificationImageView = itemView.findViewById(R.id.notificationIV);
        viewBackground = itemView.findViewById(R.id.view_background);
        notificationYear = itemView.findViewById(R.id.year);
        parentsAvailability = itemView.findViewById(R.id.ivParentsAvailability);
        tvTeacherName = itemView.findViewById(R.id.tvTeacherName);
    }
}
