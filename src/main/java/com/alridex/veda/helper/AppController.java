/*
 * The app's Application class: holds the single instance and the one Volley queue every request
 * goes through. The system property veda.server (e.g. http://127.0.0.1:8089), when set, replaces
 * the scheme, host and port of every request URL, keeping the path, so the app talks to that
 * server; unset, URLs go out unchanged.
 */
package com.alridex.veda.helper;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static AppController getInstance() {
        return mInstance;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(AppController::rewriteUrl));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /**
     * https://www.school-api.example/school/json/home/202 becomes
     * http://127.0.0.1:8089/school/json/home/202 when veda.server is http://127.0.0.1:8089.
     * A raw '|' (the directions request's waypoints), which the hosts take and the JDK server
     * behind the setting refuses, goes as %7C, its same meaning.
     */
    public static String rewriteUrl(String url) {
        String server = System.getProperty("veda.server");
        int hostStart = url.indexOf("://");
        if (server == null || server.isEmpty() || hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return server + (pathStart < 0 ? "/" : url.substring(pathStart).replace("|", "%7C"));
    }
}
