/*
 * Backs the same assignment grid layout as DownloadableAssignmentDetailAdapter, but for
 * DownloadableAssignmentV2 items. Each cell shows the subject, the title and a deadline
 * reformatted through Utilities.formatToClientDate. Every cell gets the image icon whatever the
 * item's file is, and the download button keeps the look given by the layout.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.DownloadableAssignmentV2;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DownloadableAssignmentDetailAdapterV2 extends BaseAdapter {
    private Context mContext;
    private List<DownloadableAssignmentV2> assetsDetailList;
    private OnCustomClickListener callback;
    /**
     * Adapter-wide mode. "N", in any case, hides the deadline on all cells; any other value shows
     * it.
     */
    private String type;


    public DownloadableAssignmentDetailAdapterV2(Context mContext, String type, List<DownloadableAssignmentV2> assetsDetailList, OnCustomClickListener callback){
        this.mContext            = mContext;
        this.assetsDetailList    = assetsDetailList;
        this.callback            = callback;
        this.type                  = type;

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
            view = inflater.inflate(R.layout.download_assignment_detail_grid_item,null);
        }

        LinearLayout titleLayout = view.findViewById(R.id.assetsTitleTextLayout);
        TextView titleTV = view.findViewById(R.id.assetsTitleTV);
        // Gravity is set on every bind, so the subject stays start-aligned whatever the layout
        // declares.
        titleTV.setGravity(Gravity.START);
        ImageView bgIV = view.findViewById(R.id.assetsDownloadBgIV);
        ImageView iconIV = view.findViewById(R.id.assetsIconIV);
        ImageView downloadIV    = view.findViewById(R.id.assetsDownloadIV);
        TextView title           = view.findViewById(R.id.tv_title);
        TextView deadline           = view.findViewById(R.id.tv_deadLine);


        // The list is the caller's own and is held by reference, so getCount and getView always
        // read its current contents.
        DownloadableAssignmentV2 assetsDetail = assetsDetailList.get(position);

        titleTV.setText(assetsDetail.getSubject());
        title.setText(assetsDetail.getTitle());

        // With type "N" the deadline is hidden, and since type never changes within an adapter, no
        // recycled cell needs it made visible again. Otherwise the raw deadline goes through
        // formatToClientDate before the "Deadline : " prefix is added.
        if(type.equalsIgnoreCase("N")){
            deadline.setVisibility(View.GONE);
        }else{
            deadline.setText("Deadline : "+ Utilities.formatToClientDate(assetsDetail.getDeadline()));
        }
        // The icon is fixed to ic_image for all items; no type check is made.
        iconIV.setImageResource(R.drawable.ic_image);

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        return view;
    }

    private Boolean getDownloadedAssetsSetsFromPrefs(String fileName){

        List<String> downloadedAssignment = new ArrayList<>();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        Set<String> downloadedAssignments = pref.getStringSet("downloadedAssignments"+pref.getString("userName",""), null);

        if(downloadedAssignments!=null)
            downloadedAssignment = new ArrayList<>(downloadedAssignments);

        return downloadedAssignment.contains(fileName);
    }
}
