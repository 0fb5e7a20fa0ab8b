/*
 * Stand-in server endpoints for exam results: each exam of the student's records with its
 * subjects' marks, the grade and grade point of each, the totals, percentage, division and
 * result worked out from them (resultXavier: subject marks and the totals only), and a parent's
 * signature on one exam, which needs the account's password and is recorded once.
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

class ResultEndpoints {

    private static final int[] GRADE_FROM = {90, 80, 70, 60, 50, 40, 30, 0};
    private static final String[] GRADES = {"A+", "A", "B+", "B", "C+", "C", "D", "E"};
    private static final String[] POINTS = {"4.0", "3.6", "3.2", "2.8", "2.4", "2.0", "1.6", "0.8"};

    static void register(SchoolServer server) {
        JsonObject results = server.school.getAsJsonObject("results");
        server.route("/school/userControlJson/result", call -> list(server, results, call, false));
        server.route("/school/userControlJson/resultXavier", call -> list(server, results, call, true));
        server.route("/school/userControlJson/signResult", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            if (!student.get("password").getAsString().equals(call.field("password"))) {
                return Reply.refuse("The password is wrong.");
            }
            for (JsonElement element : exams(results, student)) {
                JsonObject exam = element.getAsJsonObject();
                if (exam.get("exam").getAsString().equals(call.field("exam"))) {
                    if (exam.get("parents_sign").getAsString().equals("1")) {
                        return Reply.refuse("This result is already signed.");
                    }
                    exam.addProperty("parents_sign", "1");
                    exam.addProperty("signed_on", LocalDate.now().toString());
                    return Reply.ok("<b>" + call.field("exam") + "</b> is signed.");
                }
            }
            return Reply.refuse("No such exam.");
        });
    }

    private static JsonArray exams(JsonObject results, JsonObject student) {
        JsonArray exams = results.getAsJsonArray(student.get("app_user_id").getAsString());
        return exams == null ? new JsonArray() : exams;
    }

    private static Reply list(SchoolServer server, JsonObject results, SchoolServer.Call call, boolean xavier) {
        JsonObject student = server.student(call);
        if (student == null) {
            return Reply.refuse("No such user.");
        }
        JsonArray answer = new JsonArray();
        for (JsonElement element : exams(results, student)) {
            answer.add(sheet(element.getAsJsonObject(), xavier));
        }
        return Reply.ok(answer);
    }

    /** One exam as the app reads it, worked out from its subjects' full, pass and obtained marks. */
    private static JsonObject sheet(JsonObject exam, boolean xavier) {
        BigDecimal full = BigDecimal.ZERO;
        BigDecimal pass = BigDecimal.ZERO;
        BigDecimal obtained = BigDecimal.ZERO;
        boolean passed = true;
        JsonArray subjects = new JsonArray();
        for (JsonElement element : exam.getAsJsonArray("subjects")) {
            JsonObject subject = element.getAsJsonObject();
            BigDecimal subjectFull = new BigDecimal(subject.get("full_marks").getAsString());
            BigDecimal subjectPass = new BigDecimal(subject.get("pass_marks").getAsString());
            BigDecimal marks = new BigDecimal(subject.get("marks").getAsString());
            full = full.add(subjectFull);
            pass = pass.add(subjectPass);
            obtained = obtained.add(marks);
            passed &= marks.compareTo(subjectPass) >= 0;
            JsonObject row = new JsonObject();
            row.add("subject", subject.get("subject"));
            row.add("marks", subject.get("marks"));
            if (!xavier) {
                int band = band(marks.multiply(BigDecimal.valueOf(100)).divide(subjectFull, 2, RoundingMode.HALF_UP));
                row.addProperty("grade", GRADES[band]);
                row.addProperty("gp", POINTS[band]);
            }
            subjects.add(row);
        }
        BigDecimal percentage = obtained.multiply(BigDecimal.valueOf(100)).divide(full, 2, RoundingMode.HALF_UP);
        JsonObject sheet = new JsonObject();
        sheet.add("exam", exam.get("exam"));
        sheet.add("parents_sign", exam.get("parents_sign"));
        if (!xavier) {
            sheet.addProperty("total_full_marks", full.toPlainString());
            sheet.addProperty("total_pass_marks", pass.toPlainString());
        }
        sheet.addProperty("total_obtained_marks", obtained.toPlainString());
        sheet.addProperty("percentage", percentage.stripTrailingZeros().toPlainString());
        sheet.addProperty("division", !passed ? "-" : percentage.intValue() >= 80 ? "Distinction"
                : percentage.intValue() >= 60 ? "First" : percentage.intValue() >= 45 ? "Second" : "Third");
        sheet.addProperty("result", passed ? "Passed" : "Failed");
        sheet.add("subjects", subjects);
        return sheet;
    }

    private static int band(BigDecimal percentage) {
        int band = 0;
        while (percentage.compareTo(BigDecimal.valueOf(GRADE_FROM[band])) < 0) {
            band++;
        }
        return band;
    }
}
