/*
 * Robolectric tests of the About Us screen, a ViewPager of tabs filled from the school's about
 * answer. Screens are opened as a user would, from the home menu, and checked through the text
 * their views show. The tests cover each tab's text, the staff list shown from its cached copy
 * while offline, the call sheet that starts a dial intent, and the toast shown on a failed answer.
 */
package com.alridex.veda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.activities.FragmentHostActivity;
import com.alridex.veda.activities.HomeActivity;
import com.alridex.veda.server.SchoolServer.Reply;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AboutUsTest extends ServerTest {

    /** Opens a screen from its home menu entry, as a user does. */
    static FragmentHostActivity openFromHome(int name) {
        // Lays the menu out 4000 pixels tall so that every entry has a child view. It clicks the
        // first entry whose text starts with the given string. If no entry matches, no intent is
        // recorded and building the host screen gets a null intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.menuRecyclerView);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (text(menu.getChildAt(i)).startsWith(home.getString(name))) {
                menu.getChildAt(i).performClick();
                break;
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentHostActivity.class, next).setup().get();
    }

    /** All text a view shows, its children's included. */
    static String text(View view) {
        if (view instanceof TextView) {
            // A TextView adds its text and a newline whether or not it is visible. A ViewGroup
            // adds its children's text only while it is visible, so hidden sections drop out.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static ViewPager openAbout() {
        ViewPager pager = openFromHome(R.string.aboutUs).findViewById(R.id.aboutViewPager);
        // The pager gets its adapter only once the about answer arrives. After a failed answer it
        // never gets one.
        waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    private static View page(ViewPager pager, int position) {
        // Switches pages without animation and runs the main looper, so the page's fragment is
        // created and attached before its view is read.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    @Test
    public void eachTabShowsTheServedText() {
        ViewPager pager = openAbout();
        TabLayout tabs = ((View) pager.getParent()).findViewById(R.id.aboutTabLayout);
        String[] titles = {"CONTACTS", "INTRODUCTION", "STAFF", "RULES", "MESSAGE", "VISION STATEMENT"};
        String[] texts = {"Lakeside, Pokhara", "teaches classes one to ten", "Sita Sharma",
                "uniform every day", "known by name", "lifelong learner"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            View page = page(pager, i);
            String expected = texts[i];
            // Some pages fill in their text after being shown, so each one is polled.
            waitFor(() -> text(page).contains(expected));
        }
        View message = page(pager, 4);
        assertEquals(View.VISIBLE, message.findViewById(R.id.principalImage).getVisibility());
    }

    @Test
    public void staffListAppearsOfflineFromTheCache() {
        View staff = page(openAbout(), 2);
        waitFor(() -> text(staff).contains("Ram Gurung"));

        // Removes the second staff entry on the server and turns the default network off. Ram
        // Gurung still showing afterwards proves the list came from a stored copy rather than a
        // fresh answer.
        server.school.getAsJsonArray("staff").remove(1);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        View offline = page(openAbout(), 2);
        waitFor(() -> text(offline).contains("Sita Sharma\nPrincipal\n9846000001"));
        assertTrue(text(offline).contains("Ram Gurung"));
    }

    @Test
    public void tappingANumberStartsADialIntentForIt() {
        View contacts = page(openAbout(), 0);
        TextView phone = contacts.findViewById(R.id.phoneTV);
        phone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the number opens a dialog fragment, tagged CallViewFragment, that lists every
        // number.
        DialogFragment sheet = (DialogFragment) ((FragmentHostActivity) phone.getContext())
                .getSupportFragmentManager().findFragmentByTag("CallViewFragment");
        RecyclerView numbers = sheet.getView().findViewById(R.id.contactsRv);
        assertEquals("Call 061-440011\nCall 061-440012\n", text(numbers));

        numbers.getChildAt(1).findViewById(R.id.dialUser).performClick();
        Intent dial = shadowOf((FragmentHostActivity) phone.getContext()).getNextStartedActivity();
        // ACTION_DIAL with a tel: address opens the dialer with the number filled in; it does not
        // place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:061-440012", dial.getDataString());
    }

    @Test
    public void aFailedAnswerShowsANetworkError() {
        // Overrides the about route so the server answers not found with a message.
        server.route("/school/json/about/", call -> Reply.notFound("No such school"));
        FragmentHostActivity host = openFromHome(R.string.aboutUs);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(host.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(((ViewPager) host.findViewById(R.id.aboutViewPager)).getAdapter());
    }
}
