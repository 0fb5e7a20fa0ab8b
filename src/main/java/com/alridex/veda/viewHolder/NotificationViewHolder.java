/*
 * Caches the views of a notification card: title, description and date text, an icon, an image,
 * the card itself and a layout found under the parentsRequirement id. The constructor binds them
 * all by id once. The adapter reads them through getters, and every view except
 * parentRequiredLayout can also be swapped through a setter.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    private TextView notificationTitle, notificationDesc, notificationDate;
    private ImageView notificationIcon, notificationImage;
    private CardView notiCardview;

    public CardView getNotiCardview() {
        return notiCardview;
    }

    public void setNotiCardview(CardView notiCardview) {
        this.notiCardview = notiCardview;
    }

    /**
     * This field is declared after the card accessors but is still set in the constructor. It has
     * a getter and no setter, so it always holds whatever the constructor found.
     */
    private LinearLayout parentRequiredLayout;

    public LinearLayout getParentRequiredLayout() {
        return parentRequiredLayout;
    }

    public NotificationViewHolder(View itemView) {
        super(itemView);

        notificationTitle = itemView.findViewById(R.id.notificationTitleTV);
        notificationDesc = itemView.findViewById(R.id.notificationDescriptionTV);
        notificationDate = itemView.findViewById(R.id.notificationDateTv);
        notificationIcon = itemView.findViewById(R.id.notificationIcon);
        // The id is noificationCardView. The row layout must use that exact name, or this field is
        // null.
        notiCardview = itemView.findViewById(R.id.noificationCardView);
        parentRequiredLayout = itemView.findViewById(R.id.parentsRequirement);
        // notification_images is looked up by id like the other views; if the layout lacks it,
        // getNotificationImage returns null.
        notificationImage = itemView.findViewById(R.id.notification_images);

    }

    public TextView getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(TextView notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public TextView getNotificationDesc() {
        return notificationDesc;
    }

    public void setNotificationDesc(TextView notificationDesc) {
        this.notificationDesc = notificationDesc;
    }

    public TextView getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(TextView notificationDate) {
        this.notificationDate = notificationDate;
    }

    public ImageView getNotificationIcon() {
        return notificationIcon;
    }

    public void setNotificationIcon(ImageView notificationIcon) {
        this.notificationIcon = notificationIcon;
    }

    public ImageView getNotificationImage() {
        return notificationImage;
    }

    public void setNotificationImage(ImageView notificationImage) {
        this.notificationImage = notificationImage;
    }
}
