/*
 * The student's absence notes: lists them (StaticURL.ABSENT_NOTE_LIST) and sends a new one
 * (StaticURL.ADD_ABSENT_NOTE) with its cause, detail, first and last day ("yyyy-MM-dd") and the
 * uploaded files (caption, type and address of each). The holder gets the status and the message: the notes as JSON
 * text for a listing, the server's answer for a note sent, or the network's error text.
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
import com.alridex.veda.model.AssignmentFile;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AbsentNoteJson {
    private SharedPreferences preferences;

    public AbsentNoteJson(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void requestAbsentNoteList(JsonResponseHolder jsonResponseHolder) {
        post(StaticURL.ABSENT_NOTE_LIST, new HashMap<>(), jsonResponseHolder);
    }

    public void sendAbsentNote(String cause, String detail, String absentFrom, String absentTo, List<AssignmentFile> fileList,
                               JsonResponseHolder jsonResponseHolder) {
        Map<String, String> fields = new HashMap<>();
        fields.put("cause", cause);
        fields.put("detail", detail);
        fields.put("absent_from", absentFrom);
        fields.put("absent_to", absentTo);
        fields.put("files", new Gson().toJson(fileList));
        post(StaticURL.ADD_ABSENT_NOTE, fields, jsonResponseHolder);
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
