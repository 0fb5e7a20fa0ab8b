/*
 * Tests the reminder alarm that logging in schedules, and what happens when it goes off. The first
 * test follows the whole chain: firing the alarm leaves a pending job for NotificationService,
 * running that service posts a notification on the "veda_notification" channel, and sending its
 * content intent starts SplashScreen. The second test cancels the alarm and shows that
 * BootReceiver, given ACTION_BOOT_COMPLETED, schedules the same alarm again. assertReminderSet is
 * shared by both tests, so both check the same trigger time and the same enabled state of
 * BootReceiver.
 */
package com.alridex.veda.helper.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alridex.veda.ServerTest;
import com.alridex.veda.activities.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.GregorianCalendar;

public class AlarmReceiverRevisedTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /**
     * Divides both times by 1000, so a difference under a second still passes. The calendar month
     * is counted from 0, so 2 is March: 16 March 2027, 12:55 local time.
     */
    private void assertReminderSet() {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // aarav's valid_till is 2027/03/31: fifteen days before, at 12:55.
        assertEquals(new GregorianCalendar(2027, 2, 16, 12, 55, 0).getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        // Also checks that login leaves the BootReceiver component enabled, since that receiver is
        // the one the second test uses to set the alarm again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));
    }

    @Test
    public void loginSetsTheReminderWhichPostsANotificationThatOpensTheApp() throws Exception {
        logIn("aarav");
        assertReminderSet();

        // Delivers the alarm's PendingIntent. Idling the main looper then lets whatever the alarm
        // delivers run before the job scheduler is checked.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The alarm's work is only queued as a job under NotificationService.JOB_ID, not run at
        // once.
        assertEquals(NotificationService.class.getName(), jobs.getPendingJob(NotificationService.JOB_ID).getService().getClassName());

        // Robolectric does not run queued jobs, so the test builds the service and calls
        // onHandleWork itself with an empty intent.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onHandleWork(new Intent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if nothing was posted, so this line also proves that a notification
        // exists.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("veda_notification", posted.getChannelId());
        // The channel must also exist, because on Android 8 and later a notification posted to a
        // missing channel is not shown.
        assertNotNull(notifications.getNotificationChannel("veda_notification"));

        // Sending the PendingIntent only queues the start. Idling records it, so
        // getNextStartedActivity can see it.
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterARestartTheBootReceiverSetsTheReminderAgain() {
        logIn("aarav");
        // Cancels by the alarm's own PendingIntent. The null check that follows proves no alarm is
        // left, so assertReminderSet can only pass on what BootReceiver sets.
        alarms.cancel(shadowOf(alarms).peekNextScheduledAlarm().operation);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        // Calls the receiver directly with a boot intent instead of broadcasting one.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertReminderSet();
    }
}
