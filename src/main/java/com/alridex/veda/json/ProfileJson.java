/*
 * Fetches the student's profile from the school server. Status "true" hands the profile object as
 * JSON text to the ProfileDataHolder; status "disabled" means the school has disabled the student
 * and goes to onStudentDisabled with the server's message; any other answer is shown as a toast.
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
import com.alridex.veda.interfaces.ProfileDataHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileJson {

    /**
     * publicKey goes into the Public-key header, while appUserId and studentId go into the form
     * body; profileDataHolder is called only for the "true" and "disabled" statuses, and every
     * other outcome ends in a toast.
     */
    public void getUserProfileFromServer(final String publicKey, final String appUserId, final String studentId, final ProfileDataHolder profileDataHolder) {
        StringRequest request = new StringRequest(Request.Method.POST, StaticURL.baseUrl + "userControlJson/studentProfile", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseJSONObject = new JSONObject(response);
                    String status = responseJSONObject.getString("status");
                    if (status.equals("true")) {
                        // Here "message" must be a JSON object; if it is a string or missing,
                        // getJSONObject throws and the parse-error toast is shown instead. The
                        // holder receives the object re-serialised as text under the key
                        // "profile".
                        profileDataHolder.setProfileDataHolder("profile", responseJSONObject.getJSONObject("message").toString());
                    } else if (status.equals("disabled")) {
                        profileDataHolder.onStudentDisabled(responseJSONObject.getString("message"));
                    } else {
                        // Any status other than "true" or "disabled", for example "false", shows
                        // the server's message as a warning toast, and the holder gets no
                        // callback.
                        Utilities.CustomToast.show(responseJSONObject.getString("message"), Utilities.CustomToast.WARNING);
                    }
                } catch (JSONException e) {
                    Utilities.CustomToast.parsingErrorToast();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The holder is not called on a network failure, so a caller waiting for profile
                // data gets neither data nor an error callback.
                Utilities.CustomToast.networkErrorToast();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // app_id comes from the app constant, while the two ids beside it come from the
                // method's parameters.
                params.put("app_id", AppConstants.appId);
                params.put("app_user_id", appUserId);
                params.put("student_id", studentId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", publicKey);
                return headers;
            }
        };
        // No retry policy is set, so this request keeps Volley's default timeout and retry count.
        AppController.getInstance().addToRequestQueue(request);
    }
}
