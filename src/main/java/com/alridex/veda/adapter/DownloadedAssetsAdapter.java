/*
 * Backs a grid of files already saved on the device, one cell per AssetsDetail. Each cell shows
 * the caption, an icon picked from the local path's extension and a red-tinted trash button. The
 * theme colour comes from the primaryColor preference, read once in the constructor. Taps on each
 * cell's trash button are handed to the OnCustomClickListener with the cell position, and the
 * caller decides what happens next.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.alridex.veda.R;
import com.alridex.veda.helper.CustomOnClickListener;
import com.alridex.veda.model.AssetsDetail;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

import java.util.List;

public class DownloadedAssetsAdapter extends BaseAdapter {

    private OnCustomClickListener customClickListener;
    private Context mContext;
    private List<AssetsDetail> assetsDetailList;
    private String primaryColor;

    public DownloadedAssetsAdapter(Context mContext, List<AssetsDetail> assetsDetailList, OnCustomClickListener customClickListener) {
        this.mContext = mContext;
        this.assetsDetailList = assetsDetailList;
        this.customClickListener = customClickListener;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        primaryColor = pref.getString("primaryColor", "");
    }

    @Override
    public int getCount() {
        return assetsDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return assetsDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView==null){
            convertView = inflater.inflate(R.layout.download_detail_grid_item,null);
        }

        TextView titleTV = convertView.findViewById(R.id.assetsTitleTV);
        ImageView iconIV = convertView.findViewById(R.id.assetsIconIV);
        ImageView bgIV = convertView.findViewById(R.id.assetsDownloadBgIV);
        ImageView downloadIV = convertView.findViewById(R.id.assetsDownloadIV);


        //set color
        iconIV.setColorFilter(Color.parseColor(primaryColor));

        String caption = assetsDetailList.get(position).getCaption();

        String url = assetsDetailList.get(position).getLocalPath();

        // The extension is whatever follows the last dot of the local path: "/files/notes.pdf"
        // gives "pdf". A path with no dot gives lastIndexOf -1, so the whole path is taken and the
        // image icon is used. The comparison is case-sensitive, so "NOTES.PDF" also gets the image
        // icon.
        String ext = url.substring(url.lastIndexOf(".")+1);


        //set image according to file type
        if(ext.equals("pdf"))
            iconIV.setImageResource(R.mipmap.ic_pdf2);
        else
            iconIV.setImageResource(R.mipmap.ic_image);

        iconIV.setColorFilter(Color.parseColor("#2196f3"));

        titleTV.setText(caption);
        downloadIV.setImageResource(R.mipmap.ic_trash_bucket);


        // Before Jelly Bean, setBackground is not available, so the older setBackgroundDrawable is
        // used there; both branches apply the same ripple_effect drawable.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            downloadIV.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ripple_effect));
        } else {
            downloadIV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ripple_effect));
        }
        // MULTIPLY blends the red colour with the trash icon's own pixels instead of replacing
        // them.
        downloadIV.setColorFilter(ContextCompat.getColor(mContext, R.color.red), PorterDuff.Mode.MULTIPLY);

        // The listener is rebuilt on every bind, so a recycled cell reports its current position.
        downloadIV.setOnClickListener(new CustomOnClickListener(customClickListener,position));
        return convertView;
    }
}
