/*
 * Lists the entries of one string map as label and value rows, in the map's insertion order. Each
 * key is used as the name of a string resource for the label, and the value is shown after a
 * colon.
 */
package com.alridex.veda.brunei;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BruneiProfileDetailChildAdapter extends RecyclerView.Adapter<BruneiProfileDetailChildAdapter.ViewHolder> {

    LinkedHashMap<String,String> keyValueList = new LinkedHashMap<>();

    public BruneiProfileDetailChildAdapter(LinkedHashMap<String,String> keyValueList) {
        this.keyValueList = keyValueList;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.presonal_detail_child_item_row,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try{
            // Keys and values are copied into separate lists on each bind. Both follow the same
            // LinkedHashMap insertion order, so index n in each list belongs to the same entry.
            String key = new ArrayList<>(keyValueList.keySet()).get(position);
            String value = new ArrayList<>(keyValueList.values()).get(position);
            // A key of class, in any letter case, is looked up under the resource name grade
            // instead.
            if (key.equalsIgnoreCase("class")) key = "grade";

            String packageName = holder.itemView.getContext().getPackageName();

            // If no string resource has this name, getIdentifier returns 0 and the key itself is
            // the label, so a recycled row never keeps another entry's label and value.
            int stringId = holder.itemView.getContext()
                    .getResources()
                    .getIdentifier(key,"string", packageName);
            holder.nameTv.setText(stringId == 0 ? key : holder.itemView.getContext().getResources().getString(stringId));
            holder.name.setText(": "+value);

        }catch (Exception e){
            e.printStackTrace();
            Log.d("Adapter","Error response : "+e.getLocalizedMessage());
        }

    }

    @Override
    public int getItemCount() {
        return keyValueList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView name;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.nameTv);
            name = itemView.findViewById(R.id.name);
        }
    }
}
