/*
 * Fetches assignment data for the current student with Volley POST requests and hands each raw
 * response string unchanged to an AssignmentDataHolder. requestAssignment takes the class,
 * section, month and student ID from its arguments and sends no header. The others read
 * app_user_id and publicKey from default SharedPreferences and send the key as a Public-key
 * header. On any error they deliver an empty string, so the holder can tell failure from data. All
 * requests go through AppController's shared queue, and results arrive on the main thread.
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
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.AssignmentDataHolder;

import java.util.HashMap;
import java.util.Map;

public class AssignmentJson {

    /**
     * Sends no header. As in the other requests, an error reaches the holder as an empty string.
     */
    public void requestAssignment(Context context, String grade, String section, String month, String student_id, final AssignmentDataHolder assignmentDataHolder) {

        final String app_id = AppConstants.appId;
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.portal.example/school/json/homeworkV2"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                assignmentDataHolder.setAssignmentDataHolder(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                assignmentDataHolder.setAssignmentDataHolder("");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> postValue = new HashMap<>();
                postValue.put("class", grade);
                postValue.put("app_id", app_id);
                postValue.put("app_user_id", student_id);
                postValue.put("section", section);
                postValue.put("month", month);
                return postValue;
            }
        };
        // The initial timeout is 5000 ms, with one retry by Volley's default and a backoff
        // multiplier of 2, so the retry waits 15000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts app_id and app_user_id to the assignmentV2 endpoint, and a missing preference is sent
     * as an empty string.
     */
    public void downloadAssignmentList(Context context, final AssignmentDataHolder assignmentDataHolder) {
        SharedPreferences mPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        // These are read when the method is called and captured as finals, so later preference
        // changes do not affect this request.
        final String appUserId = mPreferences.getString("app_user_id", "");
        final String publicKey = mPreferences.getString("publicKey", "");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.portal.example/school/userControlJson/assignmentV2/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                assignmentDataHolder.setAssignmentDataHolder(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Timeouts skip the debug log, but every error, timeouts included, still reports
                // an empty string.
                if (!(volleyError instanceof TimeoutError)) {
                    Utilities.showDebug("Error:", "Error loading volley request");
                }
                assignmentDataHolder.setAssignmentDataHolder("");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> postValue = new HashMap<>();
                postValue.put("app_id", AppConstants.appId);
                postValue.put("app_user_id", appUserId);
                return postValue;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headersSys = new HashMap<>();
                headersSys.put("Public-key", publicKey);
                return headersSys;
            }

        };
        // Two retries with the default multiplier of 1 double the timeout each time, giving up to
        // three attempts of 5000, 10000 and 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Builds the same request as downloadAssignmentList, for the submitted-assignments endpoint.
     * It reads preferences through AppController's base context rather than the context argument,
     * and both reach the same default preference file.
     */
    public void submittedAssignmentList(Context context, final AssignmentDataHolder assignmentDataHolder) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getBaseContext());
        final String appUserId = mPreferences.getString("app_user_id", "");
        final String publicKey = mPreferences.getString("publicKey", "");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.portal.example/school/userControlJson/submittedAssignmentsListV2", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                assignmentDataHolder.setAssignmentDataHolder(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Unlike downloadAssignmentList, this also logs timeouts, with their own message.
                if (volleyError instanceof TimeoutError) {
                    Utilities.showDebug("Error:", "connection timeout");
                } else {
                    Utilities.showDebug("Error:", "Error loading volley request");
                }
                assignmentDataHolder.setAssignmentDataHolder("");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> postValue = new HashMap<>();
                postValue.put("app_id", AppConstants.appId);
                postValue.put("app_user_id", appUserId);
                return postValue;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headersSys = new HashMap<>();
                headersSys.put("Public-key", publicKey);
                return headersSys;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Requests a filtered, paged assignment list: type, from_date, to_date, page and filter are
     * sent as given, alongside the stored IDs.
     */
    public void getAssignmentList(Context context, final AssignmentDataHolder assignmentDataHolder, final String type, final String fromDate, final String toDate, final String page, final String filter) {
        SharedPreferences mPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        final String appUserId = mPreferences.getString("app_user_id", "");
        final String publicKey = mPreferences.getString("publicKey", "");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.portal.example/school/userControlJson/assignmentV3", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                assignmentDataHolder.setAssignmentDataHolder(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (volleyError instanceof TimeoutError) {
                    Utilities.showDebug("Error:", "connection timeout");
                } else {
                    Utilities.showDebug("Error:", "Error loading volley request");
                }
                // As in the other preference-based requests, an empty string marks failure for the
                // holder.
                assignmentDataHolder.setAssignmentDataHolder("");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> postValue = new HashMap<>();
                postValue.put("app_id", AppConstants.appId);
                postValue.put("app_user_id", appUserId);
                postValue.put("type", type);
                postValue.put("from_date", fromDate);
                postValue.put("to_date", toDate);
                postValue.put("page", page);
                postValue.put("filter", filter);
                Log.d("Assignment param", "params : " + postValue.toString());
                return postValue;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headersSys = new HashMap<>();
                headersSys.put("Public-key", publicKey);
                return headersSys;
            }

        };
        // Uses the same retry schedule as downloadAssignmentList: 5000, 10000, then 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts the student's work on an assignment: the description and the uploaded files as a JSON
     * array of {caption, type, file}. The holder gets the raw answer, or "" on an error.
     */
    public void submitAssignment(Context context, final String assignmentId, final String description, final String files, final AssignmentDataHolder assignmentDataHolder) {
        SharedPreferences mPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        final String appUserId = mPreferences.getString("app_user_id", "");
        final String publicKey = mPreferences.getString("publicKey", "");

        StringRequest request = new StringRequest(Request.Method.POST, StaticURL.submitAssignment_V2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                assignmentDataHolder.setAssignmentDataHolder(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Utilities.showDebug("Error:", "Error loading volley request");
                assignmentDataHolder.setAssignmentDataHolder("");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> postValue = new HashMap<>();
                postValue.put("app_id", AppConstants.appId);
                postValue.put("app_user_id", appUserId);
                postValue.put("assignment_id", assignmentId);
                postValue.put("description", description);
                postValue.put("files", files);
                return postValue;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headersSys = new HashMap<>();
                headersSys.put("Public-key", publicKey);
                return headersSys;
            }
        };
        // Sent once: a retry could store the same submission twice.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }
}
