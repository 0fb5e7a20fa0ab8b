/*
 * Teacher evaluation: the teachers of the student's class (StaticURL.TEACHER_LIST), one teacher's
 * questions with their answers (StaticURL.GET_EVALUATION_DATA) and the chosen answers sent for
 * that teacher (StaticURL.SUBMIT_TEACHER_EVALUATION, a JSON array of question_id and answer_id).
 * The holder gets the status and the message: the list as JSON text, the server's answer, or the
 * network's error text.
 */
package com.alridex.veda.json;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.R;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.JsonResponseHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherEvaluationJson {
    private SharedPreferences preferences;

    public TeacherEvaluationJson(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void requestTeacherList(JsonResponseHolder jsonResponseHolder) {
        post(StaticURL.TEACHER_LIST, new HashMap<>(), jsonResponseHolder);
    }

    public void requestEvaluationData(String teacherId, JsonResponseHolder jsonResponseHolder) {
        Map<String, String> fields = new HashMap<>();
        fields.put("teacher_id", teacherId);
        post(StaticURL.GET_EVALUATION_DATA, fields, jsonResponseHolder);
    }

    public void submitEvaluation(String teacherId, String answers, JsonResponseHolder jsonResponseHolder) {
        Map<String, String> fields = new HashMap<>();
        fields.put("teacher_id", teacherId);
        fields.put("answers", answers);
        post(StaticURL.SUBMIT_TEACHER_EVALUATION, fields, jsonResponseHolder);
    }

    private void post(String path, final Map<String, String> fields, final JsonResponseHolder jsonResponseHolder) {
        StringRequest request = new StringRequest(Request.Method.POST, StaticURL.baseUrl + path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                } catch (JSONException e) {
                    jsonResponseHolder.onResponse("false", AppController.getInstance().getString(R.string.errorInParse));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                jsonResponseHolder.onResponse("false", AppController.getInstance().getString(R.string.network_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                fields.put("app_id", AppConstants.appId);
                fields.put("app_user_id", preferences.getString("app_user_id", ""));
                return fields;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", preferences.getString("publicKey", ""));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }
}
