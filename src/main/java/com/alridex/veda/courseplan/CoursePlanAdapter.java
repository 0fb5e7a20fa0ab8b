/*
 * Binds course or lesson plan items into rows of one layout, with a header row at position 0, so
 * data item i appears at position i + 1. In lesson mode the code column is hidden and the header
 * gets the lesson title text; in course mode the header gets the layout's own texts. As a holder
 * may be reused for either kind of row, each sets its texts, colours and divider line. Tapping a
 * data row opens CourseDetailActivity with that item and the mode flag.
 */
package com.alridex.veda.courseplan;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

import java.util.ArrayList;
import java.util.List;

public class CoursePlanAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Replaced as a whole by the constructor and by add(); the adapter never edits the list it
     * holds.
     */
    List<CoursePlanModel.Data> coursePlanModelList = new ArrayList<>();
    private boolean isLesson;

    public CoursePlanAdapter(Context context, List<CoursePlanModel.Data> coursePlanModelList, boolean isLesson) {
        this.context = context;
        this.coursePlanModelList = coursePlanModelList;
        this.isLesson = isLesson;
    }

    /**
     * Swaps the reference rather than appending, then redraws every row.
     */
    public void add(List<CoursePlanModel.Data> coursePlanModelList) {
        this.coursePlanModelList = coursePlanModelList;
        notifyDataSetChanged();
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.courseplan_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VHItem) {
            final VHItem vhItem = (VHItem) holder;

            if (isLesson) {
                vhItem.code.setVisibility(View.GONE);
                // Position 0 is the header row: it is coloured purple and its divider line is
                // hidden.
                if (position == 0) {

                    vhItem.subject.setText(R.string.lesson_plan_text);
                    vhItem.teachingHour.setText(R.string.teachingMinutes);
                    vhItem.subject.setTextColor(context.getResources().getColor(R.color.purple));
                    vhItem.teachingHour.setTextColor(context.getResources().getColor(R.color.purple));
                    vhItem.line.setVisibility(View.GONE);

                } else {

                    // Data rows read position - 1 to skip the header; for example, position 3
                    // shows the item at index 2.
                    vhItem.subject.setText(coursePlanModelList.get(position - 1).getChapter());
                    vhItem.teachingHour.setText(coursePlanModelList.get(position - 1).getTeaching_minutes());
                    vhItem.subject.setTextColor(vhItem.textColors);
                    vhItem.teachingHour.setTextColor(vhItem.textColors);
                    vhItem.line.setVisibility(View.VISIBLE);
                }
            } else
                {
                vhItem.code.setVisibility(View.VISIBLE);
                // The course header sets the texts written in courseplan_rv again.
                if (position == 0) {

                    vhItem.subject.setText(R.string.resultSubject);
                    vhItem.code.setText(R.string.code);
                    vhItem.teachingHour.setText(R.string.teachingMinutes);
                    vhItem.subject.setTextColor(context.getResources().getColor(R.color.purple));
                    vhItem.code.setTextColor(context.getResources().getColor(R.color.purple));
                    vhItem.teachingHour.setTextColor(context.getResources().getColor(R.color.purple));
                    vhItem.line.setVisibility(View.GONE);

                } else {

                    vhItem.subject.setText(coursePlanModelList.get(position - 1).getSubject());
                    vhItem.code.setText(coursePlanModelList.get(position - 1).getCode());
                    vhItem.teachingHour.setText(coursePlanModelList.get(position - 1).getTeaching_minutes());
                    vhItem.subject.setTextColor(vhItem.textColors);
                    vhItem.code.setTextColor(vhItem.textColors);
                    vhItem.teachingHour.setTextColor(vhItem.textColors);
                    vhItem.line.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // one extra row for the header at position 0
        return coursePlanModelList.size() + 1;
    }


    /**
     * Each created holder registers itself once as the click listener of its parentLayoutLL
     * container.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView subject, code, teachingHour;
        View line;
        /** The texts' colours as inflated, which data rows keep. */
        private ColorStateList textColors;

        public VHItem(View itemView) {
            super(itemView);
            subject = itemView.findViewById(R.id.subject);
            code = itemView.findViewById(R.id.code);
            teachingHour = itemView.findViewById(R.id.teachingHour);
            line = itemView.findViewById(R.id.line);
            textColors = subject.getTextColors();
            itemView.findViewById(R.id.parentLayoutLL).setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.parentLayoutLL:
                    // Position 0 is the header and opens nothing. Data rows pass the item at
                    // position - 1, which putExtra accepts as a Serializable or Parcelable,
                    // together with the mode flag.
                    if (getAdapterPosition() != 0) {
                        Intent intent = new Intent(context, CourseDetailActivity.class);
                        intent.putExtra("coursePlanDetails", coursePlanModelList.get(getAdapterPosition() - 1));
                        intent.putExtra("isLesson", isLesson);
                        context.startActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        }
    }


}
