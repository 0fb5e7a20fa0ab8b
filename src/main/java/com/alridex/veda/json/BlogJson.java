/*
 * Requests the school's blog list and passes the raw text to an EventDataHolder, returning at once
 * while Volley completes the call. It reuses the event holder type, so blog and event screens
 * share one callback shape.
 */
package com.alridex.veda.json;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.EventDataHolder;

public class BlogJson {

    public void eventJsonRequest(final EventDataHolder eventDataHolder) {
        String blogURL = "https://www.school-api.example/school/json/blog_list/" + AppConstants.appId;

        StringRequest request = new StringRequest(blogURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                eventDataHolder.setEventDataHolder(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                eventDataHolder.setEventDataHolder("");
            }
        });

        // Waits 5000 ms, retries once with the timeout grown to 15000 ms, then reports an empty
        // string.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 2.0F));

        AppController.getInstance().addToRequestQueue(request);
    }

}
