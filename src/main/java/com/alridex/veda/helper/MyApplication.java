/*
 * The Application class registered in the manifest. It is the AppController instance too, so
 * both getInstance() calls answer the same object; getSharedPreference() gives the default
 * preferences that the rest of the app writes through PreferenceManager.
 */
package com.alridex.veda.helper;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class MyApplication extends AppController {

    public static MyApplication getInstance() {
        return (MyApplication) AppController.getInstance();
    }

    public static SharedPreferences getSharedPreference() {
        return PreferenceManager.getDefaultSharedPreferences(getInstance());
    }
}
