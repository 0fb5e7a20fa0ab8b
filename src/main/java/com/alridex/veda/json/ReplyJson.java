/*
 * The replies of one complaint or appreciation thread: getReplyList fetches them (the message is
 * the JSON array of replies), replyMessage posts the student's reply. Both hand the server's
 * status and message to a JsonResponseHolder, or "false" and the network error text.
 */
package com.alridex.veda.json;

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

public class ReplyJson {

    public void getReplyList(String type, String id, String appUserId, String publicKey, JsonResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        post(StaticURL.getReplyList, params, appUserId, publicKey, jsonResponseHolder);
    }

    public void replyMessage(String type, String id, String message, String appUserId, String publicKey, JsonResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        params.put("message", message);
        post(StaticURL.replyMessage, params, appUserId, publicKey, jsonResponseHolder);
    }

    private void post(String path, final Map<String, String> params, String appUserId, final String publicKey, final JsonResponseHolder jsonResponseHolder) {
        params.put("app_id", AppConstants.appId);
        params.put("app_user_id", appUserId);
        StringRequest request = new StringRequest(Request.Method.POST, StaticURL.baseUrl + path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseJSONObject = new JSONObject(response);
                    jsonResponseHolder.onResponse(responseJSONObject.getString("status"), responseJSONObject.getString("message"));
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
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", publicKey);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }
}
