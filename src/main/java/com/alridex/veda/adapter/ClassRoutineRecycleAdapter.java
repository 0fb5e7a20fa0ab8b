/*
 * One day's periods: a row per period with its subject, "start - end" time and teacher, read from
 * four lists in step.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

import java.util.List;

/**
 * The four lists are read at the same index, so entry i of each must describe the same period.
 */
public class ClassRoutineRecycleAdapter extends RecyclerView.Adapter<ClassRoutineRecycleAdapter.RoutineViewHolder> {
    private Context context;
    private List<String> subjectList, startTimeList, endTimeList, teacherList;

    /**
     * The lists are kept by reference, not copied.
     */
    public ClassRoutineRecycleAdapter(Context context, List<String> subjectList, List<String> startTimeList,
                                      List<String> endTimeList, List<String> teacherList) {
        this.context = context;
        this.subjectList = subjectList;
        this.startTimeList = startTimeList;
        this.endTimeList = endTimeList;
        this.teacherList = teacherList;
    }

    @NonNull
    @Override
    public RoutineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoutineViewHolder(LayoutInflater.from(context).inflate(R.layout.class_routine_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoutineViewHolder holder, int position) {
        holder.subject.setText(subjectList.get(position));
        // E.g. start "09:00" and end "09:45" show as "09:00 - 09:45".
        holder.time.setText(startTimeList.get(position) + " - " + endTimeList.get(position));
        holder.teacher.setText(teacherList.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count comes from subjectList alone; the other three lists need at least as many
        // entries, or binding the extra rows throws IndexOutOfBoundsException.
        return subjectList.size();
    }

    /**
     * Caches the three text views of a row.
     */
    static class RoutineViewHolder extends RecyclerView.ViewHolder {
        TextView subject, time, teacher;

        RoutineViewHolder(View itemView) {
            super(itemView);
            subject = itemView.findViewById(R.id.routineSubject);
            time = itemView.findViewById(R.id.routineTime);
            teacher = itemView.findViewById(R.id.routineTeacher);
        }
    }
}
