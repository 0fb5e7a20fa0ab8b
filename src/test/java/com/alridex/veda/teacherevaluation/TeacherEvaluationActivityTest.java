/*
 * Tests the teacher evaluation screen opened from the menu, using the "teacher_evaluation" object
 * in server.school. open() waits for the first teacher's three questions, then lays them out so
 * that each question's answer RecyclerView has rows to click. tap lays the questions out again
 * after each click, so the next lookup sees rows that are up to date. One test answers every
 * question and submits, then checks the stored answers and that reopening the screen shows the
 * saved choice. The other test shows that a question left unanswered stops the submission.
 */
package com.alridex.veda.teacherevaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.activities.ScreenTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class TeacherEvaluationActivityTest extends ScreenTest {

    /**
     * Read anew on each call, so the waitFor polls see records the server adds.
     */
    private JsonArray evaluations() {
        return server.school.getAsJsonObject("teacher_evaluation").getAsJsonArray("evaluations");
    }

    /** Opens the screen from the menu, with the first teacher's three questions shown. */
    private TeacherEvaluationActivity open() {
        logInWithTheme("aarav");
        TeacherEvaluationActivity screen = openFromMenu(R.string.teacherEvaluation, TeacherEvaluationActivity.class);
        LinearLayout questions = screen.findViewById(R.id.questionsLayout);
        waitFor(() -> questions.getChildCount() == 3);
        layOut(questions);
        return screen;
    }

    /** The answer row of a question, numbered from 0. */
    private static RecyclerView answers(TeacherEvaluationActivity screen, int question) {
        // Both the question and the answer are child positions: the question in questionsLayout,
        // the answer in that question's answersRv.
        return ((LinearLayout) screen.findViewById(R.id.questionsLayout)).getChildAt(question).findViewById(R.id.answersRv);
    }

    private static void tap(TeacherEvaluationActivity screen, int question, int answer) {
        answers(screen, question).getChildAt(answer).performClick();
        layOut(screen.findViewById(R.id.questionsLayout));
    }

    @Test
    public void evaluatesATeacherAndGetsTheAnswersBackLater() {
        TeacherEvaluationActivity screen = open();
        assertEquals("Bikash Adhikari (Mathematics)", ((Spinner) screen.findViewById(R.id.teacherSpinner)).getSelectedItem());
        // The list is changed in place by removeIf, so the text helper must return a list that can
        // be changed. Empty text views are dropped before comparing.
        List<String> question = texts(((LinearLayout) screen.findViewById(R.id.questionsLayout)).getChildAt(0));
        question.removeIf(String::isEmpty);
        assertEquals(Arrays.asList("1. Explains the lessons clearly", "1. Excellent", "2. Good", "3. Fair", "4. Poor"), question);
        tap(screen, 0, 0);
        tap(screen, 1, 3);
        // Answering 3 and then 1 on the same question leaves only answer 1 ticked, as the two
        // checks below show.
        tap(screen, 1, 1);
        tap(screen, 2, 2);
        assertTrue(((CheckBox) answers(screen, 1).getChildAt(1).findViewById(R.id.cbTick)).isChecked());
        assertFalse(((CheckBox) answers(screen, 1).getChildAt(3).findViewById(R.id.cbTick)).isChecked());
        screen.findViewById(R.id.submitEvaluationBtn).performClick();
        // The data starts with one evaluation, so the one sent here is at index 1.
        waitFor(() -> evaluations().size() == 2);
        // Positions 0, 1 and 2 were tapped and stored as answer ids '1', '2' and '3'. JsonParser
        // accepts the single quotes and unquoted names, and JSON elements compare by content.
        assertEquals(JsonParser.parseString("[{question_id:'1',answer_id:'1'},{question_id:'2',answer_id:'2'},{question_id:'3',answer_id:'3'}]"),
                evaluations().get(1).getAsJsonObject().get("answers"));
        waitFor(() -> "Thank you. Your evaluation is saved.".equals(ShadowToast.getTextOfLatestToast()));

        // open() logs in again and builds a new screen. The second question shows the answer that
        // was saved before.
        TeacherEvaluationActivity again = open();
        assertTrue(((CheckBox) answers(again, 1).getChildAt(1).findViewById(R.id.cbTick)).isChecked());
    }

    @Test
    public void anEvaluationWithAnUnansweredQuestionIsNotSent() {
        TeacherEvaluationActivity screen = open();
        tap(screen, 0, 0);
        tap(screen, 1, 0);
        tap(screen, 2, 0);
        // Tapping the same answer twice unticks it, so the third question is left unanswered.
        tap(screen, 2, 0);
        screen.findViewById(R.id.submitEvaluationBtn).performClick();
        assertEquals(screen.getString(R.string.answerEveryQuestion), ShadowToast.getTextOfLatestToast());
        // Still only the evaluation the data started with, so nothing was sent.
        assertEquals(1, evaluations().size());
    }
}
