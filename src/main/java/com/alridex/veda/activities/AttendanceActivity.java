/*
 * The attendance screen. By default it asks for the attendance in the school's mode
 * (AttendanceJson.requestAttendanceNew): subject mode shows SubjectBasedAttendanceAdapter (the
 * profile, then a tab a month), date mode shows AttendanceAdapter (profile and today, totals, then
 * the months). With the extra "table" true it shows the date-mode figures as a table
 * (AttendanceJson.requestAttendance, RVAttendanceAdapter).
 */
package com.alridex.veda.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.SubjectBasedAttendance.adapter.SubjectBasedAttendanceAdapter;
import com.alridex.veda.SubjectBasedAttendance.model.SubjectBasedMonthAttendanceModel;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.AttendanceAdapter;
import com.alridex.veda.attendance.RVAttendanceAdapter;
import com.alridex.veda.json.AttendanceJson;
import com.alridex.veda.model.StudentAttendance;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mode is fixed at creation by the "table" extra. Both branches end by setting an adapter on
 * the same list, or by showing a toast.
 */
public class AttendanceActivity extends AppCompatActivity {
    /**
     * A field because showTable, passed as a method reference, sets its adapter after onCreate has
     * returned.
     */
    private RecyclerView attendanceRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // An absent extra means false, which gives the plain attendance view.
        boolean table = getIntent().getBooleanExtra("table", false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(table ? R.string.attendanceTable : R.string.attendance);
        toolbar.setBackgroundColor(Color.parseColor(preferences.getString("primaryColor", "#D84315")));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        attendanceRecyclerView = findViewById(R.id.attendanceRecyclerView);
        attendanceRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (table) {
            // The id and key are read from preferences and are empty when absent. The raw response
            // text goes to showTable.
            new AttendanceJson().requestAttendance(this, preferences.getString("app_user_id", ""),
                    preferences.getString("publicKey", ""), this::showTable);
        } else {
            // The result comes untyped, and its runtime type picks the view: a StudentAttendance
            // means date mode, a List means subject mode.
            new AttendanceJson().requestAttendanceNew(this, (status, message, attendance) -> {
                if (status && attendance instanceof StudentAttendance) {
                    attendanceRecyclerView.setAdapter(new AttendanceAdapter(this, (StudentAttendance) attendance));
                } else if (status && attendance instanceof List) {
                    // The list is copied into a new ArrayList, with its elements cast to
                    // SubjectBasedMonthAttendanceModel.
                    attendanceRecyclerView.setAdapter(new SubjectBasedAttendanceAdapter(this,
                            new ArrayList<>((List<SubjectBasedMonthAttendanceModel>) attendance)));
                } else {
                    // A false status and any other result type both end here, with the fixed
                    // placeholder text rather than the server's message.
                    Utilities.CustomToast.show(getString(R.string.no_attendance_ph_message), Utilities.CustomToast.ERROR);
                }
            });
        }
    }

    /**
     * Expects JSON such as {"status":"true","message":...}. getString gives the text of message
     * even when it is a nested object, and Gson maps that text onto StudentAttendance.
     */
    private void showTable(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The status is compared as text, so a JSON boolean true also passes, since getString
            // turns it into "true".
            if (jsonObject.getString("status").equals("true")) {
                StudentAttendance studentAttendance = new Gson().fromJson(jsonObject.getString("message"), StudentAttendance.class);
                attendanceRecyclerView.setAdapter(new RVAttendanceAdapter(this, studentAttendance));
            } else {
                Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.ERROR);
            }
        } catch (JSONException e) {
            Utilities.CustomToast.parsingErrorToast();
        }
    }
}
