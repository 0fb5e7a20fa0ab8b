/*
 * The e-classroom's exam requests: the student's subjects (subjectListMCQ), a subject's chapters
 * (chapterListMCQ), a chapter's questions (chapterQuestionMCQ: objective and subjective ones and
 * the options chosen before), storing the chosen options (submitAnswerMCQ) and the written answers
 * with their files (SubjectiveExamAnswerPost), and the review of the chosen options
 * (reviewAnswerMCQ). The holder gets the status and the message: the data as JSON text, the
 * server's answer, or the network's error text.
 */
package com.alridex.veda.json;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.R;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.mcq.MCQAnswerSubmitModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCQJson {
    private SharedPreferences preferences;

    public MCQJson(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void requestSubjectList(JsonResponseHolder jsonResponseHolder) {
        post(StaticURL.baseUrl + StaticURL.subjectListMCQ, new HashMap<>(), jsonResponseHolder);
    }

    public void requestChapterList(String subjectId, JsonResponseHolder jsonResponseHolder) {
        Map<String, String> fields = new HashMap<>();
        fields.put("subject_id", subjectId);
        post(StaticURL.baseUrl + StaticURL.chapterListMCQ, fields, jsonResponseHolder);
    }

    public void requestChapterQuestions(String chapterId, JsonResponseHolder jsonResponseHolder) {
        post(StaticURL.baseUrl + StaticURL.chapterQuestionMCQ, chapter(chapterId), jsonResponseHolder);
    }

    /** Sends each objective question's chosen option ("" for none) as answers [{question, answer}]. */
    public void submitObjectiveAnswers(String chapterId, List<MCQAnswerSubmitModel> answerList, JsonResponseHolder jsonResponseHolder) {
        JSONArray answers = new JSONArray();
        try {
            for (MCQAnswerSubmitModel answer : answerList) {
                answers.put(new JSONObject().put("question", answer.getQuestion()).put("answer", answer.getAnswer()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Map<String, String> fields = chapter(chapterId);
        fields.put("answers", answers.toString());
        post(StaticURL.submitAnswerMCQ, fields, jsonResponseHolder);
    }

    /** answers: [{question_id, answer, files: [{source, caption}]}]. */
    public void submitSubjectiveAnswers(String chapterId, String answers, JsonResponseHolder jsonResponseHolder) {
        Map<String, String> fields = chapter(chapterId);
        fields.put("answers", answers);
        post(StaticURL.baseUrl + StaticURL.SubjectiveExamAnswerPost, fields, jsonResponseHolder);
    }

    public void requestReview(String chapterId, JsonResponseHolder jsonResponseHolder) {
        post(StaticURL.baseUrl + StaticURL.reviewAnswerMCQ, chapter(chapterId), jsonResponseHolder);
    }

    private Map<String, String> chapter(String chapterId) {
        Map<String, String> fields = new HashMap<>();
        fields.put("chapter_id", chapterId);
        return fields;
    }

    private void post(String url, final Map<String, String> fields, final JsonResponseHolder jsonResponseHolder) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.getString("message"));
                } catch (JSONException e) {
                    jsonResponseHolder.onResponse("false", AppController.getInstance().getString(R.string.errorInParse));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                jsonResponseHolder.onResponse("false", AppController.getInstance().getString(R.string.network_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                fields.put("app_id", AppConstants.appId);
                fields.put("app_user_id", preferences.getString("app_user_id", ""));
                return fields;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", preferences.getString("publicKey", ""));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }
}
