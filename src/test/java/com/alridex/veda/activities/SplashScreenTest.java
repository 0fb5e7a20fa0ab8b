/*
 * Checks what SplashScreen stores in the default shared preferences. When the test server answers,
 * it stores the served theme colour and college name; when the server has been stopped, it stores
 * a fallback colour. Each test polls the preferences because the values arrive after setup
 * returns.
 */
package com.alridex.veda.activities;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashScreenTest extends ServerTest {

    @Test
    public void storesTheServedThemeAndHomeData() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(splash);
        waitFor(() -> preferences.contains("primaryColor") && preferences.contains("collegeName"));
        assertEquals("#1565C0", preferences.getString("primaryColor", ""));
        assertEquals("Veda Secondary School", preferences.getString("collegeName", ""));
    }

    @Test
    public void fallsBackToTheDefaultColourWithoutServer() {
        // Stopping the server before the splash starts makes its fetch fail, so only the fallback
        // colour gets stored.
        server.stop();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(splash);
        waitFor(() -> preferences.contains("primaryColor"));
        assertEquals("#D84315", preferences.getString("primaryColor", ""));
    }
}
