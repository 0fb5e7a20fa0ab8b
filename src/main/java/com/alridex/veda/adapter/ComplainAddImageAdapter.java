/*
 * The pictures attached to a complaint, as a strip behind one leading "Add picture" tile. The tile
 * starts CustomCameraActivity on the host activity with request 27; the host hands the pictures it
 * gets back to addImagePaths (Uris).
 */
package com.alridex.veda.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.helper.CustomCameraActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Position 0 is always the add tile; picture i of the list sits at position i + 1.
 */
public class ComplainAddImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ADD_IMAGE = 0;
    private static final int TYPE_ADDED_IMAGE = 1;
    private Context context;
    /**
     * Starts empty, so only the add tile shows until the host supplies pictures; entries may be
     * anything Glide can load.
     */
    private ArrayList<Object> imagePaths = new ArrayList<>();

    public ComplainAddImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps in the caller's list instead of appending to it, so the caller passes the full set
     * each time.
     */
    public void addImagePaths(ArrayList<Object> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout follows getItemViewType: the tile for type 0, the picture row for type 1.
        int layout = viewType == TYPE_ADD_IMAGE ? R.layout.complain_add_image_tile : R.layout.complain_added_image_row;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // A bare anonymous ViewHolder is enough because binding looks its views up on itemView
        // directly.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // The context must be an Activity for this cast; the host's onActivityResult
            // recognises the result by request code 27.
            holder.itemView.setOnClickListener(v -> ((Activity) context).startActivityForResult(new Intent(context, CustomCameraActivity.class), 27));
        } else {
            // Position minus one skips the add tile, e.g. position 1 shows imagePaths[0].
            Glide.with(context).load(imagePaths.get(position - 1)).into((ImageView) holder.itemView.findViewById(R.id.addedImageIv));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the pictures, for the tile, so an empty list still gives 1 row.
        return imagePaths.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ADD_IMAGE : TYPE_ADDED_IMAGE;
    }
}
