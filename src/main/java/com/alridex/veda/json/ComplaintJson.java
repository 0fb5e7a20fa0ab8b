/*
 * Asks the school server for the student's complaints with their replies and hands the raw reply,
 * with its status, to a ComplaintDataHolder. A network error leaves the stored list alone and
 * shows a toast.
 */
package com.alridex.veda.json;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.ComplaintDataHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintJson {

    public void requestComplaint(final String appUserId, final String publicKey, final ComplaintDataHolder complaintDataHolder) {
        StringRequest request = new StringRequest(Request.Method.POST, StaticURL.baseUrl + StaticURL.complaintListWithReply, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Unlike the appreciation request, a reply that cannot be parsed still reaches the
                // holder, with status "false".
                String status;
                try {
                    status = new JSONObject(response).getString("status");
                } catch (JSONException e) {
                    status = "false";
                }
                // Called once per reply, always with the full raw text, so the holder parses the
                // body itself.
                complaintDataHolder.setComplaintDataHolder(status, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a toast is shown; the holder is not called, so nothing it has stored is
                // touched.
                Utilities.CustomToast.networkErrorToast();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields: the school's app id and the student's app user id.
                Map<String, String> params = new HashMap<>();
                params.put("app_id", AppConstants.appId);
                params.put("app_user_id", appUserId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The public key travels in the "Public-key" request header.
                headers.put("Public-key", publicKey);
                return headers;
            }
        };
        // Sent through AppController's shared Volley queue, so the server override and its URL
        // rewrite apply here too.
        AppController.getInstance().addToRequestQueue(request);
    }
}
