/*
 * The password reset steps: check the user name (VALIDATE_USER_NAME), have a code sent by SMS
 * (FORGOT_PASSWORD_SEND_SMS), then set a new password with that code (RESET_PASSWORD). Each
 * posts the user name, plus the code and password where given, and passes the server's status
 * and message on; a network error reports "false" with the network error text.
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

public class ForgotPasswordJson {

    public void request(String path, final String userName, final String code, final String password, final JsonResponseHolder holder) {
        StringRequest request = new StringRequest(Request.Method.POST, StaticURL.baseUrl + path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseJSONObject = new JSONObject(response);
                    holder.onResponse(responseJSONObject.getString("status"), responseJSONObject.getString("message"));
                } catch (JSONException e) {
                    holder.onResponse("false", AppController.getInstance().getString(R.string.errorInParse));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                holder.onResponse("false", AppController.getInstance().getString(R.string.network_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", AppConstants.appId);
                params.put("username", userName);
                if (code != null) {
                    params.put("code", code);
                    params.put("password", password);
                }
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }
}
