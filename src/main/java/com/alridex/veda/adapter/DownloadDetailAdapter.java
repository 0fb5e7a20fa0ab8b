/*
 * Backs a grid of downloadable assets, one cell per AssetsDetail, showing its caption and an icon
 * chosen by its type. Each cell's background is tinted green when the asset's file URL is found
 * among the downloaded items listed by AssetsDownloadUtil, and grey otherwise. Taps on the
 * background are passed to the caller's OnCustomClickListener together with the cell position.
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

import com.alridex.veda.R;
import com.alridex.veda.Utilities.AssetsDownloadUtil;
import com.alridex.veda.helper.CustomOnClickListener;
import com.alridex.veda.model.AssetsDetail;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

import java.util.List;

public class DownloadDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<AssetsDetail> assetsDetailList;
    private OnCustomClickListener callback;


    public DownloadDetailAdapter(Context mContext, List<AssetsDetail> assetsDetailList, OnCustomClickListener callback){
        this.mContext            = mContext;
        this.assetsDetailList    = assetsDetailList;
        this.callback            = callback;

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
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view==null){
            view = inflater.inflate(R.layout.download_detail_grid_item,null);
        }

        TextView titleTV = view.findViewById(R.id.assetsTitleTV);
        ImageView bgIV = view.findViewById(R.id.assetsDownloadBgIV);
        ImageView iconIV = view.findViewById(R.id.assetsIconIV);


        AssetsDetail assetsDetail = assetsDetailList.get(position);

        titleTV.setText(assetsDetail.getCaption());
        bgIV.setColorFilter(Color.parseColor("#a3a3a3"));

        // Only the exact type "image" gets the image icon. Any other value, including a different
        // casing, shows the PDF icon, and both icons are tinted the same blue.
        if(assetsDetail.getType().equals("image")){
            iconIV.setImageResource(R.mipmap.ic_image);
            iconIV.setColorFilter(Color.parseColor("#2196f3"));
        }else{
            iconIV.setImageResource(R.mipmap.ic_pdf2);
            iconIV.setColorFilter(Color.parseColor("#2196f3"));
        }
        if(isDownloaded(assetsDetail.getFileUrl())){
            bgIV.setColorFilter(Color.parseColor("#009866"));
        }else {
            bgIV.setColorFilter(Color.parseColor("#a3a3a3"));
        }

        // A new CustomOnClickListener is attached on every bind, so a recycled cell reports its
        // current position rather than the one it was first created for.
        bgIV.setOnClickListener(new CustomOnClickListener(callback,position));
        return view;
    }

    /**
     * Runs once for each bound cell. It creates an AssetsDownloadUtil, takes its downloaded list
     * and scans it in order, comparing file URLs without regard to case, so "A.pdf" matches
     * "a.pdf". An empty list gives false.
     */
    private boolean isDownloaded(String fileName){

        AssetsDownloadUtil detailUtil = new AssetsDownloadUtil();

        List<AssetsDetail> downloadedAssetsDetails = detailUtil.getDownloadedAssignments();
        for (AssetsDetail detail : downloadedAssetsDetails){

            if(detail.getFileUrl().equalsIgnoreCase(fileName))
                return true;
        }
        return false;
    }
}
