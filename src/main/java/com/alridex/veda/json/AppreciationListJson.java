/*
 * Asks the school server for the student's appreciation messages with their replies and hands the
 * reply's status and the raw reply to an AppreciationDataHolder. A network error shows a toast.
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
import com.alridex.veda.interfaces.AppreciationDataHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppreciationListJson {

    public void requestAppreciationList(final String appUserId, final String publicKey, final AppreciationDataHolder appreciationDataHolder) {
        // A POST whose form body comes from getParams and whose header comes from getHeaders
        // below.
        StringRequest request = new StringRequest(Request.Method.POST, StaticURL.baseUrl + StaticURL.appreciationListWithReply, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Whatever the status is, it is passed along, and the holder gets the whole
                    // reply text, not just its message field.
                    appreciationDataHolder.setFeedbackDataHolder(new JSONObject(response).getString("status"), response);
                } catch (JSONException e) {
                    // If the reply is not JSON or has no status field, only a parsing toast shows
                    // and the holder is never called.
                    Utilities.CustomToast.parsingErrorToast();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the holder is never called, so a caller waiting on it gets
                // no answer.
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
                // The public key goes in the "Public-key" header, not in the body.
                headers.put("Public-key", publicKey);
                return headers;
            }
        };
        // Goes through AppController's shared queue, which applies its URL rewrite; Volley
        // delivers the listeners' results on the main thread.
        AppController.getInstance().addToRequestQueue(request);
    }
}
