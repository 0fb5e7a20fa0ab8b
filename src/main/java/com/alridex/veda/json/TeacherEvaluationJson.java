/*
 * Teacher evaluation: the teachers of the student's class (StaticURL.TEACHER_LIST), one teacher's
 * questions with their answers (StaticURL.GET_EVALUATION_DATA) and the chosen answers sent for
 * that teacher (StaticURL.SUBMIT_TEACHER_EVALUATION, a JSON array of question_id and answer_id).
 * The holder gets the status and the message: the list as JSON text, the server's answer, or the
 * network's error text.
 */
package com.alridex.veda.json;

import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.interfaces.JsonResponseHolder;

import java.util.HashMap;
import java.util.Map;

public class TeacherEvaluationJson {

    public void requestTeacherList(JsonResponseHolder jsonResponseHolder) {
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.TEACHER_LIST, new HashMap<>(), jsonResponseHolder);
    }

    public void requestEvaluationData(String teacherId, JsonResponseHolder jsonResponseHolder) {
        Map<String, String> fields = new HashMap<>();
        fields.put("teacher_id", teacherId);
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.GET_EVALUATION_DATA, fields, jsonResponseHolder);
    }

    public void submitEvaluation(String teacherId, String answers, JsonResponseHolder jsonResponseHolder) {
        Map<String, String> fields = new HashMap<>();
        fields.put("teacher_id", teacherId);
        fields.put("answers", answers);
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.SUBMIT_TEACHER_EVALUATION, fields, jsonResponseHolder);
    }

}
