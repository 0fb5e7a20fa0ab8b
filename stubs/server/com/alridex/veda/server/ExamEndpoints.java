/*
 * Stand-in server endpoints for the e-classroom's exams: the subjects of the asking student's
 * class, a subject's chapters, a chapter's questions (objective ones with their options but not
 * which is right, subjective ones, and the options and written answers the student stored
 * before), storing the chosen options ("mcq_answers") and the written answers with their files
 * ("mcq_subjective_answers"), and the review: every option of each objective question with the
 * right one and the student's.
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class ExamEndpoints {

    static void register(SchoolServer server) {
        JsonObject school = server.school;
        server.route("/school/userControlJson/mcqSubjectList", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonArray list = new JsonArray();
            for (JsonElement subject : school.getAsJsonArray("mcq_subjects")) {
                if (subject.getAsJsonObject().get("class").getAsString().equals(student.get("class").getAsString())) {
                    list.add(idAndName(subject.getAsJsonObject()));
                }
            }
            return Reply.ok(list);
        });
        server.route("/school/userControlJson/chapterListV2", call -> {
            JsonObject student = server.student(call);
            if (student == null || subject(school, call.field("subject_id"), student) == null) {
                return Reply.refuse("No such subject.");
            }
            JsonArray list = new JsonArray();
            for (JsonElement chapter : school.getAsJsonArray("mcq_chapters")) {
                if (chapter.getAsJsonObject().get("subject_id").getAsString().equals(call.field("subject_id"))) {
                    list.add(idAndName(chapter.getAsJsonObject()));
                }
            }
            return Reply.ok(list);
        });
        server.route("/school/userControlJson/chapterQuestion", call -> {
            JsonObject student = server.student(call);
            if (!isChapterOf(school, call.field("chapter_id"), student)) {
                return Reply.refuse("No such chapter.");
            }
            JsonArray objective = new JsonArray();
            JsonArray subjective = new JsonArray();
            for (JsonObject question : questions(school, call.field("chapter_id"))) {
                if (question.get("question_type").getAsString().equals("1")) {
                    objective.add(objectiveQuestion(question, null));
                } else {
                    JsonObject shown = question.deepCopy();
                    shown.remove("chapter_id");
                    subjective.add(shown);
                }
            }
            JsonArray resume = new JsonArray();
            for (JsonObject answer : stored(school, "mcq_answers", student, call.field("chapter_id"))) {
                JsonObject chosen = new JsonObject();
                chosen.addProperty("question_id", answer.get("question_id").getAsString());
                chosen.addProperty("selected_answer_id", answer.get("answer_id").getAsString());
                resume.add(chosen);
            }
            JsonArray subjectiveResume = new JsonArray();
            for (JsonObject answer : stored(school, "mcq_subjective_answers", student, call.field("chapter_id"))) {
                JsonObject written = new JsonObject();
                written.add("question_id", answer.get("question_id"));
                written.add("answer", answer.get("answer"));
                written.add("files", answer.get("files"));
                subjectiveResume.add(written);
            }
            JsonObject exam = new JsonObject();
            exam.add("objective", objective);
            exam.add("subjective", subjective);
            exam.add("resume", resume);
            exam.add("subjective_resume", subjectiveResume);
            return Reply.ok(exam);
        });
        server.route("/school/userControlJson/storeExamData", call -> {
            JsonObject student = server.student(call);
            if (!isChapterOf(school, call.field("chapter_id"), student)) {
                return Reply.refuse("No such chapter.");
            }
            JsonArray answers = JsonParser.parseString(call.field("answers")).getAsJsonArray();
            for (JsonElement element : answers) {
                JsonObject question = question(school, call.field("chapter_id"), element.getAsJsonObject().get("question").getAsString());
                String answerId = element.getAsJsonObject().get("answer").getAsString();
                if (question == null || !question.get("question_type").getAsString().equals("1")
                        || !answerId.isEmpty() && option(question, answerId) == null) {
                    return Reply.refuse("No such question or option.");
                }
            }
            for (JsonElement element : answers) {
                String questionId = element.getAsJsonObject().get("question").getAsString();
                String answerId = element.getAsJsonObject().get("answer").getAsString();
                JsonObject answer = replace(school.getAsJsonArray("mcq_answers"), student, call.field("chapter_id"), questionId);
                if (answerId.isEmpty()) {
                    school.getAsJsonArray("mcq_answers").remove(answer);
                } else {
                    answer.addProperty("answer_id", answerId);
                }
            }
            return Reply.ok("Your answers were stored.");
        });
        server.route("/school/userControlJson/storeSubjectiveExamData", call -> {
            JsonObject student = server.student(call);
            if (!isChapterOf(school, call.field("chapter_id"), student)) {
                return Reply.refuse("No such chapter.");
            }
            JsonArray answers = JsonParser.parseString(call.field("answers")).getAsJsonArray();
            for (JsonElement element : answers) {
                JsonObject question = question(school, call.field("chapter_id"), element.getAsJsonObject().get("question_id").getAsString());
                if (question == null || !question.get("question_type").getAsString().equals("2")) {
                    return Reply.refuse("No such question.");
                }
            }
            for (JsonElement element : answers) {
                JsonObject sent = element.getAsJsonObject();
                JsonObject answer = replace(school.getAsJsonArray("mcq_subjective_answers"), student, call.field("chapter_id"),
                        sent.get("question_id").getAsString());
                answer.addProperty("answer", sent.get("answer").getAsString());
                answer.add("files", sent.getAsJsonArray("files"));
            }
            return Reply.ok("Your written answers were stored.");
        });
        server.route("/school/userControlJson/reviewAnswers", call -> {
            JsonObject student = server.student(call);
            if (!isChapterOf(school, call.field("chapter_id"), student)) {
                return Reply.refuse("No such chapter.");
            }
            JsonArray review = new JsonArray();
            for (JsonObject question : questions(school, call.field("chapter_id"))) {
                if (question.get("question_type").getAsString().equals("1")) {
                    String chosen = "";
                    for (JsonObject answer : stored(school, "mcq_answers", student, call.field("chapter_id"))) {
                        if (answer.get("question_id").getAsString().equals(question.get("id").getAsString())) {
                            chosen = answer.get("answer_id").getAsString();
                        }
                    }
                    review.add(objectiveQuestion(question, chosen));
                }
            }
            return Reply.ok(review);
        });
    }

    private static JsonObject idAndName(JsonObject record) {
        JsonObject shown = new JsonObject();
        shown.add("id", record.get("id"));
        shown.add("name", record.get("name"));
        return shown;
    }

    /** The subject of the student's class with this id, or null. */
    private static JsonObject subject(JsonObject school, String subjectId, JsonObject student) {
        for (JsonElement subject : school.getAsJsonArray("mcq_subjects")) {
            if (subject.getAsJsonObject().get("id").getAsString().equals(subjectId)
                    && subject.getAsJsonObject().get("class").getAsString().equals(student.get("class").getAsString())) {
                return subject.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isChapterOf(JsonObject school, String chapterId, JsonObject student) {
        if (student == null) {
            return false;
        }
        for (JsonElement chapter : school.getAsJsonArray("mcq_chapters")) {
            if (chapter.getAsJsonObject().get("id").getAsString().equals(chapterId)
                    && subject(school, chapter.getAsJsonObject().get("subject_id").getAsString(), student) != null) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> questions(JsonObject school, String chapterId) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement question : school.getAsJsonArray("mcq_questions")) {
            if (question.getAsJsonObject().get("chapter_id").getAsString().equals(chapterId)) {
                questions.add(question.getAsJsonObject());
            }
        }
        return questions;
    }

    private static JsonObject question(JsonObject school, String chapterId, String questionId) {
        for (JsonObject question : questions(school, chapterId)) {
            if (question.get("id").getAsString().equals(questionId)) {
                return question;
            }
        }
        return null;
    }

    private static JsonObject option(JsonObject question, String optionId) {
        for (JsonElement option : question.getAsJsonArray("answers")) {
            if (option.getAsJsonObject().get("id").getAsString().equals(optionId)) {
                return option.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * An objective question as the app reads it. With chosen null (the exam) the right option is
     * not told; in a review each option says whether it is right and whether it was chosen.
     */
    private static JsonObject objectiveQuestion(JsonObject question, String chosen) {
        JsonObject shown = new JsonObject();
        shown.add("id", question.get("id"));
        shown.add("name", question.get("name"));
        JsonArray options = new JsonArray();
        for (JsonElement element : question.getAsJsonArray("answers")) {
            JsonObject option = element.getAsJsonObject().deepCopy();
            option.add("learning_question_id", question.get("id"));
            if (chosen == null) {
                option.remove("is_correct");
            } else {
                option.addProperty("selected", option.get("id").getAsString().equals(chosen) ? "1" : "0");
            }
            options.add(option);
        }
        shown.add("answers", options);
        return shown;
    }

    /** The student's stored answers of a chapter in the list named key. */
    private static List<JsonObject> stored(JsonObject school, String key, JsonObject student, String chapterId) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement element : school.getAsJsonArray(key)) {
            JsonObject answer = element.getAsJsonObject();
            if (answer.get("app_user_id").getAsString().equals(student.get("app_user_id").getAsString())
                    && answer.get("chapter_id").getAsString().equals(chapterId)) {
                answers.add(answer);
            }
        }
        return answers;
    }

    /** The student's stored answer to a question in answers, added when there is none yet. */
    private static JsonObject replace(JsonArray answers, JsonObject student, String chapterId, String questionId) {
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            if (answer.get("app_user_id").getAsString().equals(student.get("app_user_id").getAsString())
                    && answer.get("question_id").getAsString().equals(questionId)) {
                return answer;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("app_user_id", student.get("app_user_id").getAsString());
        answer.addProperty("chapter_id", chapterId);
        answer.addProperty("question_id", questionId);
        answers.add(answer);
        return answer;
    }
}
