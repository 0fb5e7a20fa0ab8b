/*
 * Schedules a one-shot wake-up alarm that broadcasts back to this receiver, and hands each
 * received alarm to NotificationService as queued background work. setAlarm must run before
 * cancelAlarm on the same instance, because the AlarmManager and PendingIntent that cancelAlarm
 * cancels are held in this object's fields. Both methods also switch the BootReceiver component on
 * or off to match whether an alarm is scheduled.
 */
package com.alridex.veda.helper.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class AlarmReceiverRevised extends BroadcastReceiver {
    /**
     * Set only by setAlarm, so it is null on a fresh instance, such as the one Android creates to
     * deliver a broadcast.
     */
    AlarmManager alarmMgr;
    PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm intent's extras are not passed on, so the work intent carries nothing.
        Intent backIntent = new Intent();
        Log.d("Alarm Days", "not less AlarmReceiverRevised onReceive");
        NotificationService.enqueueWork(context, backIntent);
    }

    public void setAlarm(Context context, String reqDate) {
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiverRevised.class);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // AlarmManager replaces any earlier alarm instead of adding a second one.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String[] dateParts = reqDate.split("/");
        Calendar calendar = Calendar.getInstance();
        Calendar currentCal = Calendar.getInstance();
        Calendar nextRenewalCal = Calendar.getInstance();
        // reqDate is year/month/day; the alarm fires fifteen days earlier at 12:55
        calendar.set(Integer.valueOf(dateParts[0]), Integer.valueOf(dateParts[1]) - 1, Integer.valueOf(dateParts[2]) - 15);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 55);
        calendar.set(Calendar.SECOND, 00);
        Log.d("Alarm Days", "not less then 30");
        // From API 19 up to API 22, setExact keeps the exact time, and before API 19 plain set is
        // already exact. From API 23, setExactAndAllowWhileIdle also fires while the device is in
        // Doze idle mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
            } else {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
            }
        } else {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        }
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // The enabled state persists across process restarts, and DONT_KILL_APP keeps the running
        // process alive while the component state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context) {
        // On an instance where setAlarm was never called, the cancel step is skipped, but the boot
        // receiver is still disabled.
        if (alarmMgr != null) {
            alarmMgr.cancel(alarmIntent);
        }
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
