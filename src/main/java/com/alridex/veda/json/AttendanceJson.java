/*
 * Fetches the student's attendance from the school's attendance endpoint in two ways.
 * requestAttendance posts the given user id and key and passes the raw response straight to an
 * AttendanceDataHolder. requestAttendanceNew reads the user id and key from default shared
 * preferences, adds an app_version field, and branches on the response's attendance_type. For
 * "subject" it builds month-by-subject models; for "date" it hands the body to
 * getAttendanceFromJson, which builds totals, today, last-seven-days and monthly figures. A
 * successful result of either kind is stored as Gson JSON under the "attendance" preference before
 * the SubjectBasedAttendanceHolder is told, and every failure reports false with null.
 */
package com.alridex.veda.json;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.SubjectBasedAttendance.json.SubjectBasedAttendanceHolder;
import com.alridex.veda.SubjectBasedAttendance.model.SubjectBasedAttendanceDetailModel;
import com.alridex.veda.SubjectBasedAttendance.model.SubjectBasedMonthAttendanceModel;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.AttendanceDataHolder;
import com.alridex.veda.model.LastSevenDays;
import com.alridex.veda.model.Monthly;
import com.alridex.veda.model.StudentAttendance;
import com.alridex.veda.model.Today;
import com.alridex.veda.model.Total;
import com.solidfire.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceJson {

    /**
     * Does no parsing: the response body reaches the holder unchanged, whatever its status field
     * says. A network or server error reaches it as an empty string.
     */
    public void requestAttendance(final Context context, final String app_user_id, final String publicKey
            , final AttendanceDataHolder attendanceDataHolder) {
        final String app_id = AppConstants.appId;
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.schoolportal.example/school/userControlJson/attendance",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        attendanceDataHolder.setAttendance(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                attendanceDataHolder.setAttendance("");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                // Only the app id and user id are sent here; unlike requestAttendanceNew, no
                // app_version field is added.
                parameters.put("app_id", app_id);

                parameters.put("app_user_id", app_user_id);
                return parameters;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", publicKey);
                return params;
            }
        };

        // Same retry policy as the other requests: a 5000 ms first timeout, then 15000 ms for
        // Volley's single default retry after the 2.0 backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                2.0F));
        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Takes no user id or key arguments because both come from preferences. They must be stored
     * under "app_user_id" and "publicKey" before the call, or empty strings are sent.
     */
    public void requestAttendanceNew(final Context context, final SubjectBasedAttendanceHolder subjectBasedAttendanceHolder) {
        final SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // A separate editor, used only in the success branches to cache the parsed result.
        final SharedPreferences.Editor getPrefsEditor = PreferenceManager
                .getDefaultSharedPreferences(context).edit();

        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.schoolportal.example/school/userControlJson/attendance",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Logs the full response body at debug level.
                            Log.d("Attendance Json", "Response : " + response);
                            // Both conditions test status first, so when status is not "true",
                            // attendance_type is never read and a reply without it falls through
                            // to the false branch. When status is "true" but attendance_type is
                            // missing, getString throws and the catch reports false. Both
                            // comparisons ignore case.
                            if (jsonObject.getString("status").equalsIgnoreCase("true") && jsonObject.getString("attendance_type").equalsIgnoreCase("subject")) {
                                // In subject mode, "message" is an array of months, each holding
                                // an "attendance" array of per-subject day counts read as ints. A
                                // non-numeric count throws, and the whole result is reported as a
                                // failure.
                                JSONArray jsonArray = jsonObject.getJSONArray("message");
                                List<SubjectBasedMonthAttendanceModel> subjectBasedMonthAttendanceModelList = new ArrayList<>();
                                for (int x = 0; x < jsonArray.length(); x++) {
                                    JSONObject innerObject = jsonArray.getJSONObject(x);
                                    SubjectBasedMonthAttendanceModel subjectBasedMonthAttendanceModel = new SubjectBasedMonthAttendanceModel();
                                    subjectBasedMonthAttendanceModel.setMonth(innerObject.getString("month"));

                                    JSONArray attendanceArray = innerObject.getJSONArray("attendance");
                                    ArrayList<SubjectBasedAttendanceDetailModel> subjectBasedAttendanceDetailModelList = new ArrayList<>();
                                    for (int y = 0; y < attendanceArray.length(); y++) {
                                        SubjectBasedAttendanceDetailModel subjectBasedAttendanceDetailModel = new SubjectBasedAttendanceDetailModel();
                                        JSONObject attendanceObject = attendanceArray.getJSONObject(y);

                                        subjectBasedAttendanceDetailModel.setSubject(attendanceObject.getString("subject"));
                                        subjectBasedAttendanceDetailModel.setOperating_days(attendanceObject.getInt("operating_days"));
                                        subjectBasedAttendanceDetailModel.setAbsent_days(attendanceObject.getInt("absent_days"));
                                        subjectBasedAttendanceDetailModel.setPresent_days(attendanceObject.getInt("present_days"));
                                        subjectBasedAttendanceDetailModelList.add(subjectBasedAttendanceDetailModel);
                                    }

                                    subjectBasedMonthAttendanceModel.setSubjectBasedAttendanceDetailModels(subjectBasedAttendanceDetailModelList);
                                    subjectBasedMonthAttendanceModelList.add(subjectBasedMonthAttendanceModel);
                                }

                                // commit writes synchronously, so the cached copy is on disk
                                // before the holder is notified. The "attendance" key holds a list
                                // of months here but a single StudentAttendance in the date
                                // branch, so a reader must know which mode produced it.
                                getPrefsEditor.putString("attendance", new Gson().toJson(subjectBasedMonthAttendanceModelList));
                                getPrefsEditor.commit();
                                subjectBasedAttendanceHolder.onSubjectBasedAttendanceSet(true, "", subjectBasedMonthAttendanceModelList);
                            }else if (jsonObject.getString("status").equalsIgnoreCase("true") && jsonObject.getString("attendance_type").equalsIgnoreCase("date")
                                    && getAttendanceFromJson(response) != null){
                                // A reply getAttendanceFromJson cannot read falls to the failure
                                // below. It runs again for the cached copy and for the holder, so
                                // the two are separate objects built from the same text.
                                getPrefsEditor.putString("attendance", new Gson().toJson(getAttendanceFromJson(response)));
                                getPrefsEditor.commit();
                                subjectBasedAttendanceHolder.onSubjectBasedAttendanceSet(true, "", getAttendanceFromJson(response));
                            }else{
                                subjectBasedAttendanceHolder.onSubjectBasedAttendanceSet(false, "", null);
                            }

                        } catch (JSONException e) {
                            subjectBasedAttendanceHolder.onSubjectBasedAttendanceSet(false, "", null);
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors, reported once retries are used up, give failure with a
                // null result.
                subjectBasedAttendanceHolder.onSubjectBasedAttendanceSet(false, "", null);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("app_id", AppConstants.appId);

                // Always the fixed value "subject" here; the reply's attendance_type still decides
                // which parser runs.
                parameters.put("app_version", "subject");

                // Read when Volley builds the request body, so the preference value at send time
                // is used.
                parameters.put("app_user_id", getPrefs.getString("app_user_id", ""));
                return parameters;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", getPrefs.getString("publicKey", ""));
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                2.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Returns null when status is not "true" (in any letter case, as requestAttendanceNew reads it)
     * or when any required field is missing. Callers get no other error signal.
     */
    private StudentAttendance getAttendanceFromJson(String result) {
        StudentAttendance studentAttendance;
        List<Monthly> monthlyList = new ArrayList<>();
        Total total = new Total();
        Today today = new Today();
        LastSevenDays lastSevenDays = new LastSevenDays();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            // message is read as a string and parsed again, which works whether the server sends a
            // nested object or JSON text inside a string. This happens before the status check, so
            // a non-JSON message throws and ends in null even for a false status.
            JSONObject innerObject = new JSONObject(jsonObject.getString("message"));
            if (status.equalsIgnoreCase("true")) {
                JSONObject totalObject = innerObject.getJSONObject("total");
                // All day counts are kept as strings here, unlike the int counts of the subject
                // mode.
                total.setOperatingDays(totalObject.getString("operating_days"));
                total.setAbsentDays(totalObject.getString("absent_days"));
                total.setPresentDays(totalObject.getString("present_days"));

                JSONObject todayObject = innerObject.getJSONObject("today");
                today.setOperatingDays(todayObject.getString("operating_days"));
                today.setAbsentDays(todayObject.getString("absent_days"));
                today.setPresentDays(todayObject.getString("present_days"));
                // today also carries the date text the server supplied under "today".
                today.setTodayDate(todayObject.getString("today"));

                JSONObject lastSevenDaysObject = innerObject.getJSONObject("last_seven_days");
                lastSevenDays.setOperatingDays(lastSevenDaysObject.getString("operating_days"));
                lastSevenDays.setAbsentDays(lastSevenDaysObject.getString("absent_days"));
                lastSevenDays.setPresentDays(lastSevenDaysObject.getString("present_days"));
                lastSevenDays.setFromDate(lastSevenDaysObject.getString("from_date"));
                lastSevenDays.setToDate(lastSevenDaysObject.getString("to_date"));

                // Months keep the server's order; an empty array gives an empty monthly list, not
                // null.
                JSONArray monthlyArray = innerObject.getJSONArray("monthly");
                for (int i = 0; i < monthlyArray.length(); i++) {
                    Monthly monthly = new Monthly();
                    JSONObject monthlyObject = monthlyArray.getJSONObject(i);
                    monthly.setMonth(monthlyObject.getString("month"));
                    monthly.setAbsentDays(monthlyObject.getString("absent_days"));
                    monthly.setOperatingDays(monthlyObject.getString("operating_days"));
                    monthly.setPresentDays(monthlyObject.getString("present_days"));
                    monthlyList.add(monthly);
                }

                studentAttendance = new StudentAttendance();
                studentAttendance.setToday(today);
                studentAttendance.setLastSevenDays(lastSevenDays);
                studentAttendance.setMonthlyList(monthlyList);
                studentAttendance.setTotal(total);
                return studentAttendance;
            } else {
                return null;
            }

        } catch (JSONException e) {
            // The exception is only printed; the method then falls through to return null.
            e.printStackTrace();
        }

        return null;
    }
}
