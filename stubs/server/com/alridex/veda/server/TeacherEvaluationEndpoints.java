/*
 * Stand-in server endpoints for teacher evaluation: the teachers of the asking student's class,
 * the questions with their answers (the student's earlier choice for this teacher selected), and
 * a submitted evaluation, which must answer every question with one of its answers and replaces
 * the student's earlier one of that teacher.
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;

class TeacherEvaluationEndpoints {

    static void register(SchoolServer server) {
        JsonObject evaluation = server.school.getAsJsonObject("teacher_evaluation");
        JsonArray evaluations = evaluation.getAsJsonArray("evaluations");
        server.route("/school/userControlJson/getTeacherListForEvaluation", call -> {
            JsonObject student = server.student(call);
            return student == null ? Reply.refuse("No such user.") : Reply.ok(teachers(evaluation, student));
        });
        server.route("/school/userControlJson/getTeacherEvaluationData", call -> {
            JsonObject student = server.student(call);
            if (student == null || !teaches(evaluation, student, call.field("teacher_id"))) {
                return Reply.refuse("No such teacher in your class.");
            }
            JsonObject earlier = find(evaluations, student, call.field("teacher_id"));
            JsonArray questions = new JsonArray();
            for (JsonElement element : evaluation.getAsJsonArray("questions")) {
                JsonObject question = element.getAsJsonObject().deepCopy();
                String chosen = earlier == null ? "" : answerOf(earlier.getAsJsonArray("answers"), question.get("id").getAsString());
                JsonArray answers = new JsonArray();
                for (JsonElement option : evaluation.getAsJsonArray("answers")) {
                    JsonObject answer = option.getAsJsonObject().deepCopy();
                    answer.addProperty("selected", String.valueOf(answer.get("id").getAsString().equals(chosen)));
                    answers.add(answer);
                }
                question.add("answers", answers);
                questions.add(question);
            }
            return Reply.ok(questions);
        });
        server.route("/school/userControlJson/submitTeacherEvaluation", call -> {
            JsonObject student = server.student(call);
            String teacherId = call.field("teacher_id");
            if (student == null || !teaches(evaluation, student, teacherId)) {
                return Reply.refuse("No such teacher in your class.");
            }
            JsonArray answers = JsonParser.parseString(call.field("answers")).getAsJsonArray();
            for (JsonElement question : evaluation.getAsJsonArray("questions")) {
                String chosen = answerOf(answers, question.getAsJsonObject().get("id").getAsString());
                if (!isAnswer(evaluation, chosen)) {
                    return Reply.refuse("Answer every question.");
                }
            }
            JsonObject earlier = find(evaluations, student, teacherId);
            if (earlier != null) {
                evaluations.remove(earlier);
            }
            JsonObject stored = new JsonObject();
            stored.add("app_user_id", student.get("app_user_id"));
            stored.addProperty("teacher_id", teacherId);
            stored.add("answers", answers);
            stored.addProperty("date", LocalDate.now().toString());
            evaluations.add(stored);
            return Reply.ok("Thank you. Your evaluation is saved.");
        });
    }

    private static JsonArray teachers(JsonObject evaluation, JsonObject student) {
        JsonArray teachers = evaluation.getAsJsonObject("teachers").getAsJsonArray(student.get("class").getAsString());
        return teachers == null ? new JsonArray() : teachers;
    }

    private static boolean teaches(JsonObject evaluation, JsonObject student, String teacherId) {
        for (JsonElement teacher : teachers(evaluation, student)) {
            if (teacher.getAsJsonObject().get("id").getAsString().equals(teacherId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(JsonArray evaluations, JsonObject student, String teacherId) {
        for (JsonElement element : evaluations) {
            JsonObject stored = element.getAsJsonObject();
            if (stored.get("app_user_id").equals(student.get("app_user_id")) && stored.get("teacher_id").getAsString().equals(teacherId)) {
                return stored;
            }
        }
        return null;
    }

    /** The answer id given to a question, "" when it has none. */
    private static String answerOf(JsonArray answers, String questionId) {
        String chosen = "";
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            if (answer.get("question_id").getAsString().equals(questionId)) {
                chosen = answer.get("answer_id").getAsString();
            }
        }
        return chosen;
    }

    private static boolean isAnswer(JsonObject evaluation, String answerId) {
        for (JsonElement answer : evaluation.getAsJsonArray("answers")) {
            if (answer.getAsJsonObject().get("id").getAsString().equals(answerId)) {
                return true;
            }
        }
        return false;
    }
}
