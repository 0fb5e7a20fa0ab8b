/*
 * Stand-in for the Khalti checkout SDK's KhaltiCheckOut, a billing service that can't be had
 * here: showing a checkout takes no payment. It says so and answers the app's listener "not
 * paid", as the service does when a payment is not made.
 */
package com.khalti.checkout.helper;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class KhaltiCheckOut {

    private final Context context;
    private final Config config;

    public KhaltiCheckOut(Context context, Config config) {
        this.context = context;
        this.config = config;
    }

    public void show() {
        String reason = "The Khalti payment service is not available: nothing was paid.";
        Toast.makeText(context, reason, Toast.LENGTH_LONG).show();
        Map<String, String> error = new HashMap<>();
        error.put("detail", reason);
        config.listener.onError("checkout", error);
    }
}
