/*
 * Sets the reminder alarm again after the device restarts, as alarms do not outlive a reboot:
 * AlarmReceiverRevised enables this receiver while its alarm is set. The date is the logged-in
 * student's valid_till from the login data.
 */
package com.alridex.veda.helper.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String userName = preferences.getString("userName", "");
        try {
            String validTill = new JSONObject(preferences.getString("studentProfileDetail" + userName, "{}")).optString("valid_till");
            if (!validTill.isEmpty()) {
                new AlarmReceiverRevised().setAlarm(context, validTill);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
