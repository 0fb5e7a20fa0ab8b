/*
 * The school's albums (json/album: id, title, date, images of image and caption): an album of
 * one picture in a GalleryViewHolder row, a larger one in a GalleryViewHolder2 row showing its
 * first two pictures, the second darkened under "+N" when N more follow. A tapped picture opens
 * the album in FullImage at that picture.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.viewHolder.GalleryViewHolder;
import com.alridex.veda.viewHolder.GalleryViewHolder2;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each album is a raw JSONObject, and its row kind is fixed by how many entries "images" has.
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<JSONObject> albumList;

    public GalleryAdapter(List<JSONObject> albumList) {
        this.albumList = albumList;
    }

    @Override
    public int getItemViewType(int position) {
        // Two or more pictures give type 2 (the two-picture row); one or none give type 1. E.g. 3
        // images give 2.
        return albumList.get(position).optJSONArray("images").length() > 1 ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            return new GalleryViewHolder2(inflater.inflate(R.layout.gallery_row2, parent, false));
        }
        // Type 1, or any other value, gets the single-picture row.
        return new GalleryViewHolder(inflater.inflate(R.layout.gallery_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject album = albumList.get(position);
        // Paths and captions are built fresh on every bind, in the album's order, so index i of
        // both lists describes the same picture; optString gives "" for a missing field.
        ArrayList<String> imagePathList = new ArrayList<>();
        ArrayList<String> imageCaptionList = new ArrayList<>();
        JSONArray images = album.optJSONArray("images");
        for (int i = 0; i < images.length(); i++) {
            imagePathList.add(images.optJSONObject(i).optString("image"));
            imageCaptionList.add(images.optJSONObject(i).optString("caption"));
        }
        // optInt gives 0 when the album has no usable id.
        int albumId = album.optInt("id");
        if (holder instanceof GalleryViewHolder2) {
            GalleryViewHolder2 row = (GalleryViewHolder2) holder;
            row.getGalleryTitle2().setText(album.optString("title"));
            row.getGalleryDate2().setText(album.optString("date"));
            // A type 2 row always has at least two pictures, so indexes 0 and 1 exist.
            showImage(row.getFirstImage(), imagePathList, imageCaptionList, 0, albumId);
            showImage(row.getSecondImage(), imagePathList, imageCaptionList, 1, albumId);
            // E.g. 5 pictures give more = 3, shown as "+3" over the darkened second picture; with
            // exactly 2, more is 0 and both the label and the dark layer are hidden.
            int more = imagePathList.size() - 2;
            row.getMoreImageTV().setText("+" + more);
            row.getMoreImageTV().setVisibility(more > 0 ? View.VISIBLE : View.GONE);
            row.getBackgroundColorTV().setVisibility(more > 0 ? View.VISIBLE : View.GONE);
        } else {
            GalleryViewHolder row = (GalleryViewHolder) holder;
            row.getGalleryTitle().setText(album.optString("title"));
            row.getGalleryDate().setText(album.optString("date"));
            // A type 1 album with no pictures hides the picture area and shows only its title and
            // date.
            row.getOneImageLayout().setVisibility(imagePathList.isEmpty() ? View.GONE : View.VISIBLE);
            if (!imagePathList.isEmpty()) {
                showImage(row.getGalleryImage(), imagePathList, imageCaptionList, 0, albumId);
            }
        }
    }

    /**
     * Loads one picture and gives it a tap listener carrying the whole album's lists, the tapped
     * index and the album id.
     */
    private void showImage(ImageView imageView, ArrayList<String> imagePathList, ArrayList<String> imageCaptionList, int position, int albumId) {
        // Glide.with(imageView) ties the load to the lifecycle of the view's host.
        Glide.with(imageView).load(imagePathList.get(position)).into(imageView);
        imageView.setOnClickListener(v -> {
            Context context = v.getContext();
            Intent intent = new Intent(context, FullImage.class);
            Bundle bundle = new Bundle();
            // ArrayList is Serializable, so both lists travel in the Bundle under "imagePathList"
            // and "imageCaptionList", with the tapped index under "position" and the id under
            // "albumId".
            bundle.putSerializable("imagePathList", imagePathList);
            bundle.putSerializable("imageCaptionList", imageCaptionList);
            bundle.putInt("position", position);
            bundle.putInt("albumId", albumId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
