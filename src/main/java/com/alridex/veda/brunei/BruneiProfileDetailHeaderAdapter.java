/*
 * Shows grouped profile details: each outer row is a section title with its own nested list of key
 * and value rows. addData replaces the whole map of sections and redraws it; until then the map is
 * empty and no rows appear. Binding a section turns its key into a string resource for the title
 * and hands that section's inner map to a new BruneiProfileDetailChildAdapter.
 */
package com.alridex.veda.brunei;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BruneiProfileDetailHeaderAdapter extends RecyclerView.Adapter<BruneiProfileDetailHeaderAdapter.ViewHolder> {

    LinkedHashMap<String,LinkedHashMap<String,String>> keyValueList = new LinkedHashMap<>();



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.presonal_detail_header_item_row,parent,false);
        return new ViewHolder(v);
    }

    /**
     * The given map itself is kept, not a copy, so later edits to it only appear after another
     * notify.
     */
    public void addData(LinkedHashMap<String,LinkedHashMap<String,String>> keyValueList){
        this.keyValueList = keyValueList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try{
            // The indexes line up because a LinkedHashMap iterates its keys and values in the same
            // insertion order.
            String key = new ArrayList<>(keyValueList.keySet()).get(position);
            LinkedHashMap<String,String> value = new ArrayList<>(keyValueList.values()).get(position);
            String packageName = holder.itemView.getContext().getPackageName();
            // An unknown key makes getIdentifier return 0 and getString throw. The catch logs it,
            // and the nested list for that row is then not set up.
            int stringId = holder.itemView.getContext()
                    .getResources()
                    .getIdentifier(key,"string", packageName);
            holder.headerTv.setText(holder.itemView.getContext().getResources().getString(stringId));
            initRecyclerView(holder,value);

        }catch (Exception e){
            e.printStackTrace();
            Log.d("Adapter","Error response : "+e.getLocalizedMessage());
        }

    }

    /**
     * Each bind builds a fresh layout manager and child adapter, so a recycled row never keeps the
     * entries of the section it showed before.
     */
    private void initRecyclerView(ViewHolder holder, LinkedHashMap<String, String> value) {
        holder.childStaffDetailRv.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        BruneiProfileDetailChildAdapter staffProfileChildAdapter = new BruneiProfileDetailChildAdapter(value);
        holder.childStaffDetailRv.setAdapter(staffProfileChildAdapter);
    }

    @Override
    public int getItemCount() {
        return keyValueList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView headerTv;
        RecyclerView childStaffDetailRv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headerTv =  itemView.findViewById(R.id.headerTv);
            childStaffDetailRv =  itemView.findViewById(R.id.childStaffDetailRv);
        }
    }
}
