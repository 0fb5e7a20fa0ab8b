/*
 * Shows a timeline entry's assignments as cards with subject, title, formatted deadline and a
 * status icon and label. Tapping a card opens AssignmentSubmitActivity with that card's
 * assignment. The constructor reads the theme color from the default SharedPreferences and takes
 * the assignment list from only the first data model of the timeline model. Binding and the click
 * handler both index that same list by adapter position.
 */
package com.alridex.veda.timeline_assginment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.assignments.AssignmentSubmitActivity;
import com.alridex.veda.model.AssignmentAssignment;
import com.alridex.veda.model.TimelineAssignmentModel;

import java.io.Serializable;
import java.util.List;

public class TimelineAssignmentAdapter extends RecyclerView.Adapter<TimelineAssignmentAdapter.VHItem> {

    private Context context;
    private String primaryColor;
    private SharedPreferences prefs;
    List<AssignmentAssignment> assignmentAssignmentList;

    public TimelineAssignmentAdapter(Context context, TimelineAssignmentModel timelineAssignmentModel) {
        this.context = context;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        primaryColor = prefs.getString("primaryColor", "");

        // Only element 0 is used, so the model list must be non-empty.
        assignmentAssignmentList = timelineAssignmentModel.getAssignmentListOfDataModelList().get(0).getAssignmentAssignmentList();
    }

    @Override
    public VHItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_timeline_assignment_details, parent, false);

        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(VHItem holder, int position) {


        // A single assignment fills the parent; with two or more, each card gets containerWidth,
        // so every card is narrower than the screen.
        if(assignmentAssignmentList.size() == 1 && position == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.mainContianer.setLayoutParams(layoutParams);
        } else
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(containerWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
            holder.mainContianer.setLayoutParams(layoutParams);
        }

        AssignmentAssignment assignment = assignmentAssignmentList.get(position);
        holder.tvStatusName.setText(assignment.getChecked_status());
        // Black stays for any status not matched below, and such a status also keeps its raw text
        // as the label.
        String color="#000000";

        // The status must be non-null, since a String switch throws on null. Two labels differ
        // from the stored value: "Pending" is shown as "Submitted" and an empty status as "Not
        // Submitted".
        switch (assignment.getChecked_status()) {
            case "Re-Do":
                holder.ivStatus.setImageResource(R.drawable.ic_assignment_status_redo);
                color = "#ef5350";
                break;

            case "Pending":
                holder.ivStatus.setImageResource(R.drawable.ic_assignment_status_not_submitted);
                holder.tvStatusName.setText("Submitted");
                color = "#42A5F5";
                break;

            case "Approved":
                holder.ivStatus.setImageResource(R.drawable.ic_assignment_status_accepted);
                color = "#66BB6A";
                break;

            case "":
                holder.ivStatus.setImageResource(R.drawable.ic_assignment_status_pending);
                holder.tvStatusName.setText("Not Submitted");
                color = "#FFA726";
                break;

        }
        holder.tvStatusName.setTextColor(Color.parseColor(color));

        holder.homeworkSubject.setText(assignment.getSubject());

        // The title is cut to one line with a trailing ellipsis; the full title still reaches the
        // next screen through the click bundle.
        holder.homeworkDetail.setSingleLine();
        holder.homeworkDetail.setEllipsize(TextUtils.TruncateAt.END);
        holder.homeworkDetail.setText(assignment.getTitle());

        // A new Utilities is built on each bind only to format the deadline.
        holder.homeworkDeadline.setText("Deadline: " + new Utilities(context).formatDateForDisplay(assignment.getDeadline()));

        // The title strip uses the theme color read once in the constructor, so a later preference
        // change shows only in new adapters.
        holder.viewTitle.setBackgroundColor(Color.parseColor(primaryColor));
    }

    public int containerWidth() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Two thirds of the screen width, truncated: a 1080-pixel-wide display gives 720, and 1000
        // gives 666.
        return (int) (displayMetrics.widthPixels/1.5);
    }

    @Override
    public int getItemCount() {
        return assignmentAssignmentList.size();
    }

    /**
     * Keeps the card views and handles taps on the card container, resolving the assignment at tap
     * time through getAdapterPosition instead of capturing a bound position.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView homeworkImageHolder;
        private TextView homeworkSubject;
        private TextView homeworkDetail;
        private TextView homeworkDeadline;
        private View viewTitle;
        private LinearLayout mainContianer;

        private ImageView ivStatus;
        private TextView tvStatusName;


        private VHItem(View v) {
            super(v);

            homeworkImageHolder = v.findViewById(R.id.homeworkImageHolder);
            homeworkSubject = v.findViewById(R.id.homework_subject);
            homeworkDetail = v.findViewById(R.id.homework_details);
            homeworkDeadline = v.findViewById(R.id.homework_deadline);
            viewTitle = v.findViewById(R.id.homework_subject_view);
            mainContianer = v.findViewById(R.id.main_container);

            ivStatus = v.findViewById(R.id.ivStatus);
            tvStatusName = v.findViewById(R.id.tvStatusName);

            // Only the card container has this listener, so the switch in onClick needs just this
            // one case.
            mainContianer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.main_container:

                    // Reads the assignment at the holder's current adapter position, so the extras
                    // match what the card shows even after the list changes.
                    AssignmentAssignment assignment = assignmentAssignmentList.get(getAdapterPosition());
                    Intent intent = new Intent(context, AssignmentSubmitActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subject", assignment.getSubject());
                    bundle.putString("title", assignment.getTitle());
                    bundle.putString("type", "assignments");
                    bundle.putString("deadline", assignment.getDeadline());

                    bundle.putString("submitted_description", assignment.getStudents_description());
                    bundle.putString("submission_needed", assignment.getSubmission_needed());
                    bundle.putString("description", assignment.getDescription());
                    bundle.putString("assignmentSubmittedId", assignment.getSubmitted_id());
                    bundle.putString("assignmentId", assignment.getId());
                    bundle.putString("link", assignment.getLink());
                    bundle.putString("remarks", assignment.getRemarks());
                    bundle.putString("status", assignment.getChecked_status());
                    bundle.putString("obtained_points", assignment.getPoints_obtained());
                    bundle.putString("points", assignment.getPoints());
                    bundle.putString("updatedDate", assignment.getUpdated_date());
                    // redoDueDay is the only int extra; all others are strings or serialized
                    // lists.
                    bundle.putInt("redoDueDay", assignment.getRedoDueDay());
                    // The casts throw unless the returned file lists are Serializable
                    // implementations, so both lists must be of such a type.
                    bundle.putSerializable("filelist", (Serializable) assignment.getAssignmentFileList());
                    bundle.putSerializable("fileSubmittedlist", (Serializable) assignment.getAssignmentSubmittedFileList());
                    // Besides the separate string extras, the whole assignment object goes under
                    // "AssignmentData"; putExtras below then adds the bundle to the same intent.
                    intent.putExtra("AssignmentData", assignment);
                    bundle.putString("canSubmitAfterDeadline", assignment.getCan_submit_after_deadline());

                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
            }
        }

        private void customizeButton(View view) {

            if (view instanceof Button) {
                GradientDrawable drawable = (GradientDrawable) view.getBackground();
                drawable.setColor(Color.parseColor(primaryColor));
            }
        }
    }


}
