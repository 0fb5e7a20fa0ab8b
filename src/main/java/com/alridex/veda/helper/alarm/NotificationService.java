/*
 * Runs queued background work that posts one high-priority local notification, which opens
 * SplashScreen when tapped. The static enqueueWork stores the caller's Context in rContext and
 * submits the intent under JOB_ID. onHandleWork later runs on a worker thread and builds the
 * notification, first creating its channel on Android O and above. rContext is the only state
 * carried from the enqueuing call to the handling call.
 */
package com.alridex.veda.helper.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.alridex.veda.R;
import com.alridex.veda.activities.SplashScreen;

public class NotificationService extends JobIntentService {
    public static final String TAG = "NotificationService";
    /**
     * JobIntentService requires one fixed job ID per service class, and every enqueue of this
     * service uses this value.
     */
    static final int JOB_ID = 1000;
    /**
     * Because it is static, it holds whichever Context was passed to the most recent enqueueWork
     * call.
     */
    static Context rContext;
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    static void enqueueWork(Context context, Intent work) {
        rContext = context;
        Log.d("Alarm Days", "not less enqueueWork");
        enqueueWork(context, NotificationService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String reqDate = intent.getStringExtra("reqDate");
        prepareMessageForPolicyRenewDialog();
        stopSelf();
    }

    private void prepareMessageForPolicyRenewDialog() {
        Log.d("Alarm Days", "not less prepareMessageForPolicyRenewDialog");
        // The title and text are fixed strings, so nothing from the work intent reaches the
        // notification.
        showLocalNotification(rContext, "Test Title", "Test Notification");
    }

    private void showLocalNotification(Context context, String title, String message) {
        Log.d("Alarm Days", "not less showLocalNotification");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // posted here.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, SplashScreen.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // From Android O, a notification is not shown unless its channel exists, so this branch
        // creates the channel before posting.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("veda_notification", "veda", NotificationManager.IMPORTANCE_HIGH);
            // The vibrate pattern alternates off and on durations in milliseconds, starting with a
            // 100 ms wait. setAutoCancel(false) keeps the notification after it is tapped.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "veda_notification")
                    .setSmallIcon(R.mipmap.ic_maitri_school_push)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(false)
                    .setSound(alarmSound)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(contentIntent);
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel that already exists does not reset its importance or sound, so
            // repeated calls only keep the channel present.
            mNotifyMgr.createNotificationChannel(mChannel);
            // The ID is one more than the number of this app's notifications now shown. With 2
            // showing it posts ID 3, and if an earlier one was dismissed, the new ID can equal one
            // still shown and replace it.
            mNotifyMgr.notify(mNotifyMgr.getActiveNotifications().length + 1, notificationBuilder.build());
        } else {
            // Below O, the channel ID passed to the builder is ignored.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "veda_notification")
                    .setSmallIcon(R.mipmap.ic_maitri_school_push)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(false)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSound(alarmSound)
                    .setContentIntent(contentIntent);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The cast keeps the low 32 bits of the millisecond clock, so notifications posted in
            // different milliseconds get different IDs.
            manager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
