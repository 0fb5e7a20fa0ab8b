/*
 * The rows of HomeworkFragment: one homework a row, from parallel lists (subject, title, text,
 * day, status, pictures, points obtained and total). The row shows the first picture; a tap on it
 * opens all the homework's pictures in HomeworkFullImage.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.HomeworkFullImage;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Every list shares one index per homework. Rows are drawn with ListView's reuse of row views.
 */
public class HomeworkAdapter extends BaseAdapter {

    private final Context context;
    /**
     * These lists are held by reference, not copied.
     */
    private final List<String> subjectList, titleList, hwContentList, dayList, statusList, obtainedPointsList, totalPointsList;
    private final List<List<String>> listOfList;

    /** date is the month the lists are for; each row shows its own day. */
    public HomeworkAdapter(Context context, List<String> subjectList, List<String> titleList, List<String> hwContentList,
                           List<String> dayList, String date, List<String> statusList, List<List<String>> listOfList,
                           List<String> obtainedPointsList, List<String> totalPointsList) {
        this.context = context;
        this.subjectList = subjectList;
        this.titleList = titleList;
        this.hwContentList = hwContentList;
        this.dayList = dayList;
        this.statusList = statusList;
        this.listOfList = listOfList;
        this.obtainedPointsList = obtainedPointsList;
        this.totalPointsList = totalPointsList;
    }

    @Override
    public int getCount() {
        // The count follows subjectList; every other list, and listOfList, needs at least that
        // many entries.
        return subjectList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives the homework's title string, not a model object.
        return titleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row keeps its old contents, so every field below is set again on each call
        // and nothing from the previous homework stays.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.homework_row, parent, false);
        }
        ((TextView) view.findViewById(R.id.homeworkSubjectTV)).setText(subjectList.get(position));
        ((TextView) view.findViewById(R.id.homeworkDayTV)).setText(Utilities.formatToClientDate(dayList.get(position)));
        ((TextView) view.findViewById(R.id.homeworkTitleTV)).setText(titleList.get(position));
        ((TextView) view.findViewById(R.id.homeworkContentTV)).setText(hwContentList.get(position));
        ((TextView) view.findViewById(R.id.homeworkStatusTV)).setText(statusList.get(position));
        // The points line is hidden when the total is empty; otherwise R.string.pointsOf is
        // formatted with the obtained points first and the total second, e.g. "7" and "10".
        TextView points = view.findViewById(R.id.homeworkPointsTV);
        String total = totalPointsList.get(position);
        points.setVisibility(total.isEmpty() ? View.GONE : View.VISIBLE);
        points.setText(context.getString(R.string.pointsOf, obtainedPointsList.get(position), total));

        ImageView picture = view.findViewById(R.id.homeworkImageIV);
        List<String> pictures = listOfList.get(position);
        // With no pictures the image view is hidden and nothing is loaded.
        picture.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
        if (!pictures.isEmpty()) {
            // Only the first picture is loaded into the row.
            Glide.with(context).load(pictures.get(0)).into(picture);
            // The row's list is copied into a new ArrayList because putStringArrayListExtra
            // accepts only ArrayList; the extra key is "PhotosOfHomework".
            picture.setOnClickListener(v -> context.startActivity(new Intent(context, HomeworkFullImage.class)
                    .putStringArrayListExtra("PhotosOfHomework", new ArrayList<>(pictures))));
        }
        return view;
    }
}
