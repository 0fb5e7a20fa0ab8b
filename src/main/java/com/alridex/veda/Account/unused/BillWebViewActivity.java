/*
 * Shows one bill page from the school billing API in an AdvancedWebView. The page is chosen by the
 * bill type, fiscal year id and number passed in the launching intent, together with the user id
 * and public key from default shared preferences. onCreate reads the extras and the stored theme
 * color, colors the status bar and toolbar, then builds the bill URL and loads it with a
 * Public-key header. While the screen is started, it listens for local broadcasts with action
 * "1000" and shows each one's title and message in a dialog.
 */
package com.alridex.veda.Account.unused;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.ColorGenerator;

import im.delight.android.webview.AdvancedWebView;

import java.util.HashMap;
import java.util.Map;

public class BillWebViewActivity extends AppCompatActivity {
    private WebView webView;
    private Toolbar toolbar;
    /**
     * Filled from intent extras in onCreate; a missing extra stays null and is joined into the
     * bill URL as the text "null".
     */
    String number, fiscalYearId, type;
    /**
     * Overwritten by the "title" extra in onCreate, so it is null when the launcher sends no
     * title.
     */
    String title = "";
    private String primaryColor;
    private SharedPreferences sharedPreferences;
    /**
     * The view that actually shows the bill; the separate webView field is configured only by
     * loadWebView.
     */
    AdvancedWebView mWebView;

    /**
     * Darkens primaryColor through ColorGenerator for the status bar. Color.parseColor throws
     * IllegalArgumentException on an empty or malformed string, so a value such as "#3F51B5" must
     * already be stored.
     */
    private void setStatusBarColor() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_web_view);
        Intent intent = getIntent();
        number = intent.getStringExtra("number");
        fiscalYearId = intent.getStringExtra("fiscalYearId");
        type = intent.getStringExtra("type");
        title = intent.getStringExtra("title");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Order matters: getThemeColor sets the primaryColor that the next step and
        // initializeToolbar parse, and initializeView must find the toolbar before
        // initializeToolbar passes it to setSupportActionBar.
        getThemeColor();
        setStatusBarColor();
        initializeView();
        initializeToolbar();

        loadWebView2();
    }

    private void loadWebView2() {
        // A missing user id gives an empty query value, not a null.
        String app_user_id = sharedPreferences.getString("app_user_id", "");
        mWebView = findViewById(R.id.webview1);
        // Stops the https bill page from loading http subresources.
        mWebView.setMixedContentAllowed(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // The key is sent as a request header rather than in the URL, and is added before loadUrl
        // so the first request carries it; an absent key sends an empty value.
        String publicKey = sharedPreferences.getString("publicKey","");
        mWebView.addHttpHeader("Public-key", publicKey);
        // Example: type "a", fiscalYearId "3", number "15" and user "42" give
        // .../getBillView/a/3/15?app_user_id=42&app_id= followed by AppConstants.appId. The values
        // are not URL-encoded.
        String url = "https://school-portal.example/school/billingApi/getBillView/" + type + "/" + fiscalYearId + "/" + number + "?app_user_id=" + app_user_id + "&app_id=" + AppConstants.appId;
        mWebView.loadUrl(AppController.rewriteUrl(url));
    }

    // Loads every requested URL itself, adding the public key header.
    private class WebClient extends WebViewClient {
        /**
         * Returning true tells the WebView that this client handled the navigation, so the page
         * only loads through the view.loadUrl call that carries the header map. The key is read
         * again on every navigation.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String publicKey = sharedPreferences.getString("publicKey", "");
            sharedPreferences.getString("app_user_id", "");
            sharedPreferences.getString("app_id", "");
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Public-key", publicKey);
            view.loadUrl(url, extraHeaders);
            return true;
        }
    }

    /**
     * Builds the same URL as loadWebView2 but for the plain WebView. It loads the first page by
     * calling the client's shouldOverrideUrlLoading directly, which loads the URL with the
     * Public-key header.
     */
    private void loadWebView() {
        String app_user_id = sharedPreferences.getString("app_user_id", "");
        String url = "https://school-portal.example/school/billingApi/getBillView/" + type + "/" + fiscalYearId + "/" + number + "?app_user_id=" + app_user_id + "&app_id=" + AppConstants.appId;
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        WebClient webClient = new WebClient();
        webView.setWebViewClient(new WebClient());
        webClient.shouldOverrideUrlLoading(webView, url);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * Looks up both the toolbar and the plain webview id; this must run before initializeToolbar
     * uses toolbar.
     */
    private void initializeView() {
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webview);
    }

    /**
     * Defaults to an empty string, which the later parseColor calls reject with an exception.
     */
    private void getThemeColor() {
        primaryColor = sharedPreferences.getString("primaryColor", "");
    }

    /**
     * The title, up arrow and background color are applied only when an action bar exists after
     * setSupportActionBar.
     */
    private void initializeToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. The super result is still returned, so other items
        // follow the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Skips the dialog when the activity is finishing, so no dialog opens on a closing window. The
     * empty click listener still lets the button close the dialog.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BillWebViewActivity.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Together with onPause, this means the receiver only shows dialogs between onResume and
        // the next onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Registered before super.onResume, and only with action "1000".
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }
}
