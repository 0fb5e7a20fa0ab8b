/*
 * Holds the views of one online class row: a join button, the subject name, the date-time text and
 * a meeting-type image. All are found by id once in the constructor and exposed as public fields
 * that the adapter reads directly.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

public class OnlineClassViewHolder extends RecyclerView.ViewHolder {
    public Button btnJoinClass;
    public TextView tvSubjectName, tvClassDateTime;
    public ImageView meetingImageType;

    public OnlineClassViewHolder(@NonNull View itemView) {
        super(itemView);

        btnJoinClass = itemView.findViewById(R.id.btnJoinClass);
        tvSubjectName = itemView.findViewById(R.id.tvSubjectName);
        tvClassDateTime = itemView.findViewById(R.id.tvClassDateTime);
        meetingImageType = itemView.findViewById(R.id.meetingImageType);
    }
}
