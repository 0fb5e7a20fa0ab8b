/*
 * Checks the attendance screen in its per-subject and per-date modes and in its table view,
 * against a fake school server whose JSON each test edits before logging in. Each test changes
 * `server.school`, logs in, and then calls `openAttendance`. That helper opens the screen from the
 * home menu, waits until the expected adapter type is installed, and lays the list out so its rows
 * can be read as texts. One test calls `AttendanceJson` directly, to see how a reply it cannot
 * read is answered and that the cached attendance stays as it was.
 */
package com.alridex.veda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alridex.veda.R;
import com.alridex.veda.SubjectBasedAttendance.adapter.SubjectBasedAttendanceAdapter;
import com.alridex.veda.adapter.AttendanceAdapter;
import com.alridex.veda.attendance.RVAttendanceAdapter;
import com.alridex.veda.json.AttendanceJson;
import com.alridex.veda.server.SchoolServer.Reply;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttendanceActivityTest extends ScreenTest {

    /**
     * Returns the student's entry under attendance.students in the fake server data, keyed by app
     * user id. Tests change the returned object in place, so later replies carry the change.
     */
    private JsonObject marksOf(String appUserId) {
        return server.school.getAsJsonObject("attendance").getAsJsonObject("students").getAsJsonObject(appUserId);
    }

    /**
     * `entry` is a menu string resource and `adapter` the adapter class expected for the chosen
     * mode. The list is laid out before it is returned, so `getChildAt` finds rows.
     */
    private RecyclerView openAttendance(int entry, Class<?> adapter) {
        AttendanceActivity screen = openFromMenu(entry, AttendanceActivity.class);
        RecyclerView list = screen.findViewById(R.id.attendanceRecyclerView);
        // Checks the adapter's type, not just that it is non-null, because each mode installs a
        // different adapter.
        waitFor(() -> adapter.isInstance(list.getAdapter()));
        layOut(list);
        return list;
    }

    @Test
    public void subjectModeShowsTodayAndEachMonthBySubject() {
        // Setting attendance_type to "subject" before login is what makes the screen pick
        // `SubjectBasedAttendanceAdapter`, as the open call below expects.
        server.school.getAsJsonObject("attendance").addProperty("attendance_type", "subject");
        JsonObject today = new JsonObject();
        today.addProperty("Mathematics", "P");
        today.addProperty("Science", "A");
        // `LocalDate.now().toString()` gives the ISO date key for today, so these two marks fill
        // the Today tab.
        marksOf("5001").getAsJsonObject("subjects").add(LocalDate.now().toString(), today);
        logInWithTheme("aarav");
        RecyclerView list = openAttendance(R.string.attendance, SubjectBasedAttendanceAdapter.class);
        assertEquals(Arrays.asList("Aarav Sharma", "Ten, A"), texts(list.getChildAt(0)));

        TabLayout tabs = list.getChildAt(1).findViewById(R.id.tabLayout);
        assertEquals("Today", tabs.getTabAt(0).getText().toString());
        assertEquals("April 2025", tabs.getTabAt(1).getText().toString());
        ViewPager pager = list.getChildAt(1).findViewById(R.id.view_pager);
        View todayPage = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        layOut(todayPage);
        assertEquals(Arrays.asList("Mathematics", "Present", "Science", "Absent"), texts(todayPage));
        View april = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        layOut(april);
        List<String> aprilRows = texts(april);
        // Science: 2 operating days, 1 present, 1 absent.
        int science = aprilRows.indexOf("Science");
        // The sublist of 8 covers the subject name, three label and value pairs, and the
        // percentage.
        assertEquals(Arrays.asList("Science", "Operating days", "2", "Present days", "1", "Absent days", "1", "50.00 %"),
                aprilRows.subList(science, science + 8));
    }

    @Test
    public void subjectModeShowsThePlaceholderWhenTodayHasNoAttendance() {
        server.school.getAsJsonObject("attendance").addProperty("attendance_type", "subject");
        // No marks for today are added for this student, so the Today page shows the placeholder
        // and hides its list.
        logInWithTheme("priya");
        RecyclerView list = openAttendance(R.string.attendance, SubjectBasedAttendanceAdapter.class);
        ViewPager pager = list.getChildAt(1).findViewById(R.id.view_pager);
        View todayPage = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertTrue(todayPage.findViewById(R.id.no_data_placeholder).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, todayPage.findViewById(R.id.rv_recycleView).getVisibility());
    }

    @Test
    public void dateModeShowsTodayTheTotalsAndEachMonth() {
        // Marking today absent produces the "ABSENT TODAY" line. It also adds a ninth operating
        // day to the totals.
        marksOf("5001").getAsJsonObject("days").addProperty(LocalDate.now().toString(), "A");
        logInWithTheme("aarav");
        RecyclerView list = openAttendance(R.string.attendance, AttendanceAdapter.class);
        assertEquals(Arrays.asList("Aarav Sharma", "Ten, A", "ABSENT TODAY"), texts(list.getChildAt(0)));
        // 9 operating days, 5 present: the percentage is cut, not rounded.
        assertEquals(Arrays.asList("5/9 \ndays", "Present Percentage \n55%"), texts(list.getChildAt(1)));
        // April 2025: 3 present of 5.
        assertEquals(Arrays.asList("April 2025", "3", " of ", "5", "60%"), texts(list.getChildAt(2)));
    }

    @Test
    public void theTableShowsTheTotalsAndEachMonth() {
        logInWithTheme("aarav");
        RecyclerView list = openAttendance(R.string.attendanceTable, RVAttendanceAdapter.class);
        // The table counts 8 operating days, not the 9 of the date-mode test, because no mark is
        // added for today here. That is also why the row ends with ATTENDANCE NOT TAKEN. 5 of 8
        // gives 62.50 %.
        assertEquals(Arrays.asList("Total", "Operating days", "8", "Present days", "5", "Absent days", "3", "Aggregate", "62.50 %",
                "ATTENDANCE NOT TAKEN"), texts(list.getChildAt(0)));
        // 2 of 3 is 66.666..., shown here as 66.67 %: two decimals, unlike the whole-number cut in
        // date mode.
        assertEquals(Arrays.asList("May 2025", "Operating days", "3", "Present days", "2", "Absent days", "1", "66.67 %"),
                texts(list.getChildAt(2)));
    }

    @Test
    public void dateModeReadsTheStatusInAnyCaseAndCachesNoReplyItCannotRead() throws Exception {
        logInWithTheme("aarav");
        JsonObject reply;
        // Fetches the server's real reply first, so the replacement reply differs only in what the
        // test changes.
        try (InputStream in = new URL(server.url() + "/school/userControlJson/attendance?app_user_id=5001").openStream()) {
            reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // A capitalised "True" still has to open the screen with `AttendanceAdapter`.
        reply.addProperty("status", "True");
        // The route returns the same `reply` object on each call, so changing it afterwards
        // changes later answers.
        server.route("/school/userControlJson/attendance", call -> Reply.json(reply));
        openAttendance(R.string.attendance, AttendanceAdapter.class);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Snapshot of the cache written by the successful load.
        String cached = preferences.getString("attendance", "");
        // Replacing message with an empty object gives a reply the attendance cannot be read from.
        reply.add("message", new JsonObject());
        List<Boolean> answers = new ArrayList<>();
        new AttendanceJson().requestAttendanceNew(RuntimeEnvironment.getApplication(), (status, message, attendance) -> answers.add(status));
        waitFor(() -> !answers.isEmpty());
        // Exactly one callback is expected, with status false, and the cache must be unchanged.
        assertEquals(Arrays.asList(false), answers);
        assertEquals(cached, preferences.getString("attendance", ""));
    }

    @Test
    public void theTableSaysSoWhenTheSchoolCannotBeReached() {
        logInWithTheme("aarav");
        // Stopping the server before the screen opens makes its request fail, and the screen must
        // then show the toast.
        server.stop();
        openFromMenu(R.string.attendanceTable, AttendanceActivity.class);
        waitFor(() -> "Could not read the server's answer".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theTableShowsBeforeAnyColourIsStored() {
        // Plain `logIn`, unlike the `logInWithTheme` of the other tests, covers the case this
        // test's name gives: no colour stored.
        logIn("aarav");
        RecyclerView list = openAttendance(R.string.attendanceTable, RVAttendanceAdapter.class);
        assertEquals("Total", texts(list.getChildAt(0)).get(0));
    }
}
