/*
 * Robolectric tests of the timeline screen and its settings: today's homework and assignment
 * cards, the homework dialog and picture viewer, submitting an assignment, the bus section shown
 * only inside a student's morning window, hiding homework, settings kept per student, cached
 * homework offline, and a null result when today's homework cannot be fetched. Helpers inherited
 * from ScreenTest open screens from the home menu, lay out lists and collect their texts. Whether
 * the bus shows depends on the current hour, so tests set the morning window either an hour ahead,
 * to keep the bus hidden, or at the current hour, to show it.
 */
package com.alridex.veda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FragmentHostActivity;
import com.alridex.veda.activities.HomeworkFullImage;
import com.alridex.veda.activities.ScreenTest;
import com.alridex.veda.assignments.AssignmentSubmitActivity;
import com.alridex.veda.json.AssignmentTodayJson;
import com.alridex.veda.model.AssignmentAssignment;
import com.alridex.veda.model.TimelineSettingModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class TimelineTest extends ScreenTest {

    /**
     * The hour of day in the default time zone, read once when the class loads; every bus window
     * here is built from it.
     */
    private static final int HOUR = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

    /** Opens the timeline from the home menu and waits until it shows the school's items. */
    private RecyclerView openTimeline() {
        FragmentHostActivity host = openFromMenu(R.string.timeline, FragmentHostActivity.class);
        RecyclerView timeline = host.findViewById(R.id.timelineRV);
        waitFor(() -> {
            layOut(timeline);
            return texts(timeline).contains("Library books are due back at the front desk.");
        });
        return timeline;
    }

    /** The current student's bus window: the morning one, fromHour:00 to fromHour:59; no evening. */
    private static void busWindow(int fromHour) {
        new Utilities(RuntimeEnvironment.getApplication());
        Utilities.saveDefaultTimelineSetting(Utilities.userName);
        TimelineSettingModel morning = Utilities.getTimelineSetting().get(0);
        morning.setTimeFromMorning(fromHour + ":00");
        morning.setTimeToMorning(fromHour + ":59");
        Utilities.updateTimelineSettings(morning, 0);
        TimelineSettingModel evening = Utilities.getTimelineSetting().get(1);
        evening.setChecked(false);
        Utilities.updateTimelineSettings(evening, 1);
    }

    /**
     * The section is a child index of the timeline (1 holds the homework cards, 2 the assignment
     * cards), and the position is a child index of that section's inner list; both lists must be
     * laid out, or getChildAt returns null.
     */
    private static View card(RecyclerView timeline, int section, int position) {
        RecyclerView cards = timeline.getChildAt(section).findViewById(R.id.recycler_view_homework);
        return cards.getChildAt(position).findViewById(R.id.main_container);
    }

    @Test
    public void showsTodaysHomeworkAndAssignmentsButNoBusOutsideItsHours() {
        logInWithTheme("priya");
        busWindow(HOUR + 1);
        RecyclerView timeline = openTimeline();
        // The texts follow the screen's order: the student's name, the homework section, the
        // assignment section, today's date in the client format, and then the notices.
        assertEquals(Arrays.asList("Priya Gurung",
                "Today's homework", "Science", "Draw a bar magnet and its field lines.", "2 days",
                "Nepali", "Read the story on page 30.", "1 day",
                "Today's assignments", "Science", "Magnet experiment", "Deadline: 31 Dec, 2099", "Not Submitted",
                Utilities.formatToClientDate(LocalDate.now().toString()),
                "Sports day rehearsal after the third period.", "Library books are due back at the front desk."), texts(timeline));
        assertNull(timeline.findViewById(R.id.maps_view_now));

        card(timeline, 1, 0).performClick();
        Dialog homework = ShadowDialog.getLatestDialog();
        assertEquals("Draw a bar magnet and its field lines.", ((TextView) homework.findViewById(R.id.notificationDetail)).getText().toString());
        assertEquals("Deadline: 2 days", ((TextView) homework.findViewById(R.id.dateTV)).getText().toString());
        homework.findViewById(R.id.homeworkHolder).performClick();
        Intent pictures = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeworkFullImage.class.getName(), pictures.getComponent().getClassName());
        // The picture list holds one URL, made from the running server's address.
        assertEquals(Collections.singletonList(server.url() + "/files/magnet.png"), pictures.getStringArrayListExtra("PhotosOfHomework"));

        card(timeline, 2, 0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("705", ((AssignmentAssignment) open.getSerializableExtra("AssignmentData")).getId());
        AssignmentSubmitActivity assignment = Robolectric.buildActivity(AssignmentSubmitActivity.class, open).setup().get();
        assertEquals("Magnet experiment", ((TextView) assignment.findViewById(R.id.assignmentTitleTV)).getText().toString());

        ((TextView) assignment.findViewById(R.id.descriptionET)).setText("The field lines run from north to south.");
        // Submitting finishes the activity, and the timeline opened after that must load the new
        // status, so the test waits again until "Submitted" appears.
        assignment.findViewById(R.id.submitBtn).performClick();
        waitFor(assignment::isFinishing);
        RecyclerView again = openTimeline();
        waitFor(() -> {
            layOut(again);
            return texts(again).contains("Submitted");
        });
        TextView status = card(again, 2, 0).findViewById(R.id.tvStatusName);
        assertEquals("Submitted", status.getText().toString());
        assertEquals(Color.parseColor("#42A5F5"), status.getCurrentTextColor());
    }

    @Test
    public void aHomeworkCardReboundToHomeworkWithoutFilesHidesThePreview() {
        logInWithTheme("priya");
        busWindow(HOUR + 1);
        RecyclerView cards = openTimeline().getChildAt(1).findViewById(R.id.recycler_view_homework);
        assertEquals(View.GONE, rebound(cards, 0, 1).findViewById(R.id.homeworkImageHolder).getVisibility());
    }

    /** Sets a bus hour from the settings list as a user does, through its time picker. */
    private static void pickTime(RecyclerView settings, int row, int field, int hour, int minute) {
        settings.getChildAt(row).findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layOut(settings);
    }

    private RecyclerView openSettings() {
        FragmentHostActivity host = openFromMenu(R.string.timelineSettings, FragmentHostActivity.class);
        RecyclerView settings = host.findViewById(R.id.timelineSettingsRV);
        layOut(settings);
        return settings;
    }

    @Test
    public void eachStudentsSettingsShowTheBusInItsHoursAndHideHomework() {
        logInWithTheme("priya");
        RecyclerView settings = openSettings();
        assertEquals(Arrays.asList("Gps Morning", "", "From", "07:00 AM", "To", "10:00 AM", "Gps Evening", "", "From", "02:00 PM",
                "To", "06:00 PM", "Homework", ""), texts(settings));
        // Child 2 is the Homework row; this click turns its switch off.
        settings.getChildAt(2).findViewById(R.id.settingSwitch).performClick();
        // The order of the two picks keeps From no later than To after each pick. With HOUR 15, To
        // becomes 15:59 while From is still 07:00, then From becomes 15:00. With HOUR 5, From
        // becomes 5:00 while To is still 10:00, then To becomes 5:59.
        if (HOUR >= 7) {
            pickTime(settings, 0, R.id.settingTimeToTV, HOUR, 59);
            pickTime(settings, 0, R.id.settingTimeFromTV, HOUR, 0);
        } else {
            pickTime(settings, 0, R.id.settingTimeFromTV, HOUR, 0);
            pickTime(settings, 0, R.id.settingTimeToTV, HOUR, 59);
        }
        // The time is stored as hour and minutes without a leading zero, for example "15:59".
        assertEquals(HOUR + ":59", Utilities.getTimelineSetting().get(0).getTimeToMorning());

        RecyclerView timeline = openTimeline();
        waitFor(() -> {
            layOut(timeline);
            return timeline.findViewById(R.id.busRouteTitle) != null;
        });
        List<String> shown = texts(timeline);
        assertEquals(Arrays.asList("Priya Gurung", "Route 2"), shown.subList(0, 2));
        assertFalse(shown.contains("Today's homework"));

        logInWithTheme("aarav");
        // openSettings builds a new settings screen on each call, so the switch check reads a
        // separate instance from the texts above.
        List<String> aaravs = texts(openSettings());
        assertEquals(Arrays.asList("07:00 AM", "To", "10:00 AM"), aaravs.subList(3, 6));
        assertTrue(((SwitchCompat) openSettings().getChildAt(2).findViewById(R.id.settingSwitch)).isChecked());
    }

    @Test
    public void offlineShowsTheHomeworkLastSaved() {
        logInWithTheme("priya");
        busWindow(HOUR + 1);
        openTimeline();
        server.school.getAsJsonArray("todays_homework").remove(0);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        List<String> shown = texts(openTimeline());
        assertEquals(Arrays.asList("Today's homework", "Science", "Draw a bar magnet and its field lines."), shown.subList(1, 4));
    }

    @Test
    public void todaysHomeworkThatCannotBeFetchedComesBackAsNone() {
        server.stop();
        List<String> answers = new ArrayList<>();
        new AssignmentTodayJson().requestTodaysHomework(RuntimeEnvironment.getApplication(), "", "5002", answers::add);
        waitFor(() -> !answers.isEmpty());
        assertNull(answers.get(0));
    }
}
