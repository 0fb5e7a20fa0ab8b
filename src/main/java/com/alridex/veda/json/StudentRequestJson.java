/*
 * Posts a form for the logged-in student, with the app id, the student's app_user_id and the
 * Public-key header added, and passes the reply's status and message to the holder; a reply that
 * can't be read or a network error reports "false" with the matching text.
 */
package com.alridex.veda.json;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.JsonResponseHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentRequestJson {

    /**
     * For each queued request, jsonResponseHolder gets either the server's own status and message,
     * or "false" with the parse-error or network-error text.
     */
    public static void post(String url, final Map<String, String> fields, final JsonResponseHolder jsonResponseHolder) {
        // Only the preferences object is fetched here; the stored values are read when Volley
        // calls getParams and getHeaders at send time.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // status is passed through unchecked, so any value the server sends, not just
                    // "true" or "false", reaches the holder.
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
                // Writes into the caller's map, so these keys overwrite any app_id or app_user_id
                // the caller put in, and the caller's map still holds them afterwards. Repeated
                // calls put the same values again, so a rebuilt body stays the same.
                fields.put("app_id", AppConstants.appId);
                // If app_user_id was never stored, an empty string is sent rather than no field.
                fields.put("app_user_id", preferences.getString("app_user_id", ""));
                return fields;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // A missing publicKey is sent the same way, as an empty header value.
                headers.put("Public-key", preferences.getString("publicKey", ""));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }
}
