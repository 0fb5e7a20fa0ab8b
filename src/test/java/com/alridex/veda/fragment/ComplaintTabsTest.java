/*
 * Robolectric tests for the complaint and appreciation screens, each a form tab and a list tab
 * hosted in FragmentHostActivity. openFromHome reaches a screen by tapping its home menu row, and
 * showList switches to the list tab and waits for a given number of threads. texts flattens a view
 * tree into one line per text so tests can match shown content with string checks. Tests send
 * through the forms and check the dialog shown and the test server's stored complaints and
 * feedbacks arrays, then reopen the list. Others cover badge colour, row recycling,
 * pull-to-refresh, view recreation, closing a screen before its requests answer, and form
 * validation.
 */
package com.alridex.veda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.activities.FragmentHostActivity;
import com.alridex.veda.activities.HomeActivity;
import com.alridex.veda.helper.AppController;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class ComplaintTabsTest extends ServerTest {

    @Before
    public void storeTheme() {
        // Runs before each test so screens read a known theme colour; the badge test expects
        // exactly this value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("primaryColor", "#1565C0").apply();
    }

    /** Opens the screen as the home menu entry named name does. */
    public static FragmentHostActivity openFromHome(int name) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.menuRecyclerView);
        menu.measure(0, 0);
        // Measure and layout create the menu's child rows; until then getChildCount is zero and
        // nothing could be clicked.
        menu.layout(0, 0, 1080, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i).findViewById(R.id.menuName)).getText().toString().equals(home.getString(name))) {
                menu.getChildAt(i).performClick();
            }
        }
        // Under Robolectric the click only records the intent, so the host activity is built from
        // it by hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
    }

    /** Shows the list tab and waits until it lists count entries. */
    public static ExpandableListView showList(Activity host, int count) {
        ((ViewPager) host.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the pager is the list tab; the list fills asynchronously, so the wait polls
        // until the adapter exists and reports count groups.
        ExpandableListView list = host.findViewById(R.id.complaintExpandableListView);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == count);
        // Exact measure specs give the list a real size, so its layout creates the group rows that
        // texts reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Every text the view shows, one a line. */
    public static String texts(View view) {
        // Buttons and edit fields are TextViews too, so their texts are collected as well, while
        // any other leaf view adds nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Walks depth first in child order, so the result follows the on-screen order of a
                // vertical layout.
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    private static String latestDialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void sendsAComplaintThenListsItWithTheRepliesOfTheOthers() {
        logIn("aarav");
        FragmentHostActivity host = openFromHome(R.string.complaints);
        ((Spinner) host.findViewById(R.id.studentComplainSpinner)).setSelection(1);
        ((EditText) host.findViewById(R.id.txt_description)).setText("The library closes too early.");
        host.findViewById(R.id.submitBtn).performClick();
        JsonArray complaints = server.school.getAsJsonArray("complaints");
        // The stored array grows from two to three once the server takes the complaint, and the
        // wait also skips past the progress dialog to the result dialog that follows.
        waitFor(() -> complaints.size() == 3 && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().getClass().getName().contains("Progress"));
        assertEquals("Your complaint was sent to the school.", latestDialogText());
        JsonObject sent = complaints.get(2).getAsJsonObject();
        // Spinner position 1 is the Library and labs category, and the user id is the logged-in
        // user's.
        assertEquals("Library and labs", sent.get("complain_type").getAsString());
        assertEquals("5001", sent.get("app_user_id").getAsString());

        // A fresh screen lists two threads: the new complaint first with its sender's name, then a
        // served complaint followed by its reply and replier.
        String shown = texts(showList(openFromHome(R.string.complaints), 2));
        assertTrue(shown, shown.startsWith("Library and labs\nAarav Sharma\n"));
        assertTrue(shown, shown.contains("The library closes too early.\n"));
        assertTrue(shown, shown.contains("The physics lab needs more working microscopes.\nReply\nThank you, new microscopes are ordered.\nPrincipal\n"));
    }

    @Test
    public void eachBadgeKeepsItsColourAndTheLastReplyOfARecycledRowCanBeAnswered() {
        JsonArray complaints = server.school.getAsJsonArray("complaints");
        // Gives the second served complaint to the logged-in user and adds a second reply to the
        // first, so two threads show with different reply counts.
        complaints.get(1).getAsJsonObject().addProperty("app_user_id", "5001");
        complaints.get(0).getAsJsonObject().getAsJsonArray("reply").add(JsonParser.parseString(
                "{\"added_date\":\"2025-01-12 10:00:00\",\"reply_by\":\"Principal\",\"reply_message\":\"They come next week.\"}"));
        logIn("aarav");
        ExpandableListView list = showList(openFromHome(R.string.complaints), 2);
        ExpandableListAdapter threads = list.getExpandableListAdapter();
        // Finds the thread with two replies whatever order the list put them in.
        int replied = threads.getChildrenCount(0) == 2 ? 0 : 1;
        View repliedRow = threads.getGroupView(replied, true, null, list);
        // Binding the other group after the first checks that this later binding leaves the first
        // row's badge colour alone.
        threads.getGroupView(1 - replied, true, null, list);
        GradientDrawable badge = (GradientDrawable) repliedRow.findViewById(R.id.replyCountTV).getBackground();
        // The badge is tinted with the primary colour stored before the test.
        assertEquals(Color.parseColor("#1565C0"), badge.getColor().getDefaultColor());

        View row = threads.getChildView(replied, 0, false, null, list);
        // The first reply is not the last, so its reply link is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.reply_layout).getVisibility());
        // Rebinding the same row view as the last child must show the reply link again, as happens
        // when a list recycles a row.
        threads.getChildView(replied, 1, true, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.reply_layout).getVisibility());
    }

    @Test
    public void sendsAnAppreciationThenListsIt() {
        logIn("aarav");
        FragmentHostActivity host = openFromHome(R.string.appreciation);
        ((EditText) host.findViewById(R.id.txt_title)).setText("Science fair");
        ((EditText) host.findViewById(R.id.txt_description)).setText("The science fair was wonderful.");
        host.findViewById(R.id.btn_submit).performClick();
        JsonArray feedbacks = server.school.getAsJsonArray("feedbacks");
        // The feedbacks array grows from one to two, and the check waits for the result dialog
        // rather than the progress one.
        waitFor(() -> feedbacks.size() == 2 && !ShadowDialog.getLatestDialog().getClass().getName().contains("Progress"));
        assertEquals("Thank you! Your appreciation was sent to the school.", latestDialogText());

        // Reopened, the list shows the new appreciation first, with the served one after it.
        String shown = texts(showList(openFromHome(R.string.appreciation), 2));
        assertTrue(shown, shown.startsWith("Science fair\nAarav Sharma\n"));
        assertTrue(shown, shown.contains("The science fair was wonderful.\n"));
        assertTrue(shown, shown.contains("Sports day\n"));
    }

    /** The pages of the tabs the host shows: the form, then the list. */
    private static List<Fragment> pages(FragmentHostActivity host) {
        // Child fragments of the fragment in the host's container, which the tests treat as the
        // form at index 0 and the list at index 1.
        return host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getChildFragmentManager().getFragments();
    }

    @Test
    public void pullingAListDownFetchesItAgain() {
        logIn("aarav");
        for (String threads : new String[]{"complaints", "feedbacks"}) {
            FragmentHostActivity host = openFromHome(threads.equals("complaints") ? R.string.complaints : R.string.appreciation);
            showList(host, 1);
            // A copy of the first stored thread under a new id gives the server a second entry,
            // which the list shows only after refreshing.
            JsonObject added = server.school.getAsJsonArray(threads).get(0).getAsJsonObject().deepCopy();
            added.addProperty("id", "999");
            server.school.getAsJsonArray(threads).add(added);
            ((SwipeRefreshLayout.OnRefreshListener) pages(host).get(1)).onRefresh();
            // Calling the list page's refresh callback directly, as a pull-down gesture would,
            // must raise the count to two.
            showList(host, 2);
        }
    }

    @Test
    public void aListMarkedVisibleBeforeItsViewIsMadeWaitsForIt() {
        // These fragments have no view yet; the test passes as long as marking them visible throws
        // nothing.
        new ComplaintList().setUserVisibleHint(true);
        new AppreciationList().setUserVisibleHint(true);
    }

    @Test
    public void theComplaintFormListsItsCategoriesOnceWhenItsViewIsMadeAgain() {
        NewComplaint form = (NewComplaint) pages(openFromHome(R.string.complaints)).get(0);
        // Detaching and reattaching destroys and rebuilds the form's view, running its view setup
        // a second time.
        form.requireFragmentManager().beginTransaction().detach(form).commitNow();
        form.requireFragmentManager().beginTransaction().attach(form).commitNow();
        // Seven items, the same as a first setup gives, so the categories are not added twice.
        assertEquals(7, ((Spinner) form.getView().findViewById(R.id.studentComplainSpinner)).getAdapter().getCount());
    }

    @Test
    public void screensLeftBeforeTheirAnswersComeLetTheAnswersGo() {
        logIn("aarav");
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        List<Request<?>> answered = new ArrayList<>();
        queue.addRequestFinishedListener(answered::add);
        // Stopping the queue holds every request, so both screens are destroyed before any answer
        // comes.
        queue.stop();
        for (String type : new String[]{"complaint", "feedback"}) {
            // Opens the tab host directly with the extras naming the fragment and type, instead of
            // going through the home menu.
            ActivityController<FragmentHostActivity> host = Robolectric.buildActivity(FragmentHostActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                            .putExtra("fragment", ComplaintTabs.class.getName()).putExtra("type", type)).setup();
            ((EditText) host.get().findViewById(R.id.txt_description)).setText("Sent as the screen closes.");
            host.get().findViewById(type.equals("complaint") ? R.id.submitBtn : R.id.btn_submit).performClick();
            // Pauses, stops and destroys the screen while its submit requests still wait in the
            // stopped queue.
            host.pause().stop().destroy();
        }
        queue.start();
        // Once restarted, the queue answers all four held requests, and the listener sees each one
        // finish after its screen is gone.
        waitFor(() -> answered.size() == 4);
        // The complaint sent from the closed screen still reached the server, taking the stored
        // count from two to three.
        assertEquals(3, server.school.getAsJsonArray("complaints").size());
    }

    @Test
    public void refusesToSendWhenLoggedOutOrWithoutADescription() {
        FragmentHostActivity host = openFromHome(R.string.complaints);
        ((EditText) host.findViewById(R.id.txt_description)).setText("Anything");
        // While logged out, the form refuses with the login message even when a description is
        // written.
        host.findViewById(R.id.submitBtn).performClick();
        assertEquals(host.getString(R.string.loginToSendComplaint), latestDialogText());

        logIn("aarav");
        host = openFromHome(R.string.complaints);
        // Logged in, a fresh form starts at spinner position 7 with no description, so submitting
        // asks for both.
        assertEquals(7, ((Spinner) host.findViewById(R.id.studentComplainSpinner)).getSelectedItemPosition());
        host.findViewById(R.id.submitBtn).performClick();
        assertEquals(host.getString(R.string.selectComplaintAndDesc), latestDialogText());

        host = openFromHome(R.string.appreciation);
        ((EditText) host.findViewById(R.id.txt_title)).setText("A title alone");
        host.findViewById(R.id.btn_submit).performClick();
        // A title without a message is refused too.
        assertEquals(host.getString(R.string.writeTitleAndMessage), latestDialogText());
        // None of the refused sends reached the server, so the counts stay at their served two and
        // one.
        assertEquals(2, server.school.getAsJsonArray("complaints").size());
        assertEquals(1, server.school.getAsJsonArray("feedbacks").size());
    }
}
