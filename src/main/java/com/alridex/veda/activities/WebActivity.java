/*
 * Shows the school's privacy policy page.
 */
package com.alridex.veda.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.R;
import com.alridex.veda.helper.AppController;

/**
 * Single-screen activity that only loads one server page into its WebView; it keeps no state of
 * its own.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webView);
        // With no WebViewClient set, links followed inside the page would be handed to an outside
        // browser; this default client keeps them in the same WebView.
        webView.setWebViewClient(new WebViewClient());
        // The address is the shared base URL, then "json/privacyPolicy/", then the app's id,
        // passed through AppController.rewriteUrl before it is loaded.
        webView.loadUrl(AppController.rewriteUrl(StaticURL.baseUrl + "json/privacyPolicy/" + AppConstants.appId));
    }
}
