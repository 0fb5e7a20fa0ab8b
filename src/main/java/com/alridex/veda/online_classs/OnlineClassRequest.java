/*
 * Online class requests: the classes of the student's class that are on now
 * (StaticURL.onLineClass, the holder gets the status and the classes as JSON text) and the
 * student's attendance in one (StaticURL.ONLINE_CLASS_ATTENDANCE: the class's id, and whether the
 * student is joining or it is sent again after the class). The attendance callback runs only when
 * the school recorded it; showDialog tells the student the school's answer (no screen is handed
 * in, so as a toast).
 */
package com.alridex.veda.online_classs;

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
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.interfaces.TeamInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineClassRequest {
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());

    public void onlineClassList(JsonResponseHolder jsonResponseHolder) {
        post(StaticURL.onLineClass, new HashMap<>(), jsonResponseHolder);
    }

    public void onlineClassAttendance(OnlineClassRequestModel onlineClassRequestModel, boolean showDialog, boolean isJoinClick,
                                      TeamInterface teamInterface) {
        Map<String, String> fields = new HashMap<>();
        fields.put("online_class_id", onlineClassRequestModel.getId());
        fields.put("is_join_click", isJoinClick ? "1" : "0");
        post(StaticURL.ONLINE_CLASS_ATTENDANCE, fields, (status, message) -> {
            if (showDialog) {
                Utilities.CustomToast.show(message, status.equals("true") ? Utilities.CustomToast.SUCCESS : Utilities.CustomToast.ERROR);
            }
            if (status.equals("true")) {
                teamInterface.requestComplete();
            }
        });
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
