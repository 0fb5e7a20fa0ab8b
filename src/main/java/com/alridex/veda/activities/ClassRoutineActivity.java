/*
 * The class routine screen: fetches the routine of the student's class and section and shows it
 * in ClassRoutineFragment, a tab per day (its placeholder when there is none).
 */
package com.alridex.veda.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.fragment.ClassRoutineFragment;
import com.alridex.veda.json.ClassRoutineJson;
import com.alridex.veda.model.ClassRoutine;
import com.alridex.veda.model.ClassRoutineDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the routine here and hands the fragment a ready list of days.
 */
public class ClassRoutineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared host layout, which supplies the fragmentContainer that the routine fragment
        // goes into.
        setContentView(R.layout.activity_fragment_host);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.classRoutine);
        toolbar.setBackgroundColor(Color.parseColor(preferences.getString("primaryColor", "#D84315")));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        // Class and section come from preferences and are empty when absent. The status arrives as
        // text.
        new ClassRoutineJson().requestClassRoutine(preferences.getString("class", ""), preferences.getString("section", ""), (status, message) -> {
            List<ClassRoutine> classRoutineList = new ArrayList<>();
            if (status.equals("true")) {
                try {
                    // message holds an array of days, e.g.
                    // [{"day":"Sunday","routine":[{"subject":"Maths","start_time":"10:00","end_time":"10:45","teacher_name":"..."}]}].
                    // Each period becomes a ClassRoutineDetail.
                    JSONArray days = new JSONArray(message);
                    for (int i = 0; i < days.length(); i++) {
                        JSONObject day = days.getJSONObject(i);
                        JSONArray periods = day.getJSONArray("routine");
                        List<ClassRoutineDetail> detailList = new ArrayList<>();
                        for (int j = 0; j < periods.length(); j++) {
                            JSONObject period = periods.getJSONObject(j);
                            detailList.add(new ClassRoutineDetail(period.getString("subject"), period.getString("start_time"),
                                    period.getString("end_time"), period.getString("teacher_name")));
                        }
                        classRoutineList.add(new ClassRoutine(day.getString("day"), detailList));
                    }
                } catch (JSONException e) {
                    Utilities.CustomToast.parsingErrorToast();
                }
            } else {
                Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR);
            }
            // The answer can come after the screen has started closing, and then no fragment is
            // added. commitAllowingStateLoss avoids the exception that commit throws once the
            // state has been saved.
            if (!isFinishing()) {
                // replace, not add, so the container holds only this routine.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragmentContainer, new ClassRoutineFragment(classRoutineList)).commitAllowingStateLoss();
            }
        });
    }
}
