/*
 * Opens the complaints list from home and then the first complaint's reply thread, and checks the
 * reply already there. It then sends a reply and checks that the reply is shown, that the server
 * stored it as the thread's second reply, and that the input field is cleared.
 */
package com.alridex.veda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.fragment.ComplaintTabsTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ReplyTest extends ServerTest {

    @Test
    public void repliesInAComplaintThreadAndShowsTheReply() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("primaryColor", "#1565C0").apply();
        logIn("aarav");
        FragmentHostActivity host = ComplaintTabsTest.openFromHome(R.string.complaints);
        // `showList` with 1 opens the list of the second tab.
        ExpandableListView list = ComplaintTabsTest.showList(host, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clicking the complaint records an intent on the host, and the `Reply` screen is built
        // from it.
        Reply reply = Robolectric.buildActivity(Reply.class, shadowOf(host).getNextStartedActivity()).setup().get();
        LinearLayout replies = reply.findViewById(R.id.replyListLayout);
        // The thread starts with one reply.
        waitFor(() -> replies.getChildCount() == 1);
        assertTrue(ComplaintTabsTest.texts(reply.getWindow().getDecorView()).contains(
                "The physics lab needs more working microscopes.\nThank you, new microscopes are ordered.\nPrincipal\n"));

        ((EditText) reply.findViewById(R.id.replyEt)).setText("Thank you, sir.");
        reply.findViewById(R.id.sendReplyBtn).performClick();
        // Sending adds a second reply view once the server answers.
        waitFor(() -> replies.getChildCount() == 2);
        assertTrue(ComplaintTabsTest.texts(replies.getChildAt(1)).startsWith("Thank you, sir.\nAarav Sharma\n"));
        JsonArray stored = server.school.getAsJsonArray("complaints").get(0).getAsJsonObject().getAsJsonArray("reply");
        JsonObject sent = stored.get(1).getAsJsonObject();
        assertEquals("Thank you, sir.", sent.get("reply_message").getAsString());
        // The input must be emptied after a successful send.
        assertEquals("", ((EditText) reply.findViewById(R.id.replyEt)).getText().toString());
    }
}
