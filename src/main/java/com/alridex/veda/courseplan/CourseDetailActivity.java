/*
 * Shows one course-plan or lesson-plan entry, passed in the intent as a serialized
 * CoursePlanModel.Data under "coursePlanDetails". The "isLesson" flag chooses the toolbar title
 * and the layout variant, so onCreate reads it before initializeViews, which branches on it, and
 * setupDetailData then fills the views from the model. In lesson mode the entry's files appear in
 * a horizontal list and code and credit are hidden. In course mode a lessonPlan link reopens
 * CoursePlanActivity in lesson mode for this course's id.
 */
package com.alridex.veda.courseplan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.helper.BaseAppCompatActivity;
import com.solidfire.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private TextView code;
    private TextView subject;
    private TextView teachingHour;
    private WebView webviewDescription;
    private WebView webviewExpectedOutcomes;
    private TextView links;
    private TextView credit;
    private TextView lessonPlan;
    private TextView description;
    /**
     * Must be non-null once onCreate has read the extra, because setupDetailData and onClick
     * dereference it without checks.
     */
    CoursePlanModel.Data coursePlanModel;

    private boolean isLesson = false;
    private RecyclerView recycler_view_lesson_plan;
    private Toolbar toolbar;

    private String primaryColor;
    private SharedPreferences prefs;

    private TextView expectedOutcomes;

    private LessonImageViewerAdapter lessonImageViewerAdapter;
    List<CoursePlanModel.Files> filesList = new ArrayList<>();

    /**
     * Built in setupDetailData with one line per website link.
     */
    String concatLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = prefs.getString("primaryColor", "");

        coursePlanModel = (CoursePlanModel.Data) getIntent().getSerializableExtra("coursePlanDetails");
        Log.e("course plan resp", new Gson().toJson(coursePlanModel));
        // Read before initializeViews, because that method uses it to choose which views to show.
        isLesson = getIntent().getBooleanExtra("isLesson", false);
        super.setStatusBar(primaryColor);

        initializeViews();
        if (isLesson)
            configureToolbar(toolbar, getResources().getString(R.string.lesson_plan_detail), primaryColor);
        else
            configureToolbar(toolbar, getResources().getString(R.string.course_plan_detail), primaryColor);

        setupDetailData();
    }

    @Override
    public void initializeViews() {
        toolbar = findViewById(R.id.assetsToolbar);
        code = findViewById(R.id.code);
        subject = findViewById(R.id.subject);
        teachingHour = findViewById(R.id.teachingHour);
        webviewDescription = findViewById(R.id.webviewDescription);
        webviewExpectedOutcomes = findViewById(R.id.webviewExpectedOutcomes);
        links = findViewById(R.id.links);
        credit = findViewById(R.id.credit);
        lessonPlan = findViewById(R.id.lessonPlan);
        recycler_view_lesson_plan = findViewById(R.id.recycler_view_lesson_plan);

        // Lesson mode shows files instead of the lesson-plan link and hides the course-only
        // fields.
        if (isLesson) {
            lessonPlan.setVisibility(View.GONE);

            recycler_view_lesson_plan.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recycler_view_lesson_plan.setLayoutManager(layoutManager);
            recycler_view_lesson_plan.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, 0, 20, 0));
            code.setVisibility(View.GONE);
            credit.setVisibility(View.GONE);
        } else {
            lessonPlan.setVisibility(View.VISIBLE);
            lessonPlan.setOnClickListener(this);

            recycler_view_lesson_plan.setVisibility(View.GONE);
            // Course mode has no file list, so its heading is hidden too.
            findViewById(R.id.fileTV).setVisibility(View.GONE);
        }

    }

    private void setupDetailData() {
        if (isLesson) {
            lessonImageViewerAdapter = new LessonImageViewerAdapter(this, coursePlanModel.getFilesList());
            recycler_view_lesson_plan.setAdapter(lessonImageViewerAdapter);
            subject.setText(coursePlanModel.getChapter());
        } else {
            code.setText("Code: " + coursePlanModel.getCode());
            credit.setText("Credit: " + coursePlanModel.getCredits());
            subject.setText(coursePlanModel.getSubject());
        }

        teachingHour.setText("Teaching Hour: " + coursePlanModel.getTeaching_minutes());

        // Description and expected outcomes must be non-null strings; an empty one hides its
        // WebView, otherwise it is rendered as UTF-8 HTML with no base URL.
        if (coursePlanModel.getDescription().isEmpty()) {
            webviewDescription.setVisibility(View.GONE);
        } else {
            webviewDescription.setVisibility(View.VISIBLE);
            webviewDescription.loadDataWithBaseURL(null, coursePlanModel.getDescription(), "text/html", "utf-8", null);
        }

        // Each link ends with a newline; for example, ["a", "b"] becomes "a\nb\n", and an empty
        // list leaves the text empty.
        for (String item : coursePlanModel.getWebsite_links())
            concatLink += item + "\n";
        links.setText(concatLink);

        if (coursePlanModel.getExpected_outcomes().isEmpty()) {
            webviewExpectedOutcomes.setVisibility(View.GONE);
        } else {
            webviewExpectedOutcomes.setVisibility(View.VISIBLE);
            webviewExpectedOutcomes.loadDataWithBaseURL(null, coursePlanModel.getExpected_outcomes(), "text/html", "utf-8", null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lessonPlan:
                // Opens the plan list again in lesson mode, keyed by this course's id.
                Intent intent = new Intent(this, CoursePlanActivity.class);
                intent.putExtra("isLesson", true);
                intent.putExtra("coursePlanId", coursePlanModel.getId());
                startActivity(intent);
                break;
        }
    }
}
