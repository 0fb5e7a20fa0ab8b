/*
 * Receives a calendar or birthday reminder when its alarm is due and shows it as a notification:
 * the "date" extra as the title, the "message" extra as the text. The fired alarm, named by the
 * "alarm_detail" extra, is then dropped from CalenderNotificationUtil's stored list.
 */
package com.alridex.veda.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alridex.veda.R;
import com.alridex.veda.activities.SplashScreen;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.alridex.veda.model.AlarmModel;

public class CalendarServices extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmModel alarm = CalenderNotificationUtil.stringToAlarmModel(intent.getStringExtra("alarm_detail"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("veda_calendar", context.getString(R.string.calendar), NotificationManager.IMPORTANCE_HIGH));
        }
        PendingIntent open = PendingIntent.getActivity(context, alarm.getId(), new Intent(context, SplashScreen.class), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "veda_calendar")
                .setSmallIcon(R.drawable.ic_menu_calendar)
                .setContentTitle(intent.getStringExtra("date"))
                .setContentText(intent.getStringExtra("message"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getStringExtra("message")))
                .setAutoCancel(true)
                .setContentIntent(open);
        manager.notify(alarm.getId(), builder.build());
        CalenderNotificationUtil.cancelAlarmById(context, alarm.getId());
    }
}
