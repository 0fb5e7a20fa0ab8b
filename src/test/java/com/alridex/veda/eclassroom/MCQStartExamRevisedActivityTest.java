/*
 * Robolectric tests of the chapter exam screen against the test school server. The exam has
 * objective questions with tickable options and written questions with attached files. Aarav is
 * logged in before each test. The exam is opened either through the eClassroom subject and chapter
 * lists or directly with a chapterId extra. Views are laid out before rows are read. After
 * submitting, each test reads back what the server saved in the "mcq_answers" and
 * "mcq_subjective_answers" arrays of server.school. The store and stored helpers seed those arrays
 * before the screen opens and look entries up by question id afterwards.
 */
package com.alridex.veda.eclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.activities.FragmentHostActivity;
import com.alridex.veda.fragment.ComplaintTabsTest;
import com.alridex.veda.helper.CustomCameraActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class MCQStartExamRevisedActivityTest extends ServerTest {

    @Before
    public void logInAarav() {
        logIn("aarav");
    }

    /**
     * Measures and lays out the whole window at an exact 1080 by 1920 size. List and recycler rows
     * exist as children only after this, and tap and option rely on that.
     */
    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps the row named text in the list and returns the screen it opens. */
    private static Intent tap(Activity screen, String text) {
        // Used for both the subject list and the chapter list, which share this view id.
        ListView list = screen.findViewById(R.id.subjectChapterLv);
        waitFor(() -> list.getAdapter().getCount() > 0);
        layOut(screen);
        // Clicks every visible row whose text matches exactly, passing the index as both position
        // and id. If nothing matches, no activity starts and the returned intent is null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    private static MCQStartExamRevisedActivity openExam(String chapterId) {
        MCQStartExamRevisedActivity exam = Robolectric.buildActivity(MCQStartExamRevisedActivity.class,
                new Intent().putExtra("chapterId", chapterId).putExtra("chapterName", "Light")).setup().get();
        // The submit button becoming visible is the sign that the questions have loaded.
        waitFor(() -> exam.findViewById(R.id.submitExamBtn).getVisibility() == View.VISIBLE);
        layOut(exam);
        return exam;
    }

    /** The option row at index of the objective question at index. */
    private static View option(Activity exam, int question, int option) {
        // The first child of objectiveContainer holds one view per objective question. Each
        // question has its own recycler of option rows, and both indexes start at 0. Rows exist
        // only after layOut.
        ViewGroup questions = (ViewGroup) ((ViewGroup) exam.findViewById(R.id.objectiveContainer)).getChildAt(0);
        return ((RecyclerView) questions.getChildAt(question).findViewById(R.id.objectiveAnswerRv)).getChildAt(option);
    }

    private JsonObject stored(String key, String questionId) {
        // Scans the array in order and returns the first entry whose question_id matches. It
        // returns null when the question has no saved answer, which the tests use to check that
        // nothing was stored.
        for (int i = 0; i < server.school.getAsJsonArray(key).size(); i++) {
            JsonObject answer = server.school.getAsJsonArray(key).get(i).getAsJsonObject();
            if (answer.get("question_id").getAsString().equals(questionId)) {
                return answer;
            }
        }
        return null;
    }

    private void submitAndWaitForTheReview(Activity exam) {
        exam.findViewById(R.id.submitExamBtn).performClick();
        // The review layout appears only after the submission has been answered, so the stored
        // arrays can be read after this wait.
        waitFor(() -> exam.findViewById(R.id.reviewLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void takesAChaptersExamThenTheReviewMarksTheRightAndWrongOptions() {
        FragmentHostActivity subjects = ComplaintTabsTest.openFromHome(R.string.eClassroom);
        // Each step builds the next screen from the intent the previous tap started: home, then
        // subjects, then Science's chapters, then the Light exam.
        FragmentHostActivity chapters = Robolectric.buildActivity(FragmentHostActivity.class, tap(subjects, "Science")).setup().get();
        Intent examIntent = tap(chapters, "Light");
        MCQStartExamRevisedActivity exam = Robolectric.buildActivity(MCQStartExamRevisedActivity.class, examIntent).setup().get();
        waitFor(() -> exam.findViewById(R.id.submitExamBtn).getVisibility() == View.VISIBLE);
        layOut(exam);
        String shown = ComplaintTabsTest.texts(exam.findViewById(R.id.examLayout));
        assertTrue(shown, shown.startsWith("1. How fast does light travel in a vacuum?\n"));
        assertTrue(shown, shown.contains("1. About 300,000 km per second\n"));
        // Written questions are numbered from 1 on their own, apart from the objective ones.
        assertTrue(shown, shown.contains("1.\nDraw the path of a ray of light through a glass prism and explain why it bends.\n"));

        // Picks the first option of each of the two objective questions. On the server these
        // options have ids 901 and 904.
        option(exam, 0, 0).performClick();
        option(exam, 1, 0).performClick();
        submitAndWaitForTheReview(exam);

        assertEquals("901", stored("mcq_answers", "301").get("answer_id").getAsString());
        assertEquals("904", stored("mcq_answers", "302").get("answer_id").getAsString());
        String review = ComplaintTabsTest.texts(exam.findViewById(R.id.reviewLayout));
        assertTrue(review, review.contains("1. How fast does light travel in a vacuum?\n✔ About 300,000 km per second (your answer)\n"));
        // In the review, the chosen right option gets a tick mark. A chosen wrong option gets a
        // cross, followed by the right option with a tick.
        assertTrue(review, review.contains("2. Which mirror do cars use as a rear-view mirror?\n✘ Concave (your answer)\n✔ Convex\n"));
    }

    @Test
    public void eachWrittenAnswerArrivesWithItsFiles() throws Exception {
        // Both permissions are granted in advance, so choosing the camera goes straight to
        // starting CustomCameraActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MCQStartExamRevisedActivity exam = openExam("101");
        EditText answer = exam.findViewById(R.id.subjectiveAnswerEt);
        answer.setText("The prism bends light twice, towards the base.");
        RecyclerView files = exam.findViewById(R.id.addImageRv);
        // Child 0 of the file list is the add tile. Tapping it opens a dialog with a camera
        // choice.
        files.getChildAt(0).findViewById(R.id.cardViewContainer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llCamera).performClick();
        Intent camera = shadowOf(exam).getNextStartedActivity();
        assertEquals(CustomCameraActivity.class.getName(), camera.getComponent().getClassName());
        File photo = new File(exam.getCacheDir(), "prism.jpg");
        // Four bytes are written so the upload can later be recognised by its length on the
        // server.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<Uri> taken = new ArrayList<>();
        taken.add(Uri.fromFile(photo));
        // Delivers the camera result as if the camera screen had returned the photo's Uri in its
        // intent_path list.
        shadowOf(exam).receiveResult(camera, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", taken));

        exam.findViewById(R.id.nextQuestionBtn).performClick();
        // The second written question opens empty. Its list holds only the add tile, which is why
        // the count is 1.
        assertEquals("", answer.getText().toString());
        assertEquals(1, files.getAdapter().getItemCount());
        // Typed before moving back; the submission below shows that this text is kept for question
        // 304.
        answer.setText("Light bends as it leaves the water.");
        exam.findViewById(R.id.previousQuestionBtn).performClick();
        assertEquals("The prism bends light twice, towards the base.", answer.getText().toString());
        // Going back restores question 303's text and its two items: the photo plus the add tile.
        assertEquals(2, files.getAdapter().getItemCount());
        submitAndWaitForTheReview(exam);

        JsonObject prism = stored("mcq_subjective_answers", "303");
        assertEquals("The prism bends light twice, towards the base.", prism.get("answer").getAsString());
        JsonArray sent = prism.getAsJsonArray("files");
        assertEquals(1, sent.size());
        // The saved file entry points at the uploaded copy. The part after "/files/" is the key in
        // server.files, whose length must equal the 4 bytes written.
        String url = sent.get(0).getAsJsonObject().get("source").getAsString();
        assertTrue(url, url.endsWith(".jpg"));
        assertEquals(4, server.files.get(url.substring(url.indexOf("/files/") + "/files/".length())).length);
        assertEquals("Light bends as it leaves the water.", stored("mcq_subjective_answers", "304").get("answer").getAsString());
        // Question 304 had no file added, so it is saved with an empty files array.
        assertEquals(0, stored("mcq_subjective_answers", "304").getAsJsonArray("files").size());
    }

    private static boolean ticked(Activity exam, int question, int option) {
        return ((AppCompatCheckBox) option(exam, question, option).findViewById(R.id.cbTick)).isChecked();
    }

    /**
     * Adds an earlier answer for user 5001 in chapter 101 before the screen opens. The field is
     * answer_id for objective answers and answer for written ones.
     */
    private void store(String key, String questionId, String field, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("app_user_id", "5001");
        answer.addProperty("chapter_id", "101");
        answer.addProperty("question_id", questionId);
        answer.add(field, value);
        server.school.getAsJsonArray(key).add(answer);
    }

    @Test
    public void anOptionChosenBeforeIsTickedAgainThenGivesWayToTaps() {
        store("mcq_answers", "302", "answer_id", new JsonPrimitive("904"));
        MCQStartExamRevisedActivity exam = openExam("101");
        // The seeded 904 is the first option of question 302, the second objective question, so
        // that option starts ticked.
        assertTrue(ticked(exam, 1, 0));
        assertTrue(!ticked(exam, 1, 2));

        // Tapping another option moves the tick to it, and a second tap on the same option clears
        // it. layOut after each tap rebinds the rows before they are read.
        option(exam, 1, 2).performClick();
        layOut(exam);
        assertTrue(!ticked(exam, 1, 0));
        assertTrue(ticked(exam, 1, 2));
        option(exam, 1, 2).performClick();
        layOut(exam);
        assertTrue(!ticked(exam, 1, 2));
        option(exam, 1, 1).performClick();
        submitAndWaitForTheReview(exam);
        assertEquals("905", stored("mcq_answers", "302").get("answer_id").getAsString());
        // Question 301 is never answered in this test, so nothing is stored for it.
        assertEquals(null, stored("mcq_answers", "301"));
    }

    @Test
    public void aTapOnTheCheckboxItselfChangesTheChosenOption() {
        MCQStartExamRevisedActivity exam = openExam("101");
        option(exam, 0, 0).performClick();
        layOut(exam);
        // The tap goes to the checkbox inside the row rather than the row itself. The saved id 902
        // is the second option of question 301.
        option(exam, 0, 1).findViewById(R.id.cbTick).performClick();
        submitAndWaitForTheReview(exam);
        assertEquals("902", stored("mcq_answers", "301").get("answer_id").getAsString());
    }

    @Test
    public void aReopenedChapterKeepsTheStoredAnswersTheStudentLeaves() {
        store("mcq_answers", "302", "answer_id", new JsonPrimitive("904"));
        store("mcq_subjective_answers", "303", "answer", new JsonPrimitive("The prism bends light twice."));
        JsonObject file = new JsonObject();
        file.addProperty("source", server.url() + "/files/magnet.png");
        file.addProperty("caption", "");
        JsonArray files = new JsonArray();
        files.add(file);
        // store sets one field only, so the files array is added to the seeded entry afterwards
        // through stored.
        stored("mcq_subjective_answers", "303").add("files", files);
        MCQStartExamRevisedActivity exam = openExam("101");
        EditText answer = exam.findViewById(R.id.subjectiveAnswerEt);
        assertEquals("The prism bends light twice.", answer.getText().toString());
        // Two items: the stored picture plus the add tile.
        assertEquals(2, ((RecyclerView) exam.findViewById(R.id.addImageRv)).getAdapter().getItemCount());

        exam.findViewById(R.id.nextQuestionBtn).performClick();
        answer.setText("Light bends as it leaves the water.");
        submitAndWaitForTheReview(exam);
        assertEquals("904", stored("mcq_answers", "302").get("answer_id").getAsString());
        JsonObject prism = stored("mcq_subjective_answers", "303");
        assertEquals("The prism bends light twice.", prism.get("answer").getAsString());
        // Question 303 is left untouched, yet its text and file list are still saved unchanged
        // after submitting.
        assertEquals(files, prism.getAsJsonArray("files"));
        assertEquals("Light bends as it leaves the water.", stored("mcq_subjective_answers", "304").get("answer").getAsString());
    }
}
