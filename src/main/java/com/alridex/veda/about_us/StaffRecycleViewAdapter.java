/*
 * The staff directory's rows: each staff member's photo, name, title, phone and address. addData
 * replaces the shown list with the one given, as the Staff screen hands over each parse whole.
 */
package com.alridex.veda.about_us;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;

import java.util.ArrayList;
import java.util.List;

public class StaffRecycleViewAdapter extends RecyclerView.Adapter<StaffRecycleViewAdapter.StaffViewHolder> {

    private Context context;
    private List<Staff> staffList = new ArrayList<>();

    public StaffRecycleViewAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<Staff> staffList) {
        this.staffList.clear();
        this.staffList.addAll(staffList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StaffViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StaffViewHolder(LayoutInflater.from(context).inflate(R.layout.staff_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StaffViewHolder holder, int position) {
        Staff staff = staffList.get(position);
        holder.staffName.setText(staff.getStaffName());
        holder.staffTitle.setText(staff.getTitle());
        holder.staffPhone.setText(staff.getPhone());
        holder.staffAddress.setText(staff.getAddress());
        Glide.with(context).load(staff.getStaffImageThumb()).into(holder.staffImage);
    }

    @Override
    public int getItemCount() {
        return staffList.size();
    }

    static class StaffViewHolder extends RecyclerView.ViewHolder {
        ImageView staffImage;
        TextView staffName, staffTitle, staffPhone, staffAddress;

        StaffViewHolder(View itemView) {
            super(itemView);
            staffImage = itemView.findViewById(R.id.staffImage);
            staffName = itemView.findViewById(R.id.staffName);
            staffTitle = itemView.findViewById(R.id.staffTitle);
            staffPhone = itemView.findViewById(R.id.staffPhone);
            staffAddress = itemView.findViewById(R.id.staffAddress);
        }
    }
}
