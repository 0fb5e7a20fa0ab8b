/*
 * Fetches the student's homework data from the school server in two ways. requestTodaysHomework
 * posts the stored class and section with the app and user ids, then hands the raw response
 * string, or null, to an AssignmentDataHolder for the caller to parse. getTodaysAssignment instead
 * reuses AssignmentJson's assignment-list request. It parses every dated group of assignments,
 * with their attached and submitted files, into model objects, and reports through
 * TimelineAssignmentListener only the group whose date equals today. Both methods return nothing,
 * so results arrive only through the holder or listener.
 */
package com.alridex.veda.json;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.AssignmentDataHolder;
import com.alridex.veda.model.AssignmentAssignment;
import com.alridex.veda.model.AssignmentFile;
import com.alridex.veda.model.AssignmentListOfDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentTodayJson {

    /**
     * Reads class and section from the default shared preferences once, at call time, so a value
     * stored later is not used by this request. Missing keys are sent as empty strings.
     */
    public void requestTodaysHomework(final Context context, final String publicKey, final String app_user_id, final AssignmentDataHolder assignmentDataHolder) {
        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        final String app_id = AppConstants.appId;
        final String gradeNew = getPrefs.getString("class", "");
        final String sectionNew = getPrefs.getString("section", "");

        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.schoolportal.example/school/userControlJson/todaysHomeworkV2",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Android's getString turns a JSON boolean true into "true", so either
                            // a boolean or the string "true" counts as success. Any other value,
                            // such as false, hands null to the holder, as does a body that is not
                            // JSON or lacks "status", or a network or server error.
                            if (jsonObject.getString("status").equals("true")) {
                                assignmentDataHolder.setAssignmentDataHolder(response);
                            } else {
                                assignmentDataHolder.setAssignmentDataHolder(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            assignmentDataHolder.setAssignmentDataHolder(null);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                assignmentDataHolder.setAssignmentDataHolder(null);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These become form fields of the POST body. All four values were captured when
                // the enclosing method ran.
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("class", gradeNew);
                parameters.put("app_id", app_id);
                parameters.put("section", sectionNew);
                parameters.put("app_user_id", app_user_id);

                return parameters;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The caller's public key travels as a request header rather than as a body field.
                params.put("Public-key", publicKey);
                return params;
            }
        };

        // The first attempt times out after 5000 ms. With Volley's default of one retry, the 2.0
        // multiplier grows the timeout to 5000 + 5000 × 2 = 15000 ms for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                2.0F));
        // Queued on the app-wide request queue; the method returns at once and the result comes
        // later through the holder.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Receives the parsed list, which holds at most one dated group: today's, or none.
     */
    public interface TimelineAssignmentListener {
        void onAssignmentListReceived(List<AssignmentListOfDataModel> assignmentListOfDataModels);
    }

    /**
     * Delegates the network call to AssignmentJson.getAssignmentList with the fixed trailing
     * arguments shown at the end, then parses the string that call supplies to this holder.
     */
    public void getTodaysAssignment(Context context, final TimelineAssignmentListener timelineAssignmentListener) {
        new AssignmentJson().getAssignmentList(context, new AssignmentDataHolder() {
            @Override
            public void setAssignmentDataHolder(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean accepts a JSON boolean or the strings "true" and "false". When
                    // status is false nothing is reported and the listener is never called.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<AssignmentListOfDataModel> assignmentListOfDataModels = new ArrayList<>();
                        // Each data element is one dated group. Its assignments are parsed in full
                        // before its date is checked, so a malformed entry in an earlier,
                        // non-matching group still aborts the whole parse.
                        for (int x = 0; x < jsonArray.length(); x++) {
                            JSONObject innerObject = jsonArray.getJSONObject(x);
                            AssignmentListOfDataModel assignmentListOfDataModel = new AssignmentListOfDataModel();

                            JSONArray assignmentArray = innerObject.getJSONArray("assignments");
                            List<AssignmentAssignment> assignmentAssignmentList = new ArrayList<>();

                            // assignment
                            for (int y = 0; y < assignmentArray.length(); y++) {
                                JSONObject assignmentObject = assignmentArray.getJSONObject(y);
                                AssignmentAssignment assignmentAssignment = new AssignmentAssignment();

                                // Both "file" and "submitted_file" must be present as arrays,
                                // though they may be empty. Each entry needs caption, type and
                                // file, or a JSONException ends parsing.
                                JSONArray fileArray = assignmentObject.getJSONArray("file");
                                List<AssignmentFile> assignmentFileList = new ArrayList<>();

                                for (int a = 0; a < fileArray.length(); a++) {
                                    JSONObject fileObject = fileArray.getJSONObject(a);
                                    assignmentFileList.add(new AssignmentFile(fileObject.getString("caption")
                                            , fileObject.getString("type"), fileObject.getString("file")));

                                }

                                JSONArray submittedFileArray = assignmentObject.getJSONArray("submitted_file");
                                List<AssignmentFile> assignmentSubmittedFileList = new ArrayList<>();

                                for (int a = 0; a < submittedFileArray.length(); a++) {
                                    JSONObject fileObject = submittedFileArray.getJSONObject(a);
                                    assignmentSubmittedFileList.add(new AssignmentFile(fileObject.getString("caption")
                                            , fileObject.getString("type"), fileObject.getString("file")));

                                }

                                assignmentAssignment.setId(assignmentObject.getString("id"));
                                assignmentAssignment.setUserId(assignmentObject.getString("user_id"));
                                assignmentAssignment.setSubject(assignmentObject.getString("subject"));
                                String deadline;
                                // When deadline_time is present the two parts are joined by one
                                // space, so deadline "D" and deadline_time "T" become "D T".
                                // Without it the bare deadline is kept.
                                if (assignmentObject.has("deadline_time")) {
                                    deadline = assignmentObject.getString("deadline") + " " + assignmentObject.getString("deadline_time");
                                } else {
                                    deadline = assignmentObject.getString("deadline");
                                }
                                assignmentAssignment.setDeadline(deadline);
                                // redo_due_day is optional and defaults to 0. getInt also accepts
                                // a numeric string such as "3".
                                if (assignmentObject.has("redo_due_day")) {
                                    assignmentAssignment.setRedoDueDay(assignmentObject.getInt("redo_due_day"));
                                } else {
                                    assignmentAssignment.setRedoDueDay(0);
                                }
                                assignmentAssignment.setTitle(assignmentObject.getString("title"));
                                assignmentAssignment.setRemarks(assignmentObject.getString("remarks"));
                                assignmentAssignment.setGrade(assignmentObject.getString("class"));
                                assignmentAssignment.setSection(assignmentObject.getString("section"));
                                assignmentAssignment.setDescription(assignmentObject.getString("description"));
                                assignmentAssignment.setYear(assignmentObject.getString("year"));
                                assignmentAssignment.setLink(assignmentObject.getString("link"));
                                assignmentAssignment.setAssignment_notes(assignmentObject.getString("assignment_notes"));
                                assignmentAssignment.setCan_submit_after_deadline(assignmentObject.getString("can_submit_after_deadline"));
                                assignmentAssignment.setSubmission_needed(assignmentObject.getString("submission_needed"));
                                assignmentAssignment.setStatus(assignmentObject.getString("status"));
                                assignmentAssignment.setAdded_date(assignmentObject.getString("added_date"));
                                assignmentAssignment.setUpdated_date(assignmentObject.getString("updated_date"));
                                assignmentAssignment.setSubmitted_date(assignmentObject.getString("submitted_date"));
                                // The submitted_description field feeds both this student
                                // description and the submitted description set below.
                                assignmentAssignment.setStudents_description(assignmentObject.getString("submitted_description"));
                                assignmentAssignment.setChecked_status(assignmentObject.getString("checked_status"));
                                assignmentAssignment.setSubmitted_status(assignmentObject.getString("submitted_status"));
                                assignmentAssignment.setChecked_status_message(assignmentObject.getString("checked_status_message"));
                                assignmentAssignment.setSubmitted_description(assignmentObject.getString("submitted_description"));
                                assignmentAssignment.setSubmitted_id(assignmentObject.getString("submitted_id"));
                                assignmentAssignment.setPoints_obtained(assignmentObject.getString("points_obtained"));
                                assignmentAssignment.setPoints(assignmentObject.getString("points"));


                                assignmentAssignment.setAssignmentFileList(assignmentFileList);
                                assignmentAssignment.setAssignmentSubmittedFileList(assignmentSubmittedFileList);
                                assignmentAssignmentList.add(assignmentAssignment);
                            }

                            // The date check is a case-insensitive string comparison with
                            // Utilities.getTodaysDate(), so the server's date text must use the
                            // same format. The break stops at the first match, leaving at most one
                            // group in the list; if no group matches, the listener gets an empty
                            // list.
                            if (innerObject.getString("date").equalsIgnoreCase(Utilities.getTodaysDate())) {
                                assignmentListOfDataModel.setDate(innerObject.getString("date"));
                                assignmentListOfDataModel.setAssignmentAssignmentList(assignmentAssignmentList);
                                assignmentListOfDataModels.add(assignmentListOfDataModel);
                                break;
                            }
                        }

                        timelineAssignmentListener.onAssignmentListReceived(assignmentListOfDataModels);
                    }

                } catch (Exception e) {
                    // Every exception is caught here, not only JSONException, so any missing key
                    // or bad value ends parsing with a printed stack trace and no listener call.
                    e.printStackTrace();
                }
            }
        }, "assignments", "", "", "0", "all");
    }
}
