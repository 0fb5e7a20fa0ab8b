/*
 * Caches the views of a gallery row that shows one image: the title, the date, the main image, an
 * icon and the frame that wraps the image. The constructor finds each one by id once, and an
 * adapter reads or replaces them through the getters and setters on every bind.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

public class GalleryViewHolder extends RecyclerView.ViewHolder {

    private TextView galleryTitle, galleryDate;

    private ImageView galleryImage, galleryIcon;

    private FrameLayout oneImageLayout;

    public FrameLayout getOneImageLayout() {
        return oneImageLayout;
    }

    public void setOneImageLayout(FrameLayout oneImageLayout) {
        this.oneImageLayout = oneImageLayout;
    }

    public ImageView getGalleryImage() {
        return galleryImage;
    }

    public void setGalleryImage(ImageView galleryImage) {
        this.galleryImage = galleryImage;
    }

    /**
     * findViewById returns null for any id missing from the inflated layout, so a row layout given
     * to this holder must define all five ids before a getter's result is used.
     */
    public GalleryViewHolder(View itemView) {
        super(itemView);
        galleryTitle = itemView.findViewById(R.id.galleryTitleTV);
        galleryDate = itemView.findViewById(R.id.galleryDateTv);
        galleryImage = itemView.findViewById(R.id.galleryImage);
        galleryIcon = itemView.findViewById(R.id.galleryIcon);
        oneImageLayout = itemView.findViewById(R.id.imageFrameLayout);
    }

    public ImageView getGalleryIcon() {
        return galleryIcon;
    }

    public void setGalleryIcon(ImageView galleryIcon) {
        this.galleryIcon = galleryIcon;
    }

    public TextView getGalleryTitle() {
        return galleryTitle;
    }

    public void setGalleryTitle(TextView galleryTitle) {
        this.galleryTitle = galleryTitle;
    }

    public TextView getGalleryDate() {
        return galleryDate;
    }

    public void setGalleryDate(TextView galleryDate) {
        this.galleryDate = galleryDate;
    }
}
