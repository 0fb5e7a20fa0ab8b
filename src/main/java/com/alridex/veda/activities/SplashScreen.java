/*
 * The launcher. It loads the school's theme and home data, stores what later screens read
 * (primaryColor as "#RRGGBB", homeDataResponse, collegeName, logo) and, once both answers are in,
 * opens the home when a student is logged in, else the login screen.
 */
package com.alridex.veda.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.alridex.veda.R;
import com.alridex.veda.interfaces.HomeDataHolder;
import com.alridex.veda.interfaces.ThemeHolder;
import com.alridex.veda.json.BasicDataJson;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity implements ThemeHolder, HomeDataHolder {

    private SharedPreferences preferences;
    private boolean themeLoaded, homeLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        BasicDataJson basicDataJson = new BasicDataJson();
        basicDataJson.themeJsonRequest(this);
        basicDataJson.homeJsonRequest(this);
    }

    /**
     * The theme answer is {"primary_color":"RRGGBB"}; on error the request hands over the bare
     * fallback colour instead.
     */
    @Override
    public void setThemeDataHolder(String httpResponse) {
        String color = httpResponse;
        try {
            color = new JSONObject(httpResponse).getString("primary_color");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        preferences.edit().putString("primaryColor", "#" + color).apply();
        themeLoaded = true;
        openNextScreen();
    }

    /**
     * Without an answer ("no-data") the home data stored by an earlier start stays.
     */
    @Override
    public void setHomeDataHolder(String httpResponse) {
        if (!httpResponse.equals("no-data")) {
            try {
                JSONObject home = new JSONObject(httpResponse);
                preferences.edit()
                        .putString("homeDataResponse", httpResponse)
                        .putString("collegeName", home.getString("name"))
                        .putString("logo", home.getString("logo"))
                        .apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        homeLoaded = true;
        openNextScreen();
    }

    /**
     * The home when a student is logged in, else the login screen.
     */
    private void openNextScreen() {
        if (!themeLoaded || !homeLoaded) {
            return;
        }
        boolean loggedIn = preferences.getBoolean("loggedIn" + preferences.getString("userName", ""), false);
        startActivity(new Intent(this, loggedIn ? HomeActivity.class : LoginActivity.class));
        finish();
    }
}
