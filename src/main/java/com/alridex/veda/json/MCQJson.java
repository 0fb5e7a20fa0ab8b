/*
 * The e-classroom's exam requests: the student's subjects (subjectListMCQ), a subject's chapters
 * (chapterListMCQ), a chapter's questions (chapterQuestionMCQ: objective and subjective ones and
 * the options chosen before), storing the chosen options (submitAnswerMCQ) and the written answers
 * with their files (SubjectiveExamAnswerPost), and the review of the chosen options
 * (reviewAnswerMCQ). The holder gets the status and the message: the data as JSON text, the
 * server's answer, or the network's error text.
 */
package com.alridex.veda.json;

import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.mcq.MCQAnswerSubmitModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCQJson {

    public void requestSubjectList(JsonResponseHolder jsonResponseHolder) {
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.subjectListMCQ, new HashMap<>(), jsonResponseHolder);
    }

    public void requestChapterList(String subjectId, JsonResponseHolder jsonResponseHolder) {
        Map<String, String> fields = new HashMap<>();
        fields.put("subject_id", subjectId);
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.chapterListMCQ, fields, jsonResponseHolder);
    }

    public void requestChapterQuestions(String chapterId, JsonResponseHolder jsonResponseHolder) {
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.chapterQuestionMCQ, chapter(chapterId), jsonResponseHolder);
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
        StudentRequestJson.post(StaticURL.submitAnswerMCQ, fields, jsonResponseHolder);
    }

    /** answers: [{question_id, answer, files: [{source, caption}]}]. */
    public void submitSubjectiveAnswers(String chapterId, String answers, JsonResponseHolder jsonResponseHolder) {
        Map<String, String> fields = chapter(chapterId);
        fields.put("answers", answers);
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.SubjectiveExamAnswerPost, fields, jsonResponseHolder);
    }

    public void requestReview(String chapterId, JsonResponseHolder jsonResponseHolder) {
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.reviewAnswerMCQ, chapter(chapterId), jsonResponseHolder);
    }

    private Map<String, String> chapter(String chapterId) {
        Map<String, String> fields = new HashMap<>();
        fields.put("chapter_id", chapterId);
        return fields;
    }

}
