/*
 * Shows one page of a class routine as a spaced list, built from four parallel lists of subject,
 * start time, end time and teacher handed in through the constructor and kept as arguments.
 * onCreateView inflates the layout and adds the spacing decoration, and onActivityCreated later
 * wraps the lists in a ClassRoutineRecycleAdapter. The view must therefore exist before the
 * adapter is attached.
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.adapter.ClassRoutineRecycleAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassRoutinePages extends Fragment {

    /**
     * Empty defaults so a page made with the no-argument constructor hands the adapter empty lists
     * instead of null.
     */
    List<String> subjectList = new ArrayList<>();
    List<String> teacherList = new ArrayList<>();
    List<String> startTimeList = new ArrayList<>();
    List<String> endTimeList = new ArrayList<>();
    View view;
    RecyclerView routineListView;

    /**
     * Stores the given lists as they are, without copying them. Entry i of each list is read as
     * one routine row, so the lists are expected to share one order and length.
     */
    public ClassRoutinePages(List<String> subjectList, List<String> startTimeList,
                             List<String> endTimeList ,List<String> teacherList){
        this.subjectList = subjectList;
        this.startTimeList = startTimeList;
        this.endTimeList = endTimeList;
        this.teacherList = teacherList;
        // Kept as arguments too, so the page that the system makes again through the empty
        // constructor, after a rotation or a restore, shows the same rows.
        Bundle arguments = new Bundle();
        arguments.putSerializable("subjectList", (Serializable) subjectList);
        arguments.putSerializable("startTimeList", (Serializable) startTimeList);
        arguments.putSerializable("endTimeList", (Serializable) endTimeList);
        arguments.putSerializable("teacherList", (Serializable) teacherList);
        setArguments(arguments);
    }

    /**
     * Used by the system to make the page again; the lists then come from the arguments. With no
     * arguments all four lists stay empty, so the page shows no rows.
     */
    public ClassRoutinePages() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_class_routine_pages, container, false);
        routineListView = view.findViewById(R.id.routineListView);
        routineListView.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            subjectList = (List<String>) getArguments().getSerializable("subjectList");
            startTimeList = (List<String>) getArguments().getSerializable("startTimeList");
            endTimeList = (List<String>) getArguments().getSerializable("endTimeList");
            teacherList = (List<String>) getArguments().getSerializable("teacherList");
        }
        // Built here rather than in onCreateView because it needs both the inflated RecyclerView
        // and a Context.
        ClassRoutineRecycleAdapter adapter = new ClassRoutineRecycleAdapter(getContext(),subjectList,
                startTimeList,endTimeList,teacherList);
        routineListView.setAdapter(adapter);
    }
}
