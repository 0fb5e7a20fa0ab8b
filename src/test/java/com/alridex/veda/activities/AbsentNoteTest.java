/*
 * Robolectric tests of the AbsentNote screen against the test school server, which starts out with
 * two notes. They cover how the list and the detail dialog show a note, what a rebound row shows,
 * the refusal of a reversed date range, and sending a note with an attached picture that then
 * comes back as pending.
 */
package com.alridex.veda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

public class AbsentNoteTest extends ScreenTest {

    /**
     * Logs in as aarav with the app theme and opens the screen from the menu. An adapter on the
     * list means the notes have been loaded.
     */
    private AbsentNote open() {
        logInWithTheme("aarav");
        AbsentNote screen = openFromMenu(R.string.absentNote, AbsentNote.class);
        RecyclerView notes = screen.findViewById(R.id.absentNoteRv);
        waitFor(() -> notes.getAdapter() != null);
        return screen;
    }

    /**
     * Opens the date picker from the given view and confirms the date. DatePickerDialog counts
     * months from 0, so 1 is taken off. Idling the looper lets the chosen date reach the screen.
     */
    private void pick(AbsentNote screen, int dateView, LocalDate date) {
        screen.findViewById(dateView).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays out the list first, so its first child exists before its texts are read.
     */
    private List<String> firstNote(AbsentNote screen) {
        RecyclerView notes = screen.findViewById(R.id.absentNoteRv);
        layOut(notes);
        return texts(notes.getChildAt(0));
    }

    @Test
    public void listsTheNotesAndShowsOneInFull() {
        AbsentNote screen = open();
        List<String> note = firstNote(screen);
        // The row's first three texts are cause, status and detail. The fourth is the leave
        // period, which must end with "(2 days)", and the fifth is the attachment's caption.
        assertEquals(Arrays.asList("Fever", "Accepted", "Aarav had a high fever and stayed in bed."), note.subList(0, 3));
        assertTrue(note.get(3), note.get(3).startsWith("Leave Date :") && note.get(3).endsWith("(2 days)"));
        assertEquals("Doctor's note", note.get(4));

        ((RecyclerView) screen.findViewById(R.id.absentNoteRv)).getChildAt(0).performClick();
        // Tapping a row opens a dialog that shows the cause as stored, "fever", while the row
        // shows it as "Fever".
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("fever", ((TextView) dialog.findViewById(R.id.cause)).getText().toString());
        assertEquals("Aarav had a high fever and stayed in bed.", ((TextView) dialog.findViewById(R.id.detail)).getText().toString());
    }

    @Test
    public void aRowReboundToAnotherNoteShowsOnlyThatNotesBadgeAndSpacing() {
        // Changes the second stored note before the screen loads: a different app_user_id and an
        // empty approval status.
        JsonObject wedding = server.school.getAsJsonArray("absent_notes").get(1).getAsJsonObject();
        wedding.addProperty("app_user_id", "5001");
        wedding.addProperty("approved_status", "");
        RecyclerView notes = open().findViewById(R.id.absentNoteRv);
        // After rebinding, the status badge must be gone and the nested list must hold exactly one
        // item decoration, not one more for each bind.
        assertEquals(View.GONE, rebound(notes, 1, 0).findViewById(R.id.approveStatus).getVisibility());
        assertEquals(1, ((RecyclerView) rebound(notes, 1, 1).findViewById(R.id.recycler_view_new_style)).getItemDecorationCount());
    }

    @Test
    public void refusesANoteThatEndsBeforeItStarts() {
        AbsentNote screen = open();
        ((EditText) screen.findViewById(R.id.causeEt)).setText("dentist");
        // The end date is tomorrow and the start date is three days ahead, so the range is
        // reversed.
        pick(screen, R.id.toDateTv, LocalDate.now().plusDays(1));
        pick(screen, R.id.fromDateTv, LocalDate.now().plusDays(3));
        screen.findViewById(R.id.sendAbsentNoteBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.absentNoteEndsBeforeStart), ShadowToast.getTextOfLatestToast());
        // The server still holds its two original notes, so nothing was sent.
        assertEquals(2, server.school.getAsJsonArray("absent_notes").size());
    }

    @Test
    public void sendsANoteWithAFileAndListsItBackAsPending() throws Exception {
        AbsentNote screen = open();
        ((EditText) screen.findViewById(R.id.causeEt)).setText("dentist");
        ((EditText) screen.findViewById(R.id.detailEt)).setText("A tooth is pulled out.");
        // Tomorrow to the day after counts as 2 days, because both ends are included.
        pick(screen, R.id.fromDateTv, LocalDate.now().plusDays(1));
        pick(screen, R.id.toDateTv, LocalDate.now().plusDays(2));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "appointment.png");
        // The picture is copied under the name appointment.png, which becomes the attachment's
        // caption.
        Files.copy(Paths.get("stubs/server/files/doctor_note.png"), picture.toPath());
        screen.findViewById(R.id.attachFileBtn).performClick();
        // The attach button starts an activity for a result. The test answers it with the file's
        // URI, as a file picker would.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        screen.findViewById(R.id.sendAbsentNoteBtn).performClick();

        JsonArray stored = server.school.getAsJsonArray("absent_notes");
        // Waits until the server holds a third note and the list shows it first.
        waitFor(() -> stored.size() == 3 && firstNote(screen).get(0).equals("Dentist"));
        JsonObject file = stored.get(2).getAsJsonObject().getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("appointment.png", file.get("caption").getAsString());
        // The stored file URL, with the server's "/files/" prefix removed, must be a key in
        // server.files, which shows that the picture itself was uploaded.
        assertTrue(server.files.containsKey(file.get("file").getAsString().replace(server.url() + "/files/", "")));
        List<String> note = firstNote(screen);
        assertEquals(Arrays.asList("Dentist", "Pending", "A tooth is pulled out."), note.subList(0, 3));
        assertTrue(note.get(3), note.get(3).endsWith("(2 days)"));
        assertEquals("appointment.png", note.get(4));
    }
}
