/*
 * Exercises homework, assignments, notes, submitted work and assignment-file downloads against the
 * test server as one logged-in student. Screens are opened from the home menu, and their rows are
 * read through texts after layOut. Cards are tapped to start the submit screen, whose result the
 * test passes back to the list by hand. Every submit lands in the server's assignment_submissions
 * array, which the submissions field holds so tests can inspect what was stored. The @Before login
 * runs first each time and also puts a primary colour into preferences.
 */
package com.alridex.veda.assignments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.AssetsDownloadUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FragmentHostActivity;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.HomeworkActivity;
import com.alridex.veda.activities.HomeworkFullImage;
import com.alridex.veda.activities.ScreenTest;
import com.alridex.veda.activities.SubmittedAssignmentFileViewer;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.helper.AppController;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AssignmentsTest extends ScreenTest {

    /**
     * This is the server's own array, so the app's additions and edits show up here without
     * re-reading.
     */
    private JsonArray submissions;

    @Before
    public void logInAarav() {
        logInWithTheme("aarav");
        submissions = server.school.getAsJsonArray("assignment_submissions");
    }

    /** The groups of the list, each as the texts it shows, once count groups are in. */
    private static List<List<String>> groups(AssignmentListActivity screen, int count) {
        RecyclerView groups = screen.findViewById(R.id.assignmentGroupsRV);
        // Groups load asynchronously, and checking the count first keeps the layout from capturing
        // a partly filled list.
        waitFor(() -> groups.getAdapter().getItemCount() == count);
        // Laying out creates the child rows; only rows within the 6000-pixel height bound of
        // layOut are read.
        layOut(groups);
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            shown.add(texts(groups.getChildAt(i)));
        }
        return shown;
    }

    /** Taps a card, as the list shows it, and opens the submit screen it starts for request 223. */
    private static AssignmentSubmitActivity openCard(AssignmentListActivity screen, int group, int position) {
        RecyclerView groups = screen.findViewById(R.id.assignmentGroupsRV);
        ((RecyclerView) groups.getChildAt(group).findViewById(R.id.assignmentListRV)).getChildAt(position).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The list starts the submit screen for a result with code 223; the submit test later
        // feeds that result back and sees the card's status change.
        assertEquals(223, request.requestCode);
        return Robolectric.buildActivity(AssignmentSubmitActivity.class, request.intent).setup().get();
    }

    private static void submit(AssignmentSubmitActivity screen, String description) {
        ((EditText) screen.findViewById(R.id.descriptionET)).setText(description);
        screen.findViewById(R.id.submitBtn).performClick();
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThisMonthsHomeworkOfTheClassWithItsPictures() {
        HomeworkActivity screen = openFromMenu(R.string.homework, HomeworkActivity.class);
        // Polls for the list view itself, since the screen may not have it in its tree until the
        // homework arrives.
        waitFor(() -> screen.findViewById(R.id.homeworkListView) != null);
        ListView list = screen.findViewById(R.id.homeworkListView);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // The expected date is day 2 of the current month: for example, 2025-04 plus -02 gives
        // 2025-04-02, which is then formatted as the app formats dates.
        assertEquals(Arrays.asList("Mathematics", Utilities.formatToClientDate(YearMonth.now() + "-02"), "Fractions",
                "Exercise 2.1, questions 1 to 5.", "Checked", "Points: 4/5"), texts(first));
        List<String> second = texts(list.getAdapter().getView(1, null, list));
        // The second row's date, at index 1, is dropped, so only its subject, title, text and
        // status are compared.
        second.remove(1);
        assertEquals(Arrays.asList("English", "New words", "Write ten new words with their meanings.", "Not checked"), second);

        first.findViewById(R.id.homeworkImageIV).performClick();
        Intent pictures = shadowOf(screen).getNextStartedActivity();
        // The picture tap passes the homework's image URLs as a string-list extra, here one URL
        // under the server's files path.
        assertEquals(Collections.singletonList(server.url() + "/files/homework-fractions.png"), pictures.getStringArrayListExtra("PhotosOfHomework"));
        HomeworkFullImage viewer = Robolectric.buildActivity(HomeworkFullImage.class, pictures).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.fullImageViewPager)).getAdapter().getCount());
    }

    @Test
    public void listsAssignmentsAndNotesByDateAndOpensOneWithItsDetails() {
        AssignmentListActivity screen = openFromMenu(R.string.assignments, AssignmentListActivity.class);
        List<List<String>> groups = groups(screen, 2);
        // A group reads in order as its date, its card count, and then each card's subject,
        // status, title, deadline and remarks.
        assertEquals(Arrays.asList(Utilities.formatToClientDate("2025-04-01"), "1", "Science", "Not-Submitted", "Plant cell diagram",
                "Deadline: " + Utilities.formatToClientDate("2099-12-31"), "Remarks:-"), groups.get(0));
        assertEquals("2", groups.get(1).get(1));
        // Indexes 7 to 9 are the second card's subject line, status and title, because the first
        // card of that group takes indexes 2 to 6.
        assertEquals(Arrays.asList("Mathematics | Group B", "Approved", "Algebra exercise 3.2"), groups.get(1).subList(7, 10));
        assertEquals("Remarks: Well done.", groups.get(1).get(11));
        // An assignment without points yet shows a dash out of 10.
        assertEquals("Points: -/10", shown(openCard(screen, 0, 0), R.id.assignmentPointsTV));

        AssignmentSubmitActivity algebra = openCard(screen, 1, 1);
        assertEquals("Algebra exercise 3.2", shown(algebra, R.id.assignmentTitleTV));
        assertEquals("Points: 9/10", shown(algebra, R.id.assignmentPointsTV));
        assertEquals("All ten sums solved.", shown(algebra, R.id.submittedDescriptionTV));
        assertEquals(1, ((RecyclerView) algebra.findViewById(R.id.submittedFilesRV)).getAdapter().getItemCount());
        // The approved assignment keeps its submit layout visible, while the note opened next
        // hides both that layout and the deadline.
        assertEquals(View.VISIBLE, algebra.findViewById(R.id.submitLayout).getVisibility());

        // Notes open the same list activity from their own menu entry, with a single date group
        // here.
        AssignmentListActivity notes = openFromMenu(R.string.notes, AssignmentListActivity.class);
        assertEquals(Arrays.asList(Utilities.formatToClientDate("2025-03-20"), "1", "Social studies", "Notes on federalism"), groups(notes, 1).get(0));
        AssignmentSubmitActivity note = openCard(notes, 0, 0);
        assertEquals(1, ((RecyclerView) note.findViewById(R.id.assignmentFilesRV)).getAdapter().getItemCount());
        assertEquals(View.GONE, note.findViewById(R.id.submitLayout).getVisibility());
        assertEquals(View.GONE, note.findViewById(R.id.assignmentDeadlineTV).getVisibility());
    }

    @Test
    public void aCardReboundFromWorkWithoutSubmissionShowsItsStatusAgain() {
        // Marks the second assignment in the server data as needing no submission before the list
        // loads.
        server.school.getAsJsonArray("assignments").get(1).getAsJsonObject().addProperty("submission_needed", "0");
        AssignmentListActivity screen = openFromMenu(R.string.assignments, AssignmentListActivity.class);
        groups(screen, 2);
        RecyclerView cards = ((RecyclerView) screen.findViewById(R.id.assignmentGroupsRV)).getChildAt(1).findViewById(R.id.assignmentListRV);
        // rebound binds one holder at position 0 and then at 1, as recycling does; the
        // checked-status card must still be visible after the second bind.
        assertEquals(View.VISIBLE, rebound(cards, 0, 1).findViewById(R.id.checkedStatusCV).getVisibility());
    }

    @Test
    public void submitsWorkWithAFileWhichTheListAndTheSubmittedWorkThenShow() throws Exception {
        AssignmentListActivity screen = openFromMenu(R.string.assignments, AssignmentListActivity.class);
        groups(screen, 2);
        AssignmentSubmitActivity cell = openCard(screen, 0, 0);
        RecyclerView files = cell.findViewById(R.id.assignmentFilesRV);
        layOut(files);
        // The first tile is an image, so its tap starts FullImage with a one-item URL list; the
        // second is a PDF and starts ViewPDF with a single path string.
        files.getChildAt(0).findViewById(R.id.image_view).performClick();
        Intent image = shadowOf(cell).getNextStartedActivity();
        assertEquals(FullImage.class.getName(), image.getComponent().getClassName());
        assertEquals(Collections.singletonList(server.url() + "/files/plant-cell.png"), image.getSerializableExtra("imagePathList"));
        files.getChildAt(1).findViewById(R.id.image_view).performClick();
        Intent pdf = shadowOf(cell).getNextStartedActivity();
        assertEquals(ViewPDF.class.getName(), pdf.getComponent().getClassName());
        assertEquals(server.url() + "/files/plant-cell-worksheet.pdf", pdf.getStringExtra("pdfPath"));

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "my-cell.png");
        // The picked file is copied into the app cache from the stub server's files directory, so
        // the picker result can point at it by file URI and its bytes can be compared after
        // upload.
        Files.copy(Paths.get("stubs/server/files/plant-cell.png"), picture.toPath());
        cell.findViewById(R.id.addFileBtn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(cell).getNextStartedActivityForResult();
        // Answers the picker intent the screen started, as if this file had been chosen.
        shadowOf(cell).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        submit(cell, "My plant cell, labelled.");
        waitFor(cell::isFinishing);

        // Index 0 already holds an earlier submission from the server data, so the new one is
        // appended at index 1.
        JsonObject stored = submissions.get(1).getAsJsonObject();
        assertEquals("701", stored.get("assignment_id").getAsString());
        assertEquals("My plant cell, labelled.", stored.get("description").getAsString());
        String url = stored.getAsJsonArray("file").get(0).getAsJsonObject().get("file").getAsString();
        // The stored URL without the server's files prefix is the key under which the server kept
        // the uploaded bytes, and these must equal the picked file.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.files.get(url.replace(server.url() + "/files/", "")));
        // The list sees the submit screen's result only when it is handed back here; after that,
        // the first card's status at index 3 reads Submitted.
        shadowOf(screen).receiveResult(cell.getIntent(), shadowOf(cell).getResultCode(), shadowOf(cell).getResultIntent());
        assertEquals("Submitted", groups(screen, 2).get(0).get(3));

        FragmentHostActivity host = openFromMenu(R.string.submittedAssignments, FragmentHostActivity.class);
        RecyclerView submitted = host.findViewById(R.id.rv_submittedAssignmentList);
        // There are two submitted items: the earlier one from the server data and the one just
        // sent.
        waitFor(() -> submitted.getAdapter().getItemCount() == 2);
        layOut(submitted);
        List<String> row = texts(submitted.getChildAt(0));
        assertEquals(Arrays.asList("Science", "Plant cell diagram"), row.subList(0, 2));
        // Index 5 is the submission time, which ends with (On time) because the deadline is
        // 2099-12-31.
        assertTrue(row.get(5), row.get(5).endsWith("(On time)"));
        assertEquals(Arrays.asList("Assigned To : Hari Prasad Adhikari", "Not checked yet", "[No Remarks Added]"), row.subList(6, 9));
        submitted.getChildAt(0).performClick();
        SubmittedAssignmentFileViewer viewer = Robolectric.buildActivity(SubmittedAssignmentFileViewer.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView tiles = viewer.findViewById(R.id.fileViewerRV);
        layOut(tiles);
        tiles.getChildAt(0).findViewById(R.id.image_view).performClick();
        // The viewer's tile opens the same URL the server stored for the upload.
        assertEquals(Collections.singletonList(url), shadowOf(viewer).getNextStartedActivity().getSerializableExtra("imagePathList"));
    }

    @Test
    public void homeworkStaysThroughARotationWhenTheSchoolIsOutOfReach() {
        ActivityController<HomeworkActivity> screen = Robolectric.buildActivity(HomeworkActivity.class).setup();
        waitFor(() -> screen.get().findViewById(R.id.homeworkListView) != null);
        server.stop();
        // The first load has succeeded and the server is now stopped, so the recreated screen can
        // show only what it kept, and both entries must survive.
        screen.recreate();
        assertEquals(2, ((ListView) screen.get().findViewById(R.id.homeworkListView)).getAdapter().getCount());
    }

    @Test
    public void twoFetchesOfTheSubmittedWorkInFlightListItOnce() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // With the queue stopped, each request the screen and its fragment make stays unsent until
        // start.
        queue.stop();
        FragmentHostActivity host = openFromMenu(R.string.submittedAssignments, FragmentHostActivity.class);
        // Making the fragment visible again asks for the list a second time while the first
        // request is still queued.
        host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).setUserVisibleHint(true);
        List<Request<?>> answered = new ArrayList<>();
        // Collects finished requests to the submitted-list endpoint, so the test can wait until
        // both are answered.
        queue.addRequestFinishedListener(request -> {
            if (request.getUrl().endsWith("/submittedAssignmentsListV2")) {
                answered.add(request);
            }
        });
        queue.start();
        waitFor(() -> answered.size() == 2);
        // Both answers arrived, yet the single stored submission is listed once and not twice.
        assertEquals(1, ((RecyclerView) host.findViewById(R.id.rv_submittedAssignmentList)).getAdapter().getItemCount());
    }

    @Test
    public void refusesLateWorkUnlessTheAssignmentTakesIt() {
        AssignmentListActivity screen = openFromMenu(R.string.assignments, AssignmentListActivity.class);
        groups(screen, 2);
        AssignmentSubmitActivity essay = openCard(screen, 1, 0);
        // The first card of group 1 is past its deadline, so submitting shows the deadline dialog
        // and stores nothing.
        submit(essay, "My town is Pokhara.");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(essay.getString(R.string.deadlinePassed), message.getText().toString());
        assertEquals(1, submissions.size());

        AssignmentSubmitActivity algebra = openCard(screen, 1, 1);
        submit(algebra, "Corrected sums.");
        waitFor(algebra::isFinishing);
        // The count stays at 1 because the new work replaces the stored submission for assignment
        // 703, which is pending again, instead of being added.
        assertEquals(1, submissions.size());
        JsonObject stored = submissions.get(0).getAsJsonObject();
        assertEquals(Arrays.asList("703", "Corrected sums.", "Pending"), Arrays.asList(stored.get("assignment_id").getAsString(),
                stored.get("description").getAsString(), stored.get("checked_status").getAsString()));

        // Sent back to re-do today, the essay is due redo_due_day (3) days from now.
        JsonObject redo = stored.deepCopy();
        redo.addProperty("assignment_id", "702");
        redo.addProperty("checked_status", "Re-Do");
        redo.addProperty("updated_date", LocalDate.now().toString());
        submissions.add(redo);
        AssignmentListActivity again = openFromMenu(R.string.assignments, AssignmentListActivity.class);
        groups(again, 2);
        AssignmentSubmitActivity redone = openCard(again, 1, 0);
        submit(redone, "My town is Pokhara, by the lake.");
        waitFor(redone::isFinishing);
        // The redone essay is written over the Re-Do entry added at index 1.
        assertEquals("My town is Pokhara, by the lake.", submissions.get(1).getAsJsonObject().get("description").getAsString());
    }

    @Test
    public void downloadsAnAssignmentFileIntoTheAssignmentsFolderAndMarksIt() throws Exception {
        FragmentHostActivity host = openFromMenu(R.string.assignmentFiles, FragmentHostActivity.class);
        GridView grid = host.findViewById(R.id.downloadableAssignmentGridView);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        // The download grid shows the deadline as raw text, not as the list's formatted date.
        assertEquals(Arrays.asList("Science", "Plant cell diagram", "Deadline : 2099-12-31"), texts(grid.getAdapter().getView(0, null, grid)));

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.assetsDownloadIV).performClick();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(host);
        String url = server.url() + "/files/plant-cell.png";
        // Downloads are recorded in a string set keyed by downloadedAssignments followed by the
        // user name, and the test waits until the file's URL appears in it.
        waitFor(() -> preferences.getStringSet("downloadedAssignmentsaarav", Collections.emptySet()).contains(url));
        // The file is saved under the last path segment of its URL, in the assignments downloads
        // folder.
        File saved = new File(AssetsDownloadUtil.downloadsFolder(AppConstants.DOWNLOADED_ASSIGNMENTS_FILES_PATH), "plant-cell.png");
        assertArrayEquals(server.files.get("plant-cell.png"), Files.readAllBytes(saved.toPath()));
        // A downloaded file's icon is tinted #009866 and one not yet downloaded stays black, both
        // using SRC_ATOP.
        PorterDuffColorFilter green = new PorterDuffColorFilter(Color.parseColor("#009866"), PorterDuff.Mode.SRC_ATOP);
        assertEquals(green, ((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.assetsDownloadIV)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.assetsDownloadIV)).getColorFilter());
    }

    @Test
    public void homeworkSaysSoWhenTheSchoolCannotBeReached() {
        server.stop();
        openFromMenu(R.string.homework, HomeworkActivity.class);
        // The failure appears as a toast, so the test polls for its text.
        waitFor(() -> "Could not read the server's answer".equals(ShadowToast.getTextOfLatestToast()));
    }
}
