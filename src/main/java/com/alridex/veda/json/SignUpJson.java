/*
 * Registers a new mobile user. The constructor captures the form values, and signUpRequest posts
 * them as form fields and passes the server's status and message to a SignUpInterface, or "false"
 * with an error text when the reply can't be read or the request fails. There are no setters, so
 * an instance always sends the values it was built with.
 */
package com.alridex.veda.json;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.R;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.SignUpInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpJson {
    private String name, email, phone, password, app_id, device, user_token;

    private Context mContext;


    public SignUpJson(Context mContext, String name, String email, String phone, String password, String app_id, String device, String user_token) {
        this.mContext = mContext;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.password = password;
        this.app_id = app_id;
        this.device = device;
        this.user_token = user_token;
    }

    public void signUpRequest(final  SignUpInterface signUpInterface) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST
                , "https://www.school-api.example/school/mobileUser/signUp", new Response.Listener<String>() {
            // The parsed reply is held in a field of the listener object and replaced on every
            // response.
            JSONObject responseJSONObject;

            @Override
            public void onResponse(String response) {
                try {
                    responseJSONObject = new JSONObject(response);
                    String status = responseJSONObject.getString("status");
                    String message = responseJSONObject.getString("message");
                    // Both status and message must be present; if either is missing, a
                    // JSONException is thrown and signUpInterface gets a failure.
                    signUpInterface.signUpStatus(status,message);
                } catch (JSONException e) {
                    signUpInterface.signUpStatus("false", mContext.getResources().getString(R.string.errorInParse));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                signUpInterface.signUpStatus("false", mContext.getResources().getString(R.string.network_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("email", email);
                params.put("password", password);
                params.put("phone", phone);
                params.put("app_id", app_id);
                params.put("device", device);
                params.put("user_token", user_token);
                return params;
            }
        };

        // Uses a 5000 ms timeout with one retry, whose timeout grows to 15000 ms under the 2.0
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }
}
