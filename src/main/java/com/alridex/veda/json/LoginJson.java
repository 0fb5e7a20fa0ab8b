/*
 * Logs a user in with the user name and password. The server's status goes to the LogInInterface
 * with the student's data as JSON text when it is "true", or with the server's message when it is
 * "false"; a network error reports "false" with the network error text.
 */
package com.alridex.veda.json;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.R;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.LogInInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginJson {
    /**
     * No method here changes these after the constructor, so getParams sends them exactly as they
     * were passed in.
     */
    private String userName, password, appId, device, regId;

    public LoginJson(String userName, String password, String appId, String device, String regId) {
        this.userName = userName;
        this.password = password;
        this.appId = appId;
        this.device = device;
        this.regId = regId;
    }

    /**
     * Queues one POST and returns at once; logInInterface is called later from a Volley listener
     * with the status, the message and the url, so it can tell which endpoint answered.
     */
    public void combinedLoginRequest(final LogInInterface logInInterface) {
        final String url = StaticURL.baseUrl + StaticURL.logInCombined;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not JSON, or that lacks "status" or "message", throws
                    // JSONException and ends in the errorInParse branch below, so the interface
                    // never receives partial data.
                    JSONObject responseJSONObject = new JSONObject(response);
                    logInInterface.logInStatus(responseJSONObject.getString("status"), responseJSONObject.getString("message"), url);
                } catch (JSONException e) {
                    logInInterface.logInStatus("false", AppController.getInstance().getString(R.string.errorInParse), url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, HTTP error codes and lost connections all land here; the error's
                // details are dropped and only the network_error text is passed on.
                logInInterface.logInStatus("false", AppController.getInstance().getString(R.string.network_error), url);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("username", userName);
                params.put("password", password);
                params.put("app_id", appId);
                params.put("device", device);
                // Sent form-encoded along with the other fields; regId goes out under the key
                // user_token.
                params.put("user_token", regId);
                return params;
            }
        };
        // First timeout 5000 ms, one retry, multiplier 2: Volley grows the timeout by current × 2,
        // so the retry waits 5000 + 10000 = 15000 ms before the error listener fires.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 2.0F));
        AppController.getInstance().addToRequestQueue(request);
    }
}
