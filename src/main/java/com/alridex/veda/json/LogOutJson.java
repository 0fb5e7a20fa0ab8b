/*
 * Sends a logout POST for a device user and passes the raw reply to a LogOut callback, or an empty
 * string on error.
 */
package com.alridex.veda.json;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.LogOut;

import java.util.HashMap;
import java.util.Map;

public class LogOutJson {
    /**
     * Takes the build's app id when the object is created. setAppIdForCombinedApp must run before
     * requestLogout for the override to be sent, since getParams reads this field only when the
     * body is built.
     */
    String appId = AppConstants.appId;

    public void setAppIdForCombinedApp(String appId) {
        this.appId = appId;
    }

    public void requestLogout(final String app_user_id, final String user_token, final LogOut logout) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.school-api.example/school/mobileUser/logOut", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                logout.setLogoutData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logout.setLogoutData("");
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // device is always android.
                params.put("device", "android");
                params.put("user_token", user_token);
                params.put("app_user_id", app_user_id);
                params.put("app_id", appId);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }
}
