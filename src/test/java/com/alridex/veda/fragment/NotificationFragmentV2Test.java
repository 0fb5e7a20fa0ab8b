/*
 * Robolectric tests of the notifications screen: Personal and General tabs and paging on scroll
 * for a logged-in user, only the general list when logged out, the cached first page when offline,
 * and a refresh that shows a new item first in its own colour. The screen is reached through the
 * home menu or from an intent that names the fragment. Each list is found in the child fragment
 * whose "notification_category" argument matches. The preferences field holds the theme colour and
 * the unread markers that opening the screen must clear.
 */
package com.alridex.veda.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.activities.FragmentHostActivity;
import com.alridex.veda.activities.HomeActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationFragmentV2Test extends ServerTest {

    /**
     * The app's default SharedPreferences; tests write unread markers into it and read them back
     * after the screen opens.
     */
    private SharedPreferences preferences;

    /**
     * Only the theme colour is stored before each test; each test logs in on its own, because one
     * of them runs logged out.
     */
    @Before
    public void splashStoredTheTheme() {
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putString("primaryColor", "#1565C0").apply();
    }

    /** Opens the notifications as the home menu does. */
    private NotificationFragmentV2 open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.menuRecyclerView);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i).findViewById(R.id.menuName)).getText().toString().equals("Notifications")) {
                menu.getChildAt(i).performClick();
            }
        }
        return host(shadowOf(home).getNextStartedActivity());
    }

    /**
     * The intent can be the one the home menu started or one built by hand with a "fragment"
     * extra; the fragment in fragmentContainer is cast to NotificationFragmentV2, so the test
     * fails on any other fragment.
     */
    private NotificationFragmentV2 host(Intent intent) {
        FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().visible().get();
        return (NotificationFragmentV2) host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Searches the screen's child fragments for the one whose "notification_category" argument
     * equals category; "custom" is the Personal tab and "general" the General tab. If none
     * matches, the AssertionError names the category, so a missing tab fails clearly rather than
     * with a null.
     */
    private static RecyclerView list(NotificationFragmentV2 screen, String category) {
        for (Fragment tab : screen.getChildFragmentManager().getFragments()) {
            if (tab.getArguments().getString("notification_category").equals(category)) {
                return tab.getView().findViewById(R.id.notificationRecyclerView);
            }
        }
        throw new AssertionError("no " + category + " list");
    }

    /**
     * findViewByPosition returns only rows that are laid out, so reading a row off screen gives a
     * null view; for this reason row 13 is read only after the list is scrolled to its end.
     */
    private static String header(RecyclerView list, int row) {
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(R.id.notificationTitleTV)).getText().toString();
    }

    /**
     * Returns 0 while the adapter is still unset, so waitFor can poll before the first page
     * arrives.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void loggedInShowsPersonalAndGeneralTabsAndTheNextPageWhenScrolled() {
        logIn("aarav");
        // The unread flag's key is "unreadNotification" followed by the user name, here "aarav".
        preferences.edit().putInt("unreadNotificationCount", 4).putBoolean("unreadNotificationaarav", true).apply();
        NotificationFragmentV2 screen = open();
        assertEquals("Notifications", ((Toolbar) screen.getView().findViewById(R.id.toolbarNotitif)).getTitle().toString());
        TabLayout tabs = screen.getView().findViewById(R.id.tlNotification);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Personal", tabs.getTabAt(0).getText().toString());
        assertEquals("General", tabs.getTabAt(1).getText().toString());
        assertEquals(0, preferences.getInt("unreadNotificationCount", -1));
        assertEquals(false, preferences.getBoolean("unreadNotificationaarav", true));

        RecyclerView personal = list(screen, "custom");
        waitFor(() -> rows(personal) == 3);
        assertEquals("Aarav: maths homework missing", header(personal, 0));

        tabs.getTabAt(1).select();
        RecyclerView general = list(screen, "general");
        waitFor(() -> rows(general) == 10);
        assertEquals("School reopens after the winter break", header(general, 0));
        // 100000 pixels is far past the end of a 10-row list, so the scroll reaches the last row
        // and the next page is requested.
        general.scrollBy(0, 100000);
        waitFor(() -> rows(general) == 14);
        general.scrollBy(0, 100000);
        assertEquals("Holiday for Maghe Sankranti", header(general, 13));
    }

    @Test
    public void loggedOutShowsOnlyTheGeneralList() {
        NotificationFragmentV2 screen = host(new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra("fragment", NotificationFragmentV2.class.getName()));
        assertEquals(View.GONE, screen.getView().findViewById(R.id.tlNotification).getVisibility());
        assertEquals(1, screen.getChildFragmentManager().getFragments().size());
        assertEquals("General", screen.getChildFragmentManager().getFragments().get(0).getTag());
        RecyclerView general = list(screen, "general");
        waitFor(() -> rows(general) == 10);
        assertEquals("School reopens after the winter break", header(general, 0));
    }

    @Test
    public void offlineShowsTheCachedFirstPage() {
        logIn("aarav");
        NotificationFragmentV2 online = open();
        waitFor(() -> rows(list(online, "custom")) == 3 && rows(list(online, "general")) == 10);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        NotificationFragmentV2 offline = open();
        // Idling the main looper runs the posted work, so the cached rows are bound before they
        // are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, rows(list(offline, "custom")));
        RecyclerView general = list(offline, "general");
        assertEquals(10, rows(general));
        assertEquals("School reopens after the winter break", header(general, 0));
        general.scrollBy(0, 100000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(10, rows(general));
    }

    @Test
    public void pullToRefreshShowsTheNewNotificationMarkedAsNew() {
        logIn("aarav");
        NotificationFragmentV2 screen = open();
        RecyclerView general = list(screen, "general");
        waitFor(() -> rows(general) == 10);

        JsonArray stored = server.school.getAsJsonObject("notifications").getAsJsonArray("general");
        // deepCopy keeps the edits below from changing the stored item that the copy is made from.
        JsonObject added = stored.get(1).getAsJsonObject().deepCopy();
        added.addProperty("id", "115");
        added.addProperty("header", "Results of the first term");
        // A new array is built with the added item first and every stored item after it, and it
        // replaces the server's general list.
        JsonArray all = new JsonArray();
        all.add(added);
        all.addAll(stored);
        // Logged in, the second child fragment is the general tab; onRefresh is called on it
        // directly, as a pull-to-refresh would.
        server.school.getAsJsonObject("notifications").add("general", all);
        ((GeneralNotificationFragment) screen.getChildFragmentManager().getFragments().get(1)).onRefresh();
        waitFor(() -> rows(general) == 10 && header(general, 0).equals("Results of the first term"));

        int newColour = RuntimeEnvironment.getApplication().getColor(R.color.newNotification);
        assertEquals(newColour, ((ColorDrawable) general.getLayoutManager().findViewByPosition(0).getBackground()).getColor());
        // 0xFFFFFFFF is opaque white, so a row that is not new must have a white background.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) general.getLayoutManager().findViewByPosition(1).getBackground()).getColor());
    }
}
