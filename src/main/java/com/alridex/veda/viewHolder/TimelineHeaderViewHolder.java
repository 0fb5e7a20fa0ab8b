/*
 * Holds the views of a timeline header row: a user name, a thumbnail and a divider.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

public class TimelineHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView userName;
    ImageView userThumb;
    View divider;

    public TextView getUserName() {
        return userName;
    }

    public void setUserName(TextView userName) {
        this.userName = userName;
    }

    public ImageView getUserThumb() {
        return userThumb;
    }

    public void setUserThumb(ImageView userThumb) {
        this.userThumb = userThumb;
    }

    public View getDivider() {
        return divider;
    }

    public void setDivider(View divider) {
        this.divider = divider;
    }

    public TimelineHeaderViewHolder(View itemView) {
        super(itemView);
        // Only userThumb is looked up here. userName and divider stay null until their setters are
        // called, so their getters return null on a fresh holder.
        userThumb = itemView.findViewById(R.id.userThumb);


    }
}
