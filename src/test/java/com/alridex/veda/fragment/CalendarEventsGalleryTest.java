/*
 * Robolectric tests for the calendar, events and gallery screens, each opened by tapping its home
 * menu row. The calendar tests serve either the default calendar or one built from dates relative
 * to today. They then read back the alarms the app set for CalendarServices from the shadow
 * AlarmManager and compare their trigger times with times computed by today. Switching category
 * rows on and off is what sets and cancels those alarms. The events and gallery tests wait for the
 * served rows and check their texts, and the gallery test follows a tapped picture into FullImage.
 */
package com.alridex.veda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.activities.FragmentHostActivity;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.HomeActivity;
import com.alridex.veda.services.CalendarServices;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarEventsGalleryTest extends ServerTest {

    /**
     * Shared by alarmTimes and the notification test; Robolectric's shadow of this service keeps
     * every alarm set through it so the tests can list and fire them.
     */
    private final AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);

    /** Opens the home menu's entry as a student does and returns the screen it starts. */
    private FragmentHostActivity openFromHome(int name) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The row whose name matches the menu string is clicked, and its started intent becomes
        // the FragmentHostActivity built below.
        for (RecyclerView.ViewHolder row : rows(home.findViewById(R.id.menuRecyclerView))) {
            if (((TextView) row.itemView.findViewById(R.id.menuName)).getText().toString().equals(home.getString(name))) {
                row.itemView.performClick();
            }
        }
        return Robolectric.buildActivity(FragmentHostActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static List<RecyclerView.ViewHolder> rows(RecyclerView list) {
        // Without a measure and layout pass a RecyclerView has no child views; the 20000 pixel
        // height makes it lay out every row at once, so rows returns all of them rather than only
        // a screenful.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildViewHolder(list.getChildAt(i)));
        }
        return rows;
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Midnight today moved by days, then by hour hours; for example today(2, 18) is six in the
     * evening two days from now, and today(-1, 0) is yesterday's midnight.
     */
    private static Calendar today(int days, int hour) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DATE, days);
        day.add(Calendar.HOUR_OF_DAY, hour);
        return day;
    }

    /**
     * Formats as year-month-day so the string matches the start_date values the served calendar
     * carries.
     */
    private static String date(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(today(days, 0).getTime());
    }

    private List<Long> alarmTimes() {
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Keeps only alarms whose pending intent targets CalendarServices, so alarms set
            // elsewhere in the app do not disturb the comparisons.
            if (CalendarServices.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                times.add(alarm.triggerAtTime);
            }
        }
        // Sorting by trigger time lets the tests compare against ordered lists whatever order the
        // alarms were set in.
        times.sort(null);
        return times;
    }

    /** The calendar screen with the given calendar served, once its lists have arrived. */
    private FragmentHostActivity openCalendar(String calendar) {
        logIn("aarav");
        // With null, the calendar the test server already serves is used; otherwise the given JSON
        // is stored before the screen opens, so its first fetch returns it.
        if (calendar != null) {
            server.school.add("calendar", JsonParser.parseString(calendar));
        }
        FragmentHostActivity screen = openFromHome(R.string.calendar);
        // Both the category list and the entry list must have rows before tests toggle categories
        // or read entries.
        waitFor(() -> rows(screen.findViewById(R.id.calendarSettingRecyclerView)).size() > 0
                && rows(screen.findViewById(R.id.calendarRecyclerView)).size() > 0);
        return screen;
    }

    private void toggle(FragmentHostActivity screen, String category) {
        for (RecyclerView.ViewHolder row : rows(screen.findViewById(R.id.calendarSettingRecyclerView))) {
            // Clicks the switch in the row with that category name; a second call with the same
            // name turns it back.
            if (text(row, R.id.calendarCategoryTv).equals(category)) {
                row.itemView.findViewById(R.id.calendarCategorySwitch).performClick();
            }
        }
    }

    private String remindersCalendar() {
        // Exam entries fall three days ahead, forty days ahead and yesterday; the Holiday ones
        // fall five and six days ahead.
        return "[{\"category\":\"Exam\",\"detail\":[{\"start_date\":\"" + date(3) + "\",\"message\":\"Maths exam\"},"
                + "{\"start_date\":\"" + date(40) + "\",\"message\":\"Finals\"},{\"start_date\":\"" + date(-1) + "\",\"message\":\"Past\"}]},"
                + "{\"category\":\"Holiday\",\"detail\":[{\"start_date\":\"" + date(5) + "\",\"message\":\"Winter break\"},"
                + "{\"start_date\":\"" + date(6) + "\",\"message\":\"Winter break, day two\"}]}]";
    }

    @Test
    public void calendarListsTheServedEntriesByDate() {
        FragmentHostActivity screen = openCalendar(null);
        List<RecyclerView.ViewHolder> entries = rows(screen.findViewById(R.id.calendarRecyclerView));
        // Seven entries, the earliest first and the final exams last, under three categories.
        assertEquals(7, entries.size());
        assertEquals("Parents' day", text(entries.get(0), R.id.eventTitleTv));
        assertEquals("2026-12-20", text(entries.get(0), R.id.dateTv));
        assertEquals("Sunday", text(entries.get(0), R.id.dayTv));
        assertEquals("Final exams begin", text(entries.get(6), R.id.eventTitleTv));
        List<RecyclerView.ViewHolder> categories = rows(screen.findViewById(R.id.calendarSettingRecyclerView));
        assertEquals(3, categories.size());
        assertEquals("Exam", text(categories.get(1), R.id.calendarCategoryTv));
    }

    @Test
    public void switchingACategorySchedulesItsRemindersTheEveningBeforeAndOffCancelsThem() {
        FragmentHostActivity screen = openCalendar(remindersCalendar());
        // No category is on yet, so no reminder alarm exists.
        assertTrue(alarmTimes().isEmpty());
        toggle(screen, "Exam");
        // Only the exam three days ahead gets an alarm, at six in the evening two days from now;
        // the one forty days out and yesterday's get none.
        assertEquals(List.of(today(2, 18).getTimeInMillis()), alarmTimes());
        toggle(screen, "Holiday");
        // The Holiday entries five and six days ahead add alarms on the evenings before, at days
        // four and five.
        assertEquals(List.of(today(2, 18).getTimeInMillis(), today(4, 18).getTimeInMillis(), today(5, 18).getTimeInMillis()), alarmTimes());
        toggle(screen, "Exam");
        // Turning Exam off again removes just its alarm and leaves the Holiday ones.
        assertEquals(List.of(today(4, 18).getTimeInMillis(), today(5, 18).getTimeInMillis()), alarmTimes());
    }

    @Test
    @Config(instrumentedPackages = "com.alridex.veda.helper.CalenderNotificationUtil")
    public void remindersSetInTheSameMillisecondEachKeepTheirAlarm() {
        // Instrumented, the scheduler reads the test's clock, which stands still: both of the
        // Holiday's reminders are set in the same millisecond.
        toggle(openCalendar(remindersCalendar()), "Holiday");
        // Two distinct alarms must remain even though both were set with the same clock reading.
        assertEquals(List.of(today(4, 18).getTimeInMillis(), today(5, 18).getTimeInMillis()), alarmTimes());
    }

    @Test
    public void aDueReminderPostsANotification() {
        toggle(openCalendar(remindersCalendar()), "Exam");
        // Fires the earliest alarm, the Maths exam's reminder, as the system would at its time.
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm());
        waitFor(() -> !shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification is titled with the event's start date and carries its message as text.
        assertEquals(date(3), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Maths exam", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void schedulesTheBirthdayWishAtSevenOnTheBirthday() {
        Calendar birthday = today(1, 7);
        // The stored date of birth keeps a fixed year and takes month and day from tomorrow, so
        // the wish falls tomorrow at seven whatever the birth year.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("dob", "2010" + date(1).substring(4)).apply();
        openCalendar(null);
        // The expected alarm is for this year's birthday, which differs from tomorrow only when
        // tomorrow is in the next year.
        birthday.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        // Birthdays already past this year (on 31 December, tomorrow's) wait for next year's sync.
        assertEquals(birthday.after(Calendar.getInstance()) ? List.of(birthday.getTimeInMillis()) : List.of(), alarmTimes());
    }

    @Test
    public void eventsShowTheServedEvents() {
        logIn("aarav");
        FragmentHostActivity screen = openFromHome(R.string.events);
        RecyclerView list = screen.findViewById(R.id.listRecyclerView);
        // Three served events must be listed before the rows are read.
        waitFor(() -> rows(list).size() == 3);
        assertEquals("Annual sports week", text(rows(list).get(0), R.id.eventTitle));
        assertEquals("2027-02-10", text(rows(list).get(1), R.id.eventDateTv));
        assertEquals("Meet the class teachers from 10 am to 2 pm.", text(rows(list).get(2), R.id.eventDescriptionTv));
    }

    @Test
    public void galleryShowsTheAlbumsAndOpensATappedPictureFullScreen() {
        logIn("aarav");
        FragmentHostActivity screen = openFromHome(R.string.gallery);
        RecyclerView list = screen.findViewById(R.id.listRecyclerView);
        waitFor(() -> rows(list).size() == 2);
        RecyclerView.ViewHolder sports = rows(list).get(0);
        assertEquals("Sports week", text(sports, R.id.galleryTitleTV2));
        // The first album shows a count of one more picture beyond those its row displays.
        assertEquals("+1", text(sports, R.id.moreImageTV));
        assertEquals("Class Ten tour", text(rows(list).get(1), R.id.galleryTitleTV));

        // Tapping the album's second picture starts FullImage with the album's id, 11 here.
        sports.itemView.findViewById(R.id.secondImage).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(11, intent.getIntExtra("albumId", 0));
        FullImage fullImage = Robolectric.buildActivity(FullImage.class, intent).setup().get();
        // The pager opens on index 1, the tapped second picture, showing that picture's caption.
        assertEquals(1, ((ViewPager) fullImage.findViewById(R.id.fullImageViewPager)).getCurrentItem());
        assertEquals("Football, Ten A against Nine B", ((TextView) fullImage.findViewById(R.id.imageCaptionTv)).getText().toString());
    }
}
