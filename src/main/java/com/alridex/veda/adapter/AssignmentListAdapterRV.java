/*
 * Lists assignments grouped by date. Each row shows a colored date header, the number of items on
 * that date, and a nested vertical list whose adapter is an AssignmentListAdapterMultipleSubjects
 * built from that date's items. The color and type given to the constructor apply to every row,
 * and the type and the isFromNotesFragment flag are passed to each nested adapter. clearList and
 * setData both swap in the given list and redraw every row.
 */
package com.alridex.veda.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.AssignmentAssignment;
import com.alridex.veda.model.AssignmentListOfDataModel;

import java.util.ArrayList;
import java.util.List;

public class AssignmentListAdapterRV extends RecyclerView.Adapter {

    private Activity context;
    private List<AssignmentListOfDataModel> assignmentListOfDataModelList = new ArrayList<>();
     String type;
    /**
     * Must be a string that Color.parseColor accepts, such as "#RRGGBB"; an invalid string throws
     * during binding, and the catch leaves that row unbound.
     */
    private String color;
    Boolean isFromNotesFragment = false;

    public AssignmentListAdapterRV(Activity context, List<AssignmentListOfDataModel> assignmentListOfDataModelList, String color, String type) {
        this.context = context;
        this.assignmentListOfDataModelList = assignmentListOfDataModelList;
        this.color = color;
        this.type = type;
    }
    /**
     * Rows that are already bound keep the old value until they are rebound, because the flag is
     * copied into each nested adapter only when that adapter is created in onBindViewHolder.
     */
    public void checkActivity(Boolean isFromNotesFragment){
        this.isFromNotesFragment = isFromNotesFragment;
    }

    /**
     * Replaces the list reference with the given list, which may be empty, and refreshes every
     * row, just as setData does.
     */
    public void clearList(List<AssignmentListOfDataModel> assignmentListOfDataModelList) {

        this.assignmentListOfDataModelList = assignmentListOfDataModelList;
        notifyDataSetChanged();
    }

    public void setData(List<AssignmentListOfDataModel> assignmentListOfDataModelList) {
        this.assignmentListOfDataModelList = assignmentListOfDataModelList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.assignmentviewholder_rv, parent, false);
        return new AssignmentListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
        if (holder instanceof AssignmentListHolder) {

            AssignmentListHolder assignmentListHolder = (AssignmentListHolder) holder;
            assignmentListHolder.dateViewerLayout.setBackgroundColor(Color.parseColor(color));
            AssignmentListOfDataModel assignmentListOfDataModel = assignmentListOfDataModelList.get(position);
            List<AssignmentAssignment> assignmentAssignmentList = assignmentListOfDataModel.getAssignmentAssignmentList();
            // The count is the size of that date's list, so three items show "3".
            assignmentListHolder.numberOfAssignment.setText(String.valueOf(assignmentAssignmentList.size()));
            // The date value is turned into a string before formatting, so this relies on
            // formatToClientDate accepting that string form.
            assignmentListHolder.dateViewer.setText(Utilities.formatToClientDate(String.valueOf(assignmentListOfDataModel.getDate())));
            assignmentListHolder.assignmentListRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // A new nested adapter is built on every bind, so a recycled row always shows the
            // current date's items and not the ones it showed before.
            AssignmentListAdapterMultipleSubjects assignmentListAdapterMultipleSubjects = new AssignmentListAdapterMultipleSubjects(context, assignmentAssignmentList, type);
            assignmentListAdapterMultipleSubjects.checkActivity(isFromNotesFragment);
            assignmentListHolder.assignmentListRV.setAdapter(assignmentListAdapterMultipleSubjects);

        }
           } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return assignmentListOfDataModelList.size();
    }

    public class AssignmentListHolder extends RecyclerView.ViewHolder {

        private RecyclerView assignmentListRV;
        private TextView dateViewer, numberOfAssignment;
        private RelativeLayout dateViewerLayout;

        public AssignmentListHolder(View view) {
            super(view);
            assignmentListRV = view.findViewById(R.id.assignmentListRV);
            assignmentListRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            dateViewer = view.findViewById(R.id.dateViewer);
            numberOfAssignment = view.findViewById(R.id.numberOfAssignment);
            dateViewerLayout = view.findViewById(R.id.dateViewerLayout);
        }
    }
}
