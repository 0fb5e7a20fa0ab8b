/*
 * Supplies grid cells for a list of Assets. Each cell shows an image that Glide loads from the
 * asset's URL, the asset's name as its caption, and an arrow tinted dark gray. The grid calls
 * getCount and getView for each position. The constructor keeps the list it was given rather than
 * a copy, so later edits to that list appear only when the grid next redraws.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.model.Assets;

import java.util.List;

public class AssetsAdapter extends BaseAdapter {

    private List<Assets> assetsList;
    private Context mContext;

    public AssetsAdapter(Context mContext, List<Assets> assetsList) {
        this.mContext = mContext;
        this.assetsList = assetsList;
    }

    @Override
    public int getCount() {
        return assetsList.size();
    }

    @Override
    public Object getItem(int position) {
        return assetsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not stay with its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell is reused as it is, and only a fresh cell is inflated, so every view
        // below must be reset on each call.
        boolean fresh = convertView == null;
        if (convertView == null)
            convertView = inflater.inflate(R.layout.activity_assets_grid_view, null);

        ImageView imageView = convertView.findViewById(R.id.assetsIV);
        ImageView arrow = convertView.findViewById(R.id.assetsArrowIV);
        TextView textView = convertView.findViewById(R.id.imageCaptionTV);

        Assets assets = assetsList.get(position);

        Glide.with(mContext)
                .load(assets.getImageUrl())
                .into(imageView);

        // Center-crop fills the image area and trims whatever falls outside it, so pictures of any
        // shape fill the tile.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        textView.setText(assets.getName());

        arrow.setColorFilter(Color.DKGRAY);

        // keep the image square once its width is known; a recycled cell has its listener already
        if (fresh) imageView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // This runs after a layout pass and copies the measured width into the height, so a
            // cell 240 px wide gets an image 240 px tall; requestLayout then applies the new
            // height. Once they match nothing is asked, or each layout would ask for another.
            if (imageView.getLayoutParams().height != imageView.getWidth()) {
                imageView.getLayoutParams().height = imageView.getWidth();
                imageView.requestLayout();
            }
        });

        return convertView;
    }
}
