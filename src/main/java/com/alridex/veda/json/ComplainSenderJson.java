/*
 * Posts a complaint or a feedback message to the school server as form fields, with the public key
 * as a header. The server's status and message go back to a JsonResponseHolder. The type argument
 * drives every branch: the endpoint, the field names and the error text all depend on whether it
 * equals complain. The stored Context is used only to read localized error strings when the
 * request fails or its reply can't be read.
 */
package com.alridex.veda.json;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.alridex.veda.R;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.JsonResponseHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainSenderJson {
    private Context context;

    public ComplainSenderJson(Context context) {
        this.context = context;
    }

    public void sendComplain(final String type, final String complainType, final String complainMsg, final String appID, final String appUserID, final String publicKey, final List<String> fileList, final JsonResponseHolder jsonResponseHolder) {

        String complainURL;
        // Any type other than exactly complain, including case variants such as Complain, is
        // treated as feedback.
        if (type.equals("complain")) {
            complainURL = "https://www.school-api.example/school/userControlJson/complain";
        } else {
            complainURL = "https://www.school-api.example/school/userControlJson/feedback";
        }

        StringRequest request = new StringRequest(Request.Method.POST, complainURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject responseJSONObject;
                try {
                    responseJSONObject = new JSONObject(response);
                    String status = responseJSONObject.getString("status");
                    String message = responseJSONObject.getString("message");
                    // A reply without status or message throws a JSONException, which is caught
                    // and reported to the holder as a failure.
                    jsonResponseHolder.onResponse(status, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonResponseHolder.onResponse("false", context.getResources().getString(R.string.errorInParse));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (type.equals("complain")) {
                    jsonResponseHolder.onResponse("false", context.getResources().getString(R.string.errorInSendingComplain));
                } else {
                    jsonResponseHolder.onResponse("false", context.getResources().getString(R.string.errorInSendingFeedback));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the POST body; for feedback, complainType is
                // sent as feedback_title and complainMsg as feedback_msg.
                Map<String, String> getParams = new HashMap<>();
                getParams.put("app_id", appID);
                getParams.put("app_user_id", appUserID);

                if (type.equals("complain")) {
                    getParams.put("complain_type", complainType);
                    getParams.put("complain_msg", complainMsg);
                    // Attachments go only with complaints, as one field holding a JSON array such
                    // as ["a.jpg","b.jpg"]; a null or empty list leaves out the files field.
                    if (fileList != null && !fileList.isEmpty()) {
                        String filesListString = new Gson().toJson(fileList);
                        getParams.put("files", filesListString);
                    }
                } else {
                    getParams.put("feedback_title", complainType);
                    getParams.put("feedback_msg", complainMsg);
                }

                return getParams;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The key travels as a request header, not among the form fields.
                params.put("public-key", publicKey);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }
}
