/*
 * Caches the views of a gallery row that shows two images, with two extra text views beside the
 * title, date and icon. The constructor binds all nine fields by id once, and an adapter then
 * reads or replaces them through the accessors. This class never sets text, images or visibility
 * itself.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

public class GalleryViewHolder2 extends RecyclerView.ViewHolder {

    private TextView galleryTitle2;

    private ImageView galleryIcon2;

    /**
     * Both fields are typed LinearLayout even though one id is imageFrameLayout2. A layout that
     * put a different view type under either id would fail with a ClassCastException at the
     * assignment in the constructor.
     */
    private LinearLayout  imageLayout2,imageFrameLayout2;

    private TextView  galleryDate2,backgroundColorTV,moreImageTV;

    /**
     * These are the two image slots of the row, kept apart from the icon view.
     */
    private ImageView firstImage,secondImage;

    public TextView getBackgroundColorTV() {
        return backgroundColorTV;
    }

    public void setBackgroundColorTV(TextView backgroundColorTV) {
        this.backgroundColorTV = backgroundColorTV;
    }

    public TextView getMoreImageTV() {
        return moreImageTV;
    }

    public void setMoreImageTV(TextView moreImageTV) {
        this.moreImageTV = moreImageTV;
    }

    public LinearLayout getImageFrameLayout2() {
        return imageFrameLayout2;
    }

    public void setImageFrameLayout2(LinearLayout imageFrameLayout2) {
        this.imageFrameLayout2 = imageFrameLayout2;
    }

    public TextView getGalleryTitle2() {
        return galleryTitle2;
    }

    public void setGalleryTitle2(TextView galleryTitle2) {
        this.galleryTitle2 = galleryTitle2;
    }

    public TextView getGalleryDate2() {
        return galleryDate2;
    }

    public void setGalleryDate2(TextView galleryDate2) {
        this.galleryDate2 = galleryDate2;
    }

    public ImageView getGalleryIcon2() {
        return galleryIcon2;
    }

    public void setGalleryIcon2(ImageView galleryIcon2) {
        this.galleryIcon2 = galleryIcon2;
    }

    public LinearLayout getImageLayout2() {
        return imageLayout2;
    }

    public void setImageLayout2(LinearLayout imageLayout2) {
        this.imageLayout2 = imageLayout2;
    }

    public ImageView getFirstImage() {
        return firstImage;
    }

    public void setFirstImage(ImageView firstImage) {
        this.firstImage = firstImage;
    }

    public ImageView getSecondImage() {
        return secondImage;
    }

    public void setSecondImage(ImageView secondImage) {
        this.secondImage = secondImage;
    }

    /**
     * The ids either carry a 2 suffix or are unique to this row. The layout inflated for this
     * holder must provide every one of them, because any missing id leaves its field null.
     */
    public GalleryViewHolder2(View itemView) {
        super(itemView);
        galleryTitle2 = itemView.findViewById(R.id.galleryTitleTV2);
        galleryDate2 = itemView.findViewById(R.id.galleryDateTv2);
        galleryIcon2 = itemView.findViewById(R.id.galleryIcon2);
        firstImage = itemView.findViewById(R.id.firstImage);
        secondImage = itemView.findViewById(R.id.secondImage);
        imageFrameLayout2 = itemView.findViewById(R.id.imageFrameLayout2);
        imageLayout2 = itemView.findViewById(R.id.imageLayout2);
        moreImageTV = itemView.findViewById(R.id.moreImageTV);
        backgroundColorTV = itemView.findViewById(R.id.backgroundColorTV);
    }
}
