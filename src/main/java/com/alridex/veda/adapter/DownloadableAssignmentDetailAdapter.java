/*
 * Backs a grid of downloadable assignments, showing the subject, title, an optional deadline and
 * an icon picked by file type. Download state comes from a per-user string set in the default
 * SharedPreferences: the download button turns green when the assignment's file URL is in that
 * set, and black otherwise. The download button is the view that forwards taps, with the cell
 * position, to the OnCustomClickListener.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.alridex.veda.R;
import com.alridex.veda.helper.CustomOnClickListener;
import com.alridex.veda.model.DownloadableAssignment;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DownloadableAssignmentDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<DownloadableAssignment> assetsDetailList;
    private OnCustomClickListener callback;
    /**
     * Adapter-wide mode flag. "N", in any case, hides the deadline for every cell; any other value
     * shows it.
     */
    private String type;


    public DownloadableAssignmentDetailAdapter(Context mContext, String type, List<DownloadableAssignment> assetsDetailList, OnCustomClickListener callback){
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

        TextView titleTV = view.findViewById(R.id.assetsTitleTV);
        titleTV.setGravity(Gravity.START);
        ImageView bgIV = view.findViewById(R.id.assetsDownloadBgIV);
        ImageView iconIV = view.findViewById(R.id.assetsIconIV);
        ImageView downloadIV    = view.findViewById(R.id.assetsDownloadIV);
        TextView title           = view.findViewById(R.id.tv_title);
        TextView deadline           = view.findViewById(R.id.tv_deadLine);


        DownloadableAssignment assetsDetail = assetsDetailList.get(position);

        titleTV.setText(assetsDetail.getSubject());
        title.setText(assetsDetail.getTitle());

        // Because type is the same for every row, a recycled cell that was hidden here is never
        // bound in the visible branch by this adapter.
        if(type.equalsIgnoreCase("N")){
            deadline.setVisibility(View.GONE);
        }else{
            deadline.setText("Deadline : "+assetsDetail.getDeadline());
        }

        if(assetsDetail.getType().equals("image")){
            iconIV.setImageResource(R.drawable.ic_image);
        }else{
            iconIV.setImageResource(R.drawable.ic_pdf);
        }
        // The lookup runs again on every bind and compares the full file URL exactly, case
        // included.
        if(getDownloadedAssetsSetsFromPrefs(assetsDetail.getFileUrl())){
            downloadIV.setColorFilter(ContextCompat.getColor(mContext, R.color.present_green));
        }else{
            downloadIV.setColorFilter(ContextCompat.getColor(mContext,R.color.black));
        }


        downloadIV.setOnClickListener(new CustomOnClickListener(callback,position));
        return view;
    }

    /**
     * The key joins "downloadedAssignments" with the stored userName, so each user has a separate
     * set; for userName "u1" the key is "downloadedAssignmentsu1". A missing set leaves the list
     * empty, so the result is false. The set is copied into a list before contains is called,
     * which gives the same answer as checking the set directly.
     */
    private Boolean getDownloadedAssetsSetsFromPrefs(String fileName){

        List<String> downloadedAssignment = new ArrayList<>();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        Set<String> downloadedAssignments = pref.getStringSet("downloadedAssignments"+pref.getString("userName",""), null);

        if(downloadedAssignments!=null)
            downloadedAssignment = new ArrayList<>(downloadedAssignments);

        return downloadedAssignment.contains(fileName);
    }
}
