/*
 * Shows each submitted assignment as a row with its subject, deadline, submission date and status,
 * remarks, title, assignee and check status. Tapping a row opens SubmittedAssignmentFileViewer
 * with that assignment's file details. The list starts empty and addData swaps in a whole new one.
 * Each bind reads the model at its position and sets the click listener on the row's parent
 * layout.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.SubmittedAssignmentFileViewer;
import com.alridex.veda.model.AssignmentFileDetail;
import com.alridex.veda.model.SubmittedAssignment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubmittedAssignmentListRecycleAdapter extends RecyclerView.Adapter<SubmittedAssignmentListRecycleAdapter.SubmittedVH> {
    private Context context;
    private List<SubmittedAssignment> submittedAssignmentList;

    public SubmittedAssignmentListRecycleAdapter(Context context) {
        this.context = context;
        submittedAssignmentList = new ArrayList<>();
    }

    /**
     * Stores the caller's list reference without copying it. Nothing here tells the RecyclerView
     * that the data changed, so rows refresh only when the caller triggers a notify.
     */
    public void addData(List<SubmittedAssignment> submittedAssignmentList) {
        this.submittedAssignmentList = submittedAssignmentList;
    }

    @Override
    public SubmittedVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_submited_assignment_rv_adapter, parent, false);
        return new SubmittedVH(v);
    }

    @Override
    public void onBindViewHolder(SubmittedVH holder, int position) {
        // The model is captured here so the click listener below opens the files of the item bound
        // now, not of whatever the position later holds.
        SubmittedAssignment model = submittedAssignmentList.get(position);
        holder.tv_subject_name.setText(submittedAssignmentList.get(position).getSubject());
        holder.tv_deadLine.setText(Utilities.formatToClientDate(submittedAssignmentList.get(position).getDeadline()));
        // The submission status is appended in parentheses straight after the formatted date, with
        // no space between them.
        holder.tv_submittedOn.setText(Utilities.formatToClientDate(submittedAssignmentList.get(position).getSubmited_date())+"("+submittedAssignmentList.get(position).getSubmited_status()+")");
        holder.tv_remarks.setText(submittedAssignmentList.get(position).getRemarks());

        // getRemarks must not return null here. An empty string replaces the remarks set just
        // above with a placeholder text.
        if (submittedAssignmentList.get(position).getRemarks().isEmpty()){
            holder.tv_remarks.setText("[No Remarks Added]");
        }

        holder.tv_assignment_title.setText(submittedAssignmentList.get(position).getTitle());
        holder.tv_assigned_to.setText("Assigned To : " + submittedAssignmentList.get(position).getAssigned_to());
        holder.tv_checked_status.setText(submittedAssignmentList.get(position).getChecked_status_message());

        // The status id is compared as a string, ignoring case. "0" shows the warning icon, "1"
        // shows redo, "2" shows checked, and any other value hides the icon; the icon is shown
        // first, as a recycled row may have hidden it.
        holder.iv_checked_status.setVisibility(View.VISIBLE);
        if (submittedAssignmentList.get(position).getChecked_status_id().equalsIgnoreCase("0")){
            holder.iv_checked_status.setImageResource(R.mipmap.warning);
        }else if (submittedAssignmentList.get(position).getChecked_status_id().equalsIgnoreCase("1")){
            holder.iv_checked_status.setImageResource(R.mipmap.redo);

        }else if (submittedAssignmentList.get(position).getChecked_status_id().equalsIgnoreCase("2")) {
            holder.iv_checked_status.setImageResource(R.mipmap.checked);
        }else {
            holder.iv_checked_status.setVisibility(View.GONE);
        }


        // The type icon is always the image drawable, whatever the files actually are.
        holder.iv_type.setImageResource(R.drawable.ic_image);

        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<AssignmentFileDetail> assignmentFileDetailList = model.getAssignmentFileDetailList();


                Intent intent = new Intent(context, SubmittedAssignmentFileViewer.class);
                Bundle args = new Bundle();
                // The file list travels as a Serializable extra under "filelist". The cast needs
                // the runtime list object to implement Serializable, or it throws
                // ClassCastException.
                args.putSerializable("filelist", (Serializable) assignmentFileDetailList);
                intent.putExtras(args);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return submittedAssignmentList.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated, so that binds only set their
     * content.
     */
    class SubmittedVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_subject_name, tv_deadLine, tv_submittedOn,tv_remarks,tv_assigned_to,tv_checked_status,tv_assignment_title;
        LinearLayout llParent;
        ImageView iv_type;
        ImageView iv_checked_status;

        public SubmittedVH(View itemView) {
            super(itemView);

            tv_subject_name = itemView.findViewById(R.id.tv_subject_name);
            llParent = itemView.findViewById(R.id.llParent);
            tv_assignment_title = itemView.findViewById(R.id.tv_assignment_title);
            tv_deadLine = itemView.findViewById(R.id.tv_deadLine);
            tv_submittedOn = itemView.findViewById(R.id.tv_submittedOn);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
            tv_assigned_to = itemView.findViewById(R.id.tv_assigned_to);
            tv_checked_status = itemView.findViewById(R.id.tv_checked_status);
            iv_type = itemView.findViewById(R.id.iv_type);
            // Only ll_submited uses the holder as its click listener. llParent gets its listener
            // again on every bind.
            itemView.findViewById(R.id.ll_submited).setOnClickListener(this);
            iv_checked_status  = itemView.findViewById(R.id.iv_checked_status);
        }


        @Override
        public void onClick(View v) {
            v.getId();
        }
    }
}
