/*
 * The profile screen's list: a ProfileViewModel head, section labels (plain strings), title and
 * value rows (ProfileDataModel) and parents (ParentsInfoModel), each drawn by its own row layout.
 */
package com.alridex.veda.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.model.ProfileDataModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a profile as one list with four kinds of row. Each item's row kind comes from its runtime
 * class. getItemViewType and onBindViewHolder test the classes in the same order, so a row's
 * layout and its binding always agree. Any item that is not a ProfileViewModel, ProfileDataModel
 * or ParentsInfoModel becomes a label row showing its toString(). addData swaps in a whole new
 * list and redraws every row. Images for the head and parent rows go through loadImage.
 */
public class RecycleViewProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The four values 0 to 3 also index the layouts array in onCreateViewHolder, so they must stay
     * in the same order as that array.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_LABEL = 1;
    private static final int TYPE_DETAIL = 2;
    private static final int TYPE_PARENT = 3;
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until addData is called.
     */
    private List<Object> items = new ArrayList<>();

    public RecycleViewProfileAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<Object> items) {
        // The caller's list is kept, not copied, so later changes to it only show after another
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Class checks run head, detail, parent, then label. A plain String, or any other object,
        // lands in TYPE_LABEL.
        Object item = items.get(position);
        if (item instanceof ProfileViewModel) {
            return TYPE_HEAD;
        } else if (item instanceof ProfileDataModel) {
            return TYPE_DETAIL;
        } else if (item instanceof ParentsInfoModel) {
            return TYPE_PARENT;
        }
        return TYPE_LABEL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type picks the layout by index; for example TYPE_PARENT (3) inflates
        // profile_parent_row.
        int[] layouts = {R.layout.profile_head_row, R.layout.profile_label_row, R.layout.profile_detail_row, R.layout.profile_parent_row};
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts[viewType], parent, false);
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract. Every
        // bind looks its views up again with findViewById.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        // The class line is the class1 string joined directly to the grade; grade "5" and section
        // "A" give class1 followed by "5 - A".
        if (item instanceof ProfileViewModel) {
            ProfileViewModel head = (ProfileViewModel) item;
            loadImage(head.getImage(), view.findViewById(R.id.profileImage));
            ((TextView) view.findViewById(R.id.profileName)).setText(head.getName());
            ((TextView) view.findViewById(R.id.profileClass)).setText(context.getString(R.string.class1) + head.getGrade() + " - " + head.getSection());
            ((TextView) view.findViewById(R.id.profileRoll)).setText(context.getString(R.string.rollNo) + " " + head.getClassRollNo());
            ((TextView) view.findViewById(R.id.profileAddress)).setText(head.getAddress());
        } else if (item instanceof ProfileDataModel) {
            ((TextView) view.findViewById(R.id.profileTitle)).setText(((ProfileDataModel) item).getTitle());
            ((TextView) view.findViewById(R.id.profileValue)).setText(((ProfileDataModel) item).getActualData());
        } else if (item instanceof ParentsInfoModel) {
            ParentsInfoModel parentsInfo = (ParentsInfoModel) item;
            // Parent rows reuse the ids profileImage and profileName, each found inside its own
            // row layout.
            loadImage(parentsInfo.getImage(), view.findViewById(R.id.profileImage));
            ((TextView) view.findViewById(R.id.profileName)).setText(parentsInfo.getName());
            ((TextView) view.findViewById(R.id.profileOccupation)).setText(parentsInfo.getOccupation());
            ((TextView) view.findViewById(R.id.profilePhone)).setText(parentsInfo.getPhone());
        } else {
            ((TextView) view.findViewById(R.id.profileLabel)).setText(item.toString());
        }
    }

    /**
     * A null or empty URL sets the placeholder at once. Otherwise Glide shows the same placeholder
     * while the image loads.
     */
    private void loadImage(String url, ImageView imageView) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.mipmap.person_placeholder);
        } else {
            Glide.with(context).load(url).placeholder(R.mipmap.person_placeholder).into(imageView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
