/*
 * Drives the exam-result screens end to end against the test server. openExam logs a student in,
 * opens the result list from the home menu, taps one exam and builds whichever detail activity
 * that tap started. Tests then read the shown texts and sign through the sign dialog via signWith.
 * They check both the screen and the server's stored parents_sign value, read by parentsSign.
 * Signing needs a detail screen open first, since the sign button and its dialog belong to it.
 */
package com.alridex.veda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alridex.veda.R;
import com.alridex.veda.school_xavier.Xavier_Result_Detail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class ResultTest extends ScreenTest {

    /** Opens the result list from the home menu and taps the exam at position. */
    private Activity openExam(String userName, int position, Class<? extends Activity> detail) {
        logInWithTheme(userName);
        ResultList list = openFromMenu(R.string.results, ResultList.class);
        ListView exams = list.findViewById(R.id.resultLv);
        // The list's adapter is set only once the results have loaded, so tapping earlier would
        // find no rows.
        waitFor(() -> exams.getAdapter() != null);
        // Measuring and laying out the list makes it create its row views; without this,
        // getChildAt would return null.
        layOut(exams);
        exams.performItemClick(exams.getChildAt(position), position, position);
        // The tap only records the started intent, so the detail activity is then built by hand
        // from that intent.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(detail, intent).setup().visible().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Gives an empty string when no dialog was shown or the latest one is not an AlertDialog, so
     * callers can compare or poll without null checks.
     */
    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText()) : "";
    }

    /**
     * Returns the password dialog so a test can later check whether submitting closed it.
     */
    private Dialog signWith(Activity screen, String password) {
        screen.findViewById(R.id.signNowBtn).performClick();
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.signPasswordET)).setText(password);
        sign.findViewById(R.id.submitBtn).performClick();
        return sign;
    }

    /**
     * Results sit under key 5001, the app_user_id the login test stores for the first test
     * student; exam is the index in that student's list.
     */
    private String parentsSign(int exam) {
        return server.school.getAsJsonObject("results").getAsJsonArray("5001").get(exam).getAsJsonObject().get("parents_sign").getAsString();
    }

    @Test
    public void showsAnExamWithItsMarksGradesAndTotals() {
        Activity detail = openExam("aarav", 0, Result_Detail.class);
        assertEquals(Arrays.asList("Subject", "Grade", "GP", "Marks", "English", "B+", "3.2", "78", "Mathematics", "A+", "4.0", "91",
                "Science", "A", "3.6", "60"), texts(detail.findViewById(R.id.resultDetail_mainLayout)));
        assertEquals("First Terminal Exam", text(detail, R.id.examHeaderTV));
        // 229 is 78 + 91 + 60, and 229 / 275 = 0.83272..., which is shown rounded as 83.27%.
        assertEquals(Arrays.asList("275", "110", "229", "83.27%", "Distinction", "Passed"), Arrays.asList(text(detail, R.id.totalFullMarksTV),
                text(detail, R.id.totalPassMarksTV), text(detail, R.id.totalObtainedMarksTV), text(detail, R.id.percentageTV),
                text(detail, R.id.divisionTV), text(detail, R.id.resultTV)));
        assertEquals(detail.getString(R.string.signNow), text(detail, R.id.signNowBtn));
    }

    @Test
    public void xavierResultsShowSubjectsWithMarksOnly() {
        Activity detail = openExam("priya", 0, Xavier_Result_Detail.class);
        assertEquals(Arrays.asList("Subject", "Marks", "English", "64", "Nepali", "71", "Social Studies", "38"),
                texts(detail.findViewById(R.id.resultDetail_mainLayout)));
        // 173 is 64 + 71 + 38; unlike the other detail screen, the percentage has no % sign.
        assertEquals(Arrays.asList("173", "69.2", "First", "Passed"), Arrays.asList(text(detail, R.id.totalObtainedMarksTV),
                text(detail, R.id.percentageTV), text(detail, R.id.divisionTV), text(detail, R.id.resultTV)));
    }

    @Test
    public void signingWithThePasswordRecordsItAndTurnsTheButtonGreen() {
        Activity detail = openExam("aarav", 0, Result_Detail.class);
        Dialog sign = signWith(detail, "aarav123");
        Button button = detail.findViewById(R.id.signNowBtn);
        // The sign answer arrives asynchronously, so the test waits for the button text to switch
        // before checking the server.
        waitFor(() -> button.getText().toString().equals(detail.getString(R.string.signed)));
        assertEquals("1", parentsSign(0));
        assertEquals("First Terminal Exam is signed.", alertMessage());
        assertFalse(sign.isShowing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Activity detail = openExam("aarav", 0, Result_Detail.class);
        signWith(detail, "guess");
        waitFor(() -> alertMessage().equals("The password is wrong."));
        // A rejected password leaves the stored value at 0 and the button still offering to sign.
        assertEquals("0", parentsSign(0));
        assertEquals(detail.getString(R.string.signNow), text(detail, R.id.signNowBtn));
    }

    @Test
    public void aSignThatCannotReachTheSchoolClosesItsDialogsAndSaysSo() {
        Activity result = openExam("aarav", 0, Result_Detail.class);
        Activity xavier = openExam("priya", 0, Xavier_Result_Detail.class);
        // The server is stopped only after both screens have loaded, so only the sign requests
        // fail.
        server.stop();
        for (Activity detail : new Activity[]{result, xavier}) {
            Dialog sign = signWith(detail, "aarav123");
            waitFor(() -> alertMessage().equals(detail.getString(R.string.network_error)));
            assertFalse(sign.isShowing());
        }
    }

    @Test
    public void aSignedResultSaysItIsAlreadySigned() {
        // Position 1 is an exam the server data already has as signed and failed.
        Activity detail = openExam("aarav", 1, Result_Detail.class);
        assertEquals(detail.getString(R.string.signed), text(detail, R.id.signNowBtn));
        assertEquals("Failed", text(detail, R.id.resultTV));
        detail.findViewById(R.id.signNowBtn).performClick();
        assertEquals(detail.getString(R.string.alreadySigned), alertMessage());
        // No shown dialog holds the password field, so tapping a signed result never opened the
        // sign dialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog.findViewById(R.id.signPasswordET) != null));
    }
}
