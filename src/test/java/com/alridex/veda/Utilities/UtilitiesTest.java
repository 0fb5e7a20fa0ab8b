/*
 * Robolectric tests of the date conversions in Utilities, of FormValidation's login check and
 * ColorGenerator's light colour, and of how the saved timeline settings decide what the timeline
 * shows.
 */
package com.alridex.veda.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.EditText;

import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.helper.FormValidation;
import com.alridex.veda.model.TimelineSettingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void convertsDatesBetweenServerAndDisplayForms() {
        // Fixes the zone at UTC+5:45 so the GMT-to-local conversions below always give the same
        // result. The default zone stays changed for the rest of the process.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
        Utilities utilities = new Utilities(RuntimeEnvironment.getApplication());
        // formatToClientDate pads the day to two digits, while formatDateForDisplay does not ("5
        // Mar, 2024"). An empty input gives an empty result.
        assertEquals("05 Mar, 2024", Utilities.formatToClientDate("2024-03-05"));
        assertEquals("", Utilities.formatToClientDate(""));
        assertEquals("5 Mar, 2024", utilities.formatDateForDisplay("2024-03-05"));
        assertEquals("2024-03-05", utilities.formatDateForServer("5 Mar, 2024"));
        // Text that cannot be parsed gives "" rather than an exception.
        assertEquals("", utilities.formatDateForServer("not a date"));
        // The count includes both ends: 5 to 7 March is 3 days, and the same day is "1 day" in the
        // singular.
        assertEquals("3 days", Utilities.getDifferenceDays(Utilities.formatDate("2024-03-05"), Utilities.formatDate("2024-03-07")));
        assertEquals("1 day", Utilities.getDifferenceDays(Utilities.formatDate("2024-03-05"), Utilities.formatDate("2024-03-05")));
        // Server stamps are 24-hour GMT: half past noon is 18:15 in Kathmandu.
        assertEquals("5 Mar, 2024 ,06:15 PM", utilities.formatDateForDisplayWithTime("2024-03-05 12:30:00"));
        assertEquals("Mar 05" + System.getProperty("line.separator") + "06:15 pm", utilities.getDayAndMonth2("2024-03-05 12:30:00"));
    }

    @Test
    public void helpersRejectAnEmptyUserNameAndKeepLightColoursInRange() {
        EditText userName = new EditText(RuntimeEnvironment.getApplication());
        // An empty user name makes the check fail and sets the error text on the user name field.
        assertFalse(new FormValidation().loginValidation(userName, new EditText(RuntimeEnvironment.getApplication())));
        assertEquals("UserName cannot be empty !", String.valueOf(userName.getError()));
        // For white, element 2 of the generated colour is exactly 1, the top of its range.
        assertEquals(1f, new ColorGenerator(Color.WHITE).generateLightColor()[2], 0f);
    }

    @Test
    public void timelineSettingsDecideWhatTheTimelineShows() {
        new Utilities(RuntimeEnvironment.getApplication());
        Utilities.userName = "ram";
        // With nothing saved for "ram", the settings are null, homework shows by default and
        // assignments do not.
        assertNull(Utilities.getTimelineSetting());
        assertTrue(Utilities.showHomeworkInTimeline());
        assertFalse(Utilities.showAssignmentInTimeline());

        Utilities.saveDefaultTimelineSetting("ram");
        // The defaults hold three entries, with Homework at index 2.
        assertEquals(3, Utilities.getTimelineSetting().size());
        assertEquals("Homework", Utilities.getTimelineSetting().get(2).getTitle());

        TimelineSettingModel homework = Utilities.getTimelineSetting().get(2);
        homework.setChecked(false);
        // Writes the changed entry back at its index; the next read sees homework unchecked.
        Utilities.updateTimelineSettings(homework, 2);
        assertFalse(Utilities.showHomeworkInTimeline());
        assertFalse(Utilities.showHomeworkInTimeline2("ram"));

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        TimelineSettingModel morning = Utilities.getTimelineSetting().get(0);
        TimelineSettingModel evening = Utilities.getTimelineSetting().get(1);
        // Evening is switched off so that only the morning window decides the bus route below.
        evening.setChecked(false);
        Utilities.updateTimelineSettings(evening, 1);
        // A window from one to two hours ahead leaves out the current hour, so the bus route is
        // hidden. Moving the start to the current hour shows it, and unchecking morning hides it
        // again.
        morning.setTimeFromMorning((hour + 1) + ":00");
        morning.setTimeToMorning((hour + 2) + ":00");
        Utilities.updateTimelineSettings(morning, 0);
        assertFalse(Utilities.showBusRouteInTimeline());
        morning.setTimeFromMorning(hour + ":00");
        Utilities.updateTimelineSettings(morning, 0);
        assertTrue(Utilities.showBusRouteInTimeline());
        morning.setChecked(false);
        Utilities.updateTimelineSettings(morning, 0);
        assertFalse(Utilities.showBusRouteInTimeline());
    }
}
