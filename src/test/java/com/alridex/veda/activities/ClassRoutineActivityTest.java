/*
 * Checks the class routine screen: a tab per day with Monday's periods listed, the routine kept
 * across a recreate that gets no new answer, and the placeholder once the class routine is removed
 * from the server data.
 */
package com.alridex.veda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alridex.veda.R;
import com.alridex.veda.adapter.RoutineAdapter;
import com.alridex.veda.helper.AppController;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

public class ClassRoutineActivityTest extends ScreenTest {

    @Test
    public void showsTheClassRoutineADayATab() {
        logInWithTheme("aarav");
        ClassRoutineActivity screen = openFromMenu(R.string.classRoutine, ClassRoutineActivity.class);
        // The tab layout existing with 3 tabs is the sign that the routine has arrived.
        waitFor(() -> screen.findViewById(R.id.classRoutineTab) != null
                && ((TabLayout) screen.findViewById(R.id.classRoutineTab)).getTabCount() == 3);
        TabLayout tabs = screen.findViewById(R.id.classRoutineTab);
        assertEquals("Monday", tabs.getTabAt(1).getText().toString());
        assertEquals("Class Ten - A", ((TextView) screen.findViewById(R.id.tvGradeSection)).getText().toString());

        tabs.getTabAt(1).select();
        ViewPager pager = screen.findViewById(R.id.classRoutineViewPager);
        // The page change does not happen at once on select, so the test waits for the pager's
        // current item.
        waitFor(() -> pager.getCurrentItem() == 1);
        View monday = ((RoutineAdapter) pager.getAdapter()).getItem(1).getView();
        layOut(monday);
        List<String> shown = texts(monday);
        // Each period shows subject, time span and teacher, in that order.
        assertEquals(Arrays.asList("Nepali", "10:00 - 10:45", "Rama Poudel", "Mathematics", "10:45 - 11:30", "Hari Prasad Adhikari"), shown);
    }

    @Test
    public void theRoutineStaysThroughARotation() {
        logInWithTheme("aarav");
        // `visible()` attaches the window, so `recreate` runs the full lifecycle.
        ActivityController<ClassRoutineActivity> screen = Robolectric.buildActivity(ClassRoutineActivity.class).setup().visible();
        waitFor(() -> screen.get().findViewById(R.id.classRoutineTab) != null);
        // The screen asks for the routine again; its answer is yet to come.
        AppController.getInstance().getRequestQueue().stop();
        screen.recreate();
        TabLayout tabs = screen.get().findViewById(R.id.classRoutineTab);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        ViewPager pager = screen.get().findViewById(R.id.classRoutineViewPager);
        // Runs the main looper's pending tasks so the pager builds the selected page.
        shadowOf(Looper.getMainLooper()).idle();
        layOut(pager);
        // Uses `containsAll`, since the laid-out pager can hold more than one page.
        assertTrue(texts(pager).containsAll(Arrays.asList("Nepali", "10:00 - 10:45", "Rama Poudel")));
    }

    @Test
    public void showsThePlaceholderWhenTheClassHasNoRoutine() {
        // Drops the first routine, the one this student's class would get, per the test's name.
        server.school.getAsJsonArray("class_routines").remove(0);
        logInWithTheme("aarav");
        ClassRoutineActivity screen = openFromMenu(R.string.classRoutine, ClassRoutineActivity.class);
        waitFor(() -> screen.findViewById(R.id.no_data_placeholder) != null);
        assertTrue(screen.findViewById(R.id.no_data_placeholder).isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.dataLayout).getVisibility());
        assertEquals(screen.getString(R.string.no_class_routine_ph_title),
                ((TextView) screen.findViewById(R.id.no_data_header)).getText().toString());
    }
}
