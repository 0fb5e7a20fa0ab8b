/*
 * Caches the two views of a timeline divider row, its label text and the divider line, both found
 * by id in the constructor. The fields are package-private, so code in this package can reach them
 * without the getters and setters.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

public class TimelineDivider_Viewholder extends RecyclerView.ViewHolder {
    TextView dividerTextTV;
    View dividerView;

    public TextView getDividerTextTV() {
        return dividerTextTV;
    }

    public void setDividerTextTV(TextView dividerTextTV) {
        this.dividerTextTV = dividerTextTV;
    }

    public View getDividerView() {
        return dividerView;
    }

    public void setDividerView(View dividerView) {
        this.dividerView = dividerView;
    }

    public TimelineDivider_Viewholder(View itemView) {
        super(itemView);
        dividerTextTV = itemView.findViewById(R.id.dividerText);
        dividerView = itemView.findViewById(R.id.divider);

    }
}
