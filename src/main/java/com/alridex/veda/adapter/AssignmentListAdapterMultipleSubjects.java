/*
 * Binds one card per assignment or note within a single group, showing the subject with its group
 * name, the title, the deadline, the remarks and a colored check-status badge. Tapping a card
 * opens AssignmentSubmitActivity with all of the item's details. The type string passed to the
 * constructor selects the mode: "assignments" fills in deadline, remarks and status, "notes" hides
 * them, and any other value shows a dash for the deadline. Call checkActivity before rows bind so
 * that its flag reaches the launch bundle.
 */
package com.alridex.veda.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.assignments.AssignmentSubmitActivity;
import com.alridex.veda.model.AssignmentAssignment;
import com.alridex.veda.model.AssignmentFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssignmentListAdapterMultipleSubjects extends RecyclerView.Adapter {

    /**
     * This must be an Activity rather than any Context, because the click handler calls
     * startActivityForResult on it.
     */
    private Activity context;
    List<AssignmentAssignment> assignmentAssignmentList = new ArrayList<>();
    private String type;
    /**
     * This flag is passed unchanged into the launched screen's bundle under "isFromNotesFragment"
     * and does not change how rows are drawn here.
     */
    Boolean isFromNotesFragment = false;


    public AssignmentListAdapterMultipleSubjects(Activity activity, List<AssignmentAssignment> assignmentAssignmentList, String type){
        this.context = activity;
        this.assignmentAssignmentList = assignmentAssignmentList;
        this.type = type;
    }
    public void checkActivity(Boolean isFromNotesFragment){
        this.isFromNotesFragment = isFromNotesFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.assignmentviewholdermultiplesubjects_rv, parent, false);
        return new AssignmentListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If binding throws, for example because the deadline or remarks string is null, the
        // exception is printed and the rest of the row keeps whatever it showed before.
        try {
            AssignmentAssignment assignmentAssignment = assignmentAssignmentList.get(position);
            AssignmentListHolder assignmentListHolder = (AssignmentListHolder) holder;
            //subject
            if (assignmentAssignment.getGroup_id() != null && !assignmentAssignment.getGroup_name().equalsIgnoreCase("")){
                assignmentListHolder.subject.setText(assignmentAssignment.getSubject()+" | "+assignmentAssignment.getGroup_name());
            }else {
                assignmentListHolder.subject.setText(assignmentAssignment.getSubject());
            }
            // Type comparisons ignore case, so "Assignments" also selects this branch.
            if (type.equalsIgnoreCase("assignments")) {
                //deadline
                String submissionDeadLine = assignmentAssignment.getDeadline();
                // The pattern accepts only a plain date: a four-digit year, a month from 01 to 12
                // and a day from 01 to 31. Such a value is formatted with formatToClientDate,
                // while anything longer, such as a value with a time part, goes through
                // convertIntoDateAndTime.
                boolean isEnglishDate = submissionDeadLine.matches("^\\d{4}\\-(0[1-9]|1[012])\\-(0[1-9]|[12][0-9]|3[01])$");
                if (isEnglishDate) {
                    String deadLine = "Deadline: " + Utilities.formatToClientDate(assignmentAssignment.getDeadline());
                    assignmentListHolder.deadline.setText(deadLine);
                } else {

                    String deadLine = "Deadline: " + Utilities.convertIntoDateAndTime(assignmentAssignment.getDeadline());
                    assignmentListHolder.deadline.setText(deadLine);
                }
                Utilities.showDebug("list", assignmentAssignment.getDeadline());
                //remarks
                if (!assignmentAssignment.getRemarks().equalsIgnoreCase("")) {
                    assignmentListHolder.remarks.setText("Remarks: " + assignmentAssignment.getRemarks());
                } else {
                    assignmentListHolder.remarks.setText("Remarks:-");
                }
                //checkedStatus
                if (assignmentAssignment.getSubmission_needed().equalsIgnoreCase("1")){
                    // Shown again, as a recycled card may have hidden it for an item without
                    // submission.
                    assignmentListHolder.checkedStatusCV.setVisibility(View.VISIBLE);
                    if (assignmentAssignment.getChecked_status().equalsIgnoreCase("pending")) {
                        assignmentListHolder.checkedStatusCV.setBackgroundColor(context.getResources().getColor(R.color.assignment_not_submitted));
                        assignmentListHolder.checkedStatusTV.setText("Submitted");
                    } else if (assignmentAssignment.getChecked_status().equalsIgnoreCase("approved")) {
                        assignmentListHolder.checkedStatusCV.setBackgroundColor(context.getResources().getColor(R.color.assignment_approved));
                        assignmentListHolder.checkedStatusTV.setText("Approved");
                    } else if (assignmentAssignment.getChecked_status().equalsIgnoreCase("Re-do")) {
                        assignmentListHolder.checkedStatusCV.setBackgroundColor(context.getResources().getColor(R.color.assignment_redo));
                        assignmentListHolder.checkedStatusTV.setText("Re-do");
                    } else {
                        assignmentListHolder.checkedStatusCV.setBackgroundColor(context.getResources().getColor(R.color.assignment_pending));
                        assignmentListHolder.checkedStatusTV.setText("Not-Submitted");
                    }
                }else {
                    assignmentListHolder.checkedStatusCV.setVisibility(View.GONE);
                }

            }else {
                // Types other than assignments get a dash in place of a date; remarks and badge
                // are not set in this branch.
                assignmentListHolder.deadline.setText("Deadline: -");
            }
            //title
            assignmentListHolder.title.setText(assignmentAssignment.getTitle());
            // Notes hide the badge, and set deadline and remarks to INVISIBLE, which keeps their
            // space in the layout, unlike GONE.
            if (type.equalsIgnoreCase("notes")){
                assignmentListHolder.checkedStatusCV.setVisibility(View.GONE);
                assignmentListHolder.deadline.setVisibility(View.INVISIBLE);
                assignmentListHolder.remarks.setVisibility(View.INVISIBLE);
            }

            // The listener captures this row's item, so when a recycled card is rebound its new
            // listener replaces the old one.
            assignmentListHolder.parentLayoutCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        List<AssignmentFile> assignmentFileList = assignmentAssignment.getAssignmentFileList();
                        List<AssignmentFile> assignmentSubmittedFileList = assignmentAssignment.getAssignmentSubmittedFileList();

                        Intent intent = new Intent(context, AssignmentSubmitActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("subject", assignmentAssignment.getSubject());
                        bundle.putBoolean("isFromNotesFragment", isFromNotesFragment);
                        bundle.putString("title", assignmentAssignment.getTitle());
                        bundle.putString("type", type);
                        bundle.putString("deadline", assignmentAssignment.getDeadline());
                        bundle.putString("updatedDate", assignmentAssignment.getUpdated_date());
                        // redoDueDay is left out for notes, so reading it there returns the
                        // receiver's default.
                        if (!type.equalsIgnoreCase("notes")) {
                            bundle.putInt("redoDueDay", assignmentAssignment.getRedoDueDay());
                        }
                        bundle.putString("submission_needed", assignmentAssignment.getSubmission_needed());
                        bundle.putString("submitted_description", assignmentAssignment.getStudents_description());
                        bundle.putString("description", assignmentAssignment.getDescription());
                        bundle.putString("assignmentSubmittedId", assignmentAssignment.getSubmitted_id());
                        bundle.putString("assignmentId", assignmentAssignment.getId());
                        bundle.putString("link", assignmentAssignment.getLink());
                        bundle.putString("remarks", assignmentAssignment.getRemarks());
                        bundle.putString("status", assignmentAssignment.getChecked_status());
                        bundle.putString("obtained_points", assignmentAssignment.getPoints_obtained());
                        bundle.putString("points", assignmentAssignment.getPoints());
                        bundle.putString("canSubmitAfterDeadline", assignmentAssignment.getCan_submit_after_deadline());
                        // These casts need the model's lists to be Serializable; if one is not,
                        // the exception is caught below and no activity starts.
                        bundle.putSerializable("filelist", (Serializable) assignmentFileList);
                        bundle.putSerializable("fileSubmittedlist", (Serializable) assignmentSubmittedFileList);
                        intent.putExtras(bundle);
                        // The whole item also travels as the "AssignmentData" extra, alongside the
                        // separate keys above.
                        intent.putExtra("AssignmentData", assignmentAssignment);
                        // The hosting activity receives request code 223 in onActivityResult when
                        // the launched screen finishes.
                        context.startActivityForResult(intent, 223);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return assignmentAssignmentList.size();
    }

    /**
     * Looks up the card's views once per inflated item, so binding only has to set text, color and
     * visibility.
     */
    public class AssignmentListHolder extends RecyclerView.ViewHolder {

        private TextView subject, deadline,title,remarks,checkedStatusTV;
        private View gradientColor;
        private RelativeLayout sideLayoutRL;
        private CardView parentLayoutCV,checkedStatusCV;


        public AssignmentListHolder(View view) {
            super(view);
            parentLayoutCV = view.findViewById(R.id.parentLayoutCV);
            checkedStatusCV = view.findViewById(R.id.checkedStatusCV);
            subject = view.findViewById(R.id.subject);
            deadline = view.findViewById(R.id.deadline);
            title = view.findViewById(R.id.title);
            remarks = view.findViewById(R.id.remarks);
            checkedStatusTV = view.findViewById(R.id.checkedStatusTV);

        }
    }
}
