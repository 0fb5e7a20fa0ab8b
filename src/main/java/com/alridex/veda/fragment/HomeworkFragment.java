/*
 * Displays homework that was prepared elsewhere. All columns arrive through the constructor as
 * separate lists plus a date, which are also kept as arguments, and are handed unchanged to
 * HomeworkAdapter, which backs a ListView.
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alridex.veda.R;
import com.alridex.veda.adapter.HomeworkAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeworkFragment extends Fragment {

    private ListView assignmentListView;
    private View view;
    private List<String> subjectList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<String> hwContentList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();
    private List<String> statusList = new ArrayList<>();
    private List<String> obtainedPointsList = new ArrayList<>();
    private List<String> totalPointsList = new ArrayList<>();
    private String date;
    private List<List<String>> listOfList = new ArrayList<>();

    /**
     * Used by the system to make the fragment again; the lists then come from the arguments. With
     * no arguments every list stays empty and date null, so the instance shows no rows.
     */
    public HomeworkFragment() {
    }

    /**
     * Lists are stored by reference, so changes the caller later makes to them are seen by the
     * adapter built in onCreateView.
     */
    public HomeworkFragment(List<String> subjectList, List<String> titleList, List<String> hwContentList,
                            List<String> dayList, String date, List<String> statusList, List<List<String>> listOfList,
                            List<String> obtainedPointsList, List<String> totalPointsList) {
        this.subjectList = subjectList;
        this.titleList = titleList;
        this.hwContentList = hwContentList;
        this.dayList = dayList;
        this.date = date;
        this.listOfList = listOfList;
        this.statusList = statusList;
        this.obtainedPointsList = obtainedPointsList;
        this.totalPointsList = totalPointsList;
        // Kept as arguments too, so the fragment that the system makes again through the empty
        // constructor, after a rotation or a restore, shows the same homework.
        Bundle arguments = new Bundle();
        arguments.putSerializable("subjectList", (Serializable) subjectList);
        arguments.putSerializable("titleList", (Serializable) titleList);
        arguments.putSerializable("hwContentList", (Serializable) hwContentList);
        arguments.putSerializable("dayList", (Serializable) dayList);
        arguments.putString("date", date);
        arguments.putSerializable("statusList", (Serializable) statusList);
        arguments.putSerializable("listOfList", (Serializable) listOfList);
        arguments.putSerializable("obtainedPointsList", (Serializable) obtainedPointsList);
        arguments.putSerializable("totalPointsList", (Serializable) totalPointsList);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_homework, container, false);
        if (getArguments() != null) {
            subjectList = (List<String>) getArguments().getSerializable("subjectList");
            titleList = (List<String>) getArguments().getSerializable("titleList");
            hwContentList = (List<String>) getArguments().getSerializable("hwContentList");
            dayList = (List<String>) getArguments().getSerializable("dayList");
            date = getArguments().getString("date");
            statusList = (List<String>) getArguments().getSerializable("statusList");
            listOfList = (List<List<String>>) getArguments().getSerializable("listOfList");
            obtainedPointsList = (List<String>) getArguments().getSerializable("obtainedPointsList");
            totalPointsList = (List<String>) getArguments().getSerializable("totalPointsList");
        }

        initializeViews();
        // A new adapter over the stored lists is built each time the view is created.
        HomeworkAdapter adapter = new HomeworkAdapter(getContext(), subjectList, titleList,
                hwContentList, dayList, date, statusList, listOfList, obtainedPointsList,totalPointsList);
        assignmentListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return view;
    }

    private void initializeViews() {

        assignmentListView = view.findViewById(R.id.homeworkListView);
    }
}
