package com.alridex.veda.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
        Utilities utilities = new Utilities(RuntimeEnvironment.getApplication());
        assertEquals("05 Mar, 2024", Utilities.formatToClientDate("2024-03-05"));
        assertEquals("", Utilities.formatToClientDate(""));
        assertEquals("5 Mar, 2024", utilities.formatDateForDisplay("2024-03-05"));
        assertEquals("2024-03-05", utilities.formatDateForServer("5 Mar, 2024"));
        assertEquals("", utilities.formatDateForServer("not a date"));
        assertEquals("3 days", Utilities.getDifferenceDays(Utilities.formatDate("2024-03-05"), Utilities.formatDate("2024-03-07")));
        assertEquals("1 day", Utilities.getDifferenceDays(Utilities.formatDate("2024-03-05"), Utilities.formatDate("2024-03-05")));
    }

    @Test
    public void timelineSettingsDecideWhatTheTimelineShows() {
        new Utilities(RuntimeEnvironment.getApplication());
        Utilities.userName = "ram";
        assertNull(Utilities.getTimelineSetting());
        assertTrue(Utilities.showHomeworkInTimeline());
        assertFalse(Utilities.showAssignmentInTimeline());

        Utilities.saveDefaultTimelineSetting("ram");
        assertEquals(3, Utilities.getTimelineSetting().size());
        assertEquals("Homework", Utilities.getTimelineSetting().get(2).getTitle());

        TimelineSettingModel homework = Utilities.getTimelineSetting().get(2);
        homework.setChecked(false);
        Utilities.updateTimelineSettings(homework, 2);
        assertFalse(Utilities.showHomeworkInTimeline());
        assertFalse(Utilities.showHomeworkInTimeline2("ram"));

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        TimelineSettingModel morning = Utilities.getTimelineSetting().get(0);
        TimelineSettingModel evening = Utilities.getTimelineSetting().get(1);
        evening.setChecked(false);
        Utilities.updateTimelineSettings(evening, 1);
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
