/*
 * Fetches the weekly class routine of a class and section (StaticURL.classRoutine). The holder gets
 * the status and the message: the days as JSON text when the status is "true", else the server's
 * or the network's error text.
 */
package com.alridex.veda.json;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.R;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.JsonResponseHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoutineJson {

    public void requestClassRoutine(String grade, String section, final JsonResponseHolder jsonResponseHolder) {
        String url = StaticURL.baseUrl + StaticURL.classRoutine + AppConstants.appId
                + "?class=" + Uri.encode(grade) + "&section=" + Uri.encode(section);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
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
        });
        AppController.getInstance().addToRequestQueue(request);
    }
}
