/*
 * Fetches the school's list of downloadable items as raw text and passes it to a
 * DownloadDataHolder, with a 5000 ms timeout and one retry; an error reaches it as a single space.
 */
package com.alridex.veda.json;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.DownloadDataHolder;

public class DownloadJson {
    public void getDownloadAssetsFromServer(final DownloadDataHolder mDownloadDataHolder) {

        String downloadJsonURL = "https://www.school-api.example/school/json/downloads/" + AppConstants.appId;

        StringRequest request = new StringRequest(downloadJsonURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mDownloadDataHolder.setDownloadDataHolder(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error, a timeout or any other, is reported as a single space string rather
                // than an empty one.
                mDownloadDataHolder.setDownloadDataHolder(" ");
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 2.0F));

        AppController.getInstance().addToRequestQueue(request);

    }
}
