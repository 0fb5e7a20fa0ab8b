/*
 * Shows a weekly class routine as tabs, one page per day, using a list supplied through the
 * constructor and kept as an argument. After the activity is created it reads the theme colour and
 * the stored student profile to fill the class and section header. It then either fills the view
 * pager with one page per day and links the tabs to it, or shows a no-routine placeholder.
 */
package com.alridex.veda.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.alridex.veda.R;
import com.alridex.veda.adapter.RoutineAdapter;
import com.alridex.veda.model.ClassRoutine;
import com.alridex.veda.model.ClassRoutineDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoutineFragment extends Fragment implements View.OnClickListener {

    private View view;
    private TabLayout classRoutineTab;
    private ViewPager viewPager;
    private RelativeLayout dataLayout, no_data_placeholder;
    private TextView tvGradeSection;
    private SharedPreferences sharedPreferences;
    private String primaryColor, userName;
    /**
     * Holds what the constructor received, kept as an argument; the no-argument constructor with no
     * arguments leaves it empty, which shows the placeholder.
     */
    private List<ClassRoutine> classRoutineList = new ArrayList<>();

    public ClassRoutineFragment(){}

    public ClassRoutineFragment(List<ClassRoutine> classRoutineList){
        this.classRoutineList = classRoutineList;
        // Kept as an argument too, so the fragment that the system makes again through the empty
        // constructor, after a rotation or a restore, shows the same routine.
        Bundle arguments = new Bundle();
        arguments.putSerializable("classRoutineList", (Serializable) classRoutineList);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.class_routine_fragment, container, false);
        initializeViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            classRoutineList = (List<ClassRoutine>) getArguments().getSerializable("classRoutineList");
        }
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        getThemeColor();
        userName = sharedPreferences.getString("userName", "");
        // The profile is stored per user under "studentProfileDetail" followed by the user name.
        String studentProfileJsonString = sharedPreferences.getString("studentProfileDetail"+userName, "");
        try {
            JSONObject jsonObject = new JSONObject(studentProfileJsonString);
            String gradeNum = jsonObject.getString("class");
            String section = jsonObject.getString("section");
            // For class "5" and section "A" the header reads the class1 string, then "5 - A".
            String gradeSection = getResources().getString(R.string.class1) + gradeNum +" - "+ section;
            tvGradeSection.setText(gradeSection);
        } catch (JSONException e) {
            // A missing or malformed profile leaves the header unchanged, and the tab setup below
            // still runs.
            e.printStackTrace();
        }
        setClassRoutineTab();

    }

    @Override
    public void onClick(View view) {

    }

    private void getThemeColor(){
        primaryColor = sharedPreferences.getString("primaryColor", "");
    }

    private void initializeViews(){
        classRoutineTab = view.findViewById(R.id.classRoutineTab);
        viewPager = view.findViewById(R.id.classRoutineViewPager);
        dataLayout = view.findViewById(R.id.dataLayout);
        tvGradeSection = view.findViewById(R.id.tvGradeSection);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
    }

    /**
     * Each day becomes one page built from four parallel lists, kept in step so that index j in
     * each one describes the same period. For example, a day with three periods gives four lists
     * of size three. Page titles are the day names in list order.
     */
    private void setClassRoutineViewPager(ViewPager viewPager, List<ClassRoutine> classRoutineList){
        RoutineAdapter routineAdapter = new RoutineAdapter(getChildFragmentManager());
        String day;
        List<String> subjectList = null;
        List<String> startTimeList = null;
        List<String> endTimeList = null;
        List<String> teacher_nameList = null;
        List<String> classRoutineTitles = new ArrayList<>();
        for (int i = 0;i<classRoutineList.size();i++){
            ClassRoutine classRoutine = classRoutineList.get(i);
            subjectList = new ArrayList<>();
            startTimeList = new ArrayList<>();
            endTimeList = new ArrayList<>();
            teacher_nameList = new ArrayList<>();
            day = classRoutine.getDay();
            classRoutineTitles.add(day);

            List<ClassRoutineDetail> classRoutineDetails = classRoutine.getDetailList();
            for (int j=0;j<classRoutineDetails.size();j++){

                ClassRoutineDetail classRoutineDetail = classRoutineDetails.get(j);
                String subject = classRoutineDetail.getSubject();
                String startTime = classRoutineDetail.getStartTime();
                String endTime = classRoutineDetail.getEndTime();
                String teacherName = classRoutineDetail.getTeacherName();

                subjectList.add(subject);
                startTimeList.add(startTime);
                endTimeList.add(endTime);
                teacher_nameList.add(teacherName);
            }
            ClassRoutinePages classRoutinePages = new ClassRoutinePages(subjectList, startTimeList, endTimeList, teacher_nameList);
            // classRoutineTitles.get(i) is the day added just above, so each page is titled with
            // its own day.
            routineAdapter.addClassFragment(classRoutinePages, classRoutineTitles.get(i));
        }
        viewPager.setAdapter(routineAdapter);
    }

    private void setClassRoutineTab(){
        // An empty adapter is set first; in the data case it is replaced by the filled adapter
        // from setClassRoutineViewPager.
        RoutineAdapter routineAdapter = new RoutineAdapter(getChildFragmentManager());
        viewPager.setAdapter(routineAdapter);
        // Unselected tabs use grey text; the selected tab's text and indicator use the theme
        // colour.
        classRoutineTab.setTabTextColors(Color.parseColor("#aeaeae"), Color.parseColor(primaryColor));
        classRoutineTab.setSelectedTabIndicatorColor(Color.parseColor(primaryColor));
        if(classRoutineList.size() > 0){
            dataLayout.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
            setClassRoutineViewPager(viewPager, classRoutineList);
            // Must come after the filled adapter is set, because the tabs are built from that
            // adapter's page titles.
            classRoutineTab.setupWithViewPager(viewPager);
        }else{
            dataLayout.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_routines).into(imageView);
            TextView title = no_data_placeholder.findViewById(R.id.no_data_header);
            title.setText(R.string.no_class_routine_ph_title);
            TextView message = no_data_placeholder.findViewById(R.id.no_data_footer);
            message.setText(R.string.no_class_routine_ph_message);
        }
    }


}
