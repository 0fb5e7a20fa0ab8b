/*
 * Teacher evaluation: the student picks one of the class's teachers, answers that teacher's
 * questions (one TeacherQuestionAdapter a question, one answer each) and submits them. The
 * chosen answers live in mcqAnswerSubmitModelList, one entry a question, its answer id "" while
 * the question is unanswered; an evaluation with an unanswered question is not sent.
 */
package com.alridex.veda.teacherevaluation;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.json.TeacherEvaluationJson;
import com.alridex.veda.mcq.MCQAnswerSubmitModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets a student evaluate a teacher. onCreate wires the spinner and submit button, then calls
 * loadTeachers to fill the spinner from the server. Choosing a teacher calls loadQuestions. It
 * rebuilds one question row per question and refills the static mcqAnswerSubmitModelList with one
 * entry per question, seeded from the answers the server marks "selected". submit reads that list
 * and posts it only if every entry has an answer id. teacherIds and the spinner's labels are
 * filled in the same order, so a spinner position is also an index into teacherIds.
 */
public class TeacherEvaluationActivity extends AppCompatActivity {
    /**
     * Static and public, so one list serves the whole process. It is cleared every time another
     * teacher's questions load.
     */
    public static List<MCQAnswerSubmitModel> mcqAnswerSubmitModelList = new ArrayList<>();
    private TeacherEvaluationJson evaluationJson;
    private Spinner teacherSpinner;
    private LinearLayout questionsLayout;
    /**
     * Parallel to the spinner's labels; index i here is the id of the teacher shown at spinner
     * position i.
     */
    private final List<String> teacherIds = new ArrayList<>();
    /**
     * Stays null until a teacher is chosen; submit returns early while it is null.
     */
    private String teacherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_evaluation);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.teacherEvaluation);
        // Falls back to "#D84315" when no primaryColor is stored.
        toolbar.setBackgroundColor(Color.parseColor(preferences.getString("primaryColor", "#D84315")));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        evaluationJson = new TeacherEvaluationJson();
        teacherSpinner = findViewById(R.id.teacherSpinner);
        questionsLayout = findViewById(R.id.questionsLayout);
        teacherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Relies on teacherIds being in spinner order to turn the chosen position into a
                // teacher id.
                loadQuestions(teacherIds.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.submitEvaluationBtn).setOnClickListener(view -> submit());
        loadTeachers();
    }

    private void loadTeachers() {
        // Success is the exact string "true" in status. Any other value shows message as an error
        // and leaves the spinner empty.
        evaluationJson.requestTeacherList((status, message) -> {
            if (!status.equals("true")) {
                Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR);
                return;
            }
            List<String> teachers = new ArrayList<>();
            try {
                // On success message is a JSON array of teachers.
                // {"id":"7","name":"Sita","subject":"Science"} adds "7" to teacherIds and shows
                // "Sita (Science)".
                JSONArray teacherArray = new JSONArray(message);
                for (int i = 0; i < teacherArray.length(); i++) {
                    JSONObject teacher = teacherArray.getJSONObject(i);
                    teacherIds.add(teacher.getString("id"));
                    teachers.add(teacher.getString("name") + " (" + teacher.getString("subject") + ")");
                }
            } catch (JSONException e) {
                // After a parse error the spinner still gets whatever teachers were read before
                // the failure.
                Utilities.CustomToast.parsingErrorToast();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, teachers);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            teacherSpinner.setAdapter(adapter);
        });
    }

    private void loadQuestions(String id) {
        // Set before the request, so submit targets this teacher even while its questions are
        // still loading.
        teacherId = id;
        // Old rows and old answers are dropped first, so answers from a previous teacher can never
        // be submitted for this one.
        questionsLayout.removeAllViews();
        mcqAnswerSubmitModelList.clear();
        evaluationJson.requestEvaluationData(id, (status, message) -> {
            if (!status.equals("true")) {
                Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR);
                return;
            }
            List<TeacherGetEvaluationDataModel> questions;
            try {
                // message must be a JSON array of questions. If it cannot be parsed, no rows are
                // built and the answer list stays empty.
                questions = new Gson().fromJson(message, new TypeToken<List<TeacherGetEvaluationDataModel>>() {
                }.getType());
            } catch (JsonParseException e) {
                Utilities.CustomToast.parsingErrorToast();
                return;
            }
            for (int i = 0; i < questions.size(); i++) {
                TeacherGetEvaluationDataModel question = questions.get(i);
                // Inflated without attaching, so the row is filled in first and added once.
                View row = getLayoutInflater().inflate(R.layout.teacher_question_row, questionsLayout, false);
                ((TextView) row.findViewById(R.id.questionTv)).setText((i + 1) + ". " + question.getQuestion());
                RecyclerView answersRv = row.findViewById(R.id.answersRv);
                answersRv.setLayoutManager(new LinearLayoutManager(this));
                // Each question gets its own adapter over its answers, keyed by the question id.
                answersRv.setAdapter(new TeacherQuestionAdapter(this, question.getAnswers(), question.getId()));
                questionsLayout.addView(row);

                MCQAnswerSubmitModel answer = new MCQAnswerSubmitModel();
                // The question id must be a numeric string; otherwise parseInt throws.
                answer.setQuestion_id(Integer.parseInt(question.getId()));
                answer.setAnswer_id("");
                // Seeds the entry from the server's stored choice. If several options say "true",
                // the last one wins. If none does, the id stays "", which counts as unanswered.
                for (TeacherGetEvaluationDataModel.Answers option : question.getAnswers()) {
                    if ("true".equals(option.getSelected())) {
                        answer.setAnswer_id(option.getId());
                    }
                }
                mcqAnswerSubmitModelList.add(answer);
            }
        });
    }

    private void submit() {
        // Nothing is sent before a teacher has been chosen.
        if (teacherId == null) {
            return;
        }
        JSONArray answers = new JSONArray();
        try {
            for (MCQAnswerSubmitModel answer : mcqAnswerSubmitModelList) {
                // A single unanswered question stops the whole submission. With three questions
                // and the second unanswered, the warning shows and no request is made.
                if (answer.getAnswer_id().isEmpty()) {
                    Utilities.CustomToast.show(getString(R.string.answerEveryQuestion), Utilities.CustomToast.WARNING);
                    return;
                }
                // question_id is sent as a string, giving entries such as
                // {"question_id":"12","answer_id":"40"}.
                answers.put(new JSONObject().put("question_id", String.valueOf(answer.getQuestion_id()))
                        .put("answer_id", answer.getAnswer_id()));
            }
        } catch (JSONException e) {
            Utilities.CustomToast.parsingErrorToast();
            return;
        }
        // The server's message is shown either way; only the toast style depends on status being
        // "true".
        evaluationJson.submitEvaluation(teacherId, answers.toString(), (status, message) -> Utilities.CustomToast.show(message,
                status.equals("true") ? Utilities.CustomToast.SUCCESS : Utilities.CustomToast.ERROR));
    }
}
