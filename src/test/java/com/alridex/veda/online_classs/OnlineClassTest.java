/*
 * Tests the online class list opened from the home screen, using the "online_classes" and
 * "online_class_attendance" arrays in server.school. Setup waits for two classes and lays out the
 * RecyclerView so its rows exist as child views. It also adds a listener to the app's Volley
 * request queue that counts finished requests whose URL ends in "autoAttendance". The tests wait
 * on that count instead of on a fixed time. They cover three cases: joining the first class
 * records attendance once, and the class leaves the list a minute later. Joining the second class
 * opens its meeting in another app only after the attendance is recorded. An attendance refused on
 * joining is offered again by a dialog.
 */
package com.alridex.veda.online_classs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.activities.FragmentHostActivity;
import com.alridex.veda.fragment.ComplaintTabsTest;
import com.alridex.veda.helper.AppController;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

public class OnlineClassTest extends ServerTest {

    private FragmentHostActivity host;
    private RecyclerView list;
    /**
     * Holds the server's own array, so records the server adds later appear here without reading
     * the array again.
     */
    private JsonArray attendance;
    /** The attendance requests whose answer the app has handled. */
    private final AtomicInteger answered = new AtomicInteger();

    @Before
    public void openTheOnlineClasses() {
        logIn("aarav");
        attendance = server.school.getAsJsonArray("online_class_attendance");
        host = ComplaintTabsTest.openFromHome(R.string.onlineClass);
        list = host.findViewById(R.id.listRecyclerView);
        // The adapter fills in asynchronously; both classes must be there before any row is used.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layOut();
        // Counts every finished attendance request, whether it succeeded or failed; the third test
        // relies on a refused request being counted too.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> {
            if (request.getUrl().endsWith("autoAttendance")) {
                answered.incrementAndGet();
            }
        });
    }

    /**
     * Without an explicit measure and layout the RecyclerView makes no child views, and getChildAt
     * would return null. The 1080 by 1920 size leaves room for both rows.
     */
    private void layOut() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Searches "online_classes" by the string id and returns null if no class has it, so callers
     * only use the ids "1" and "2".
     */
    private JsonObject onlineClass(String id) {
        for (int i = 0; i < server.school.getAsJsonArray("online_classes").size(); i++) {
            JsonObject onlineClass = server.school.getAsJsonArray("online_classes").get(i).getAsJsonObject();
            if (onlineClass.get("id").getAsString().equals(id)) {
                return onlineClass;
            }
        }
        return null;
    }

    @Test
    public void joiningAZoomClassRecordsAttendanceOnceAndTheEndedMeetingLeavesTheList() {
        // The rows' texts joined into one string, which is also used as the failure message so a
        // failed check shows the list.
        String shown = ComplaintTabsTest.texts(list);
        assertTrue(shown, shown.startsWith("Physics\n"));
        assertTrue(shown, shown.contains("Computer Science | B\n"));

        // The first row is Physics, whose class id is "1".
        list.getChildAt(0).findViewById(R.id.btnJoinClass).performClick();
        waitFor(() -> answered.get() == 1);
        assertEquals(1, attendance.size());
        JsonObject record = attendance.get(0).getAsJsonObject();
        assertEquals("1", record.get("online_class_id").getAsString());
        assertEquals("5001", record.get("app_user_id").getAsString());
        // Marks a record made by the join button; the retry in the third test stores "0" instead.
        assertEquals("1", record.get("is_join_click").getAsString());

        // Advances the main looper's clock by a minute so that tasks posted for later run. After
        // that the first row has left the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        layOut();
        // Appends a newline so the text has the same form as the joined texts checked earlier.
        assertEquals("Computer Science | B\n", ((TextView) list.getChildAt(0).findViewById(R.id.tvSubjectName)).getText() + "\n");
        assertEquals(1, list.getAdapter().getItemCount());
        // Neither a retry dialog nor a second attendance record follows a join that was accepted.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(1, attendance.size());
    }

    @Test
    public void aTeamsClassOpensInTeamsOnceTheAttendanceIsRecorded() {
        ComponentName teams = new ComponentName("com.microsoft.teams", "com.microsoft.teams.MainActivity");
        // Registers a launcher activity for that package so that the package manager can resolve
        // the intent the app builds for the meeting.
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(teams);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(teams, launcher);

        // Drains the activities started while opening the screen, so the next check only sees what
        // the join click starts.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // the screens opened before this one
        }
        list.getChildAt(1).findViewById(R.id.btnJoinClass).performClick();
        // Nothing is opened at the click itself. The meeting app starts only after the attendance
        // answer arrives.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        waitFor(() -> answered.get() == 1);
        assertEquals("2", attendance.get(0).getAsJsonObject().get("online_class_id").getAsString());
        assertEquals("Your attendance was recorded.", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(teams, opened.getComponent());
        // The meeting is opened with its "meeting_url" as the intent's data.
        assertEquals(onlineClass("2").get("meeting_url").getAsString(), opened.getDataString());
    }

    @Test
    public void anAttendanceRefusedOnJoiningIsOfferedAgainWhenTheClassEnds() {
        // With the class marked "ended", the join request is answered but no attendance is stored.
        onlineClass("1").addProperty("status", "ended");
        list.getChildAt(0).findViewById(R.id.btnJoinClass).performClick();
        waitFor(() -> answered.get() == 1);
        assertEquals(0, attendance.size());

        // A minute later the app offers the refused attendance again in a dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.online_attendance_request_retry_message),
                ((TextView) retry.findViewById(android.R.id.message)).getText().toString());
        // The class is set back to active so the retry is accepted.
        onlineClass("1").addProperty("status", "active");
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> answered.get() == 2);
        assertEquals(1, attendance.size());
        // "0" shows that this record came from the retry, not from the join button.
        assertEquals("0", attendance.get(0).getAsJsonObject().get("is_join_click").getAsString());
    }
}
