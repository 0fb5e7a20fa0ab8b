/*
 * Stand-in server endpoints for homework (per class and section, by month), assignments and notes
 * (per class, grouped by the date given, with the asking student's submission joined in), the
 * files of the assignments to download, submitting an assignment (refused after its deadline
 * unless it takes late work; stored in place of an earlier submission, as "Pending") and the
 * student's submitted work. Seeded homework dated "${month}-dd" falls in the current month.
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class AssignmentEndpoints {

    /** The school's zone, in which deadlines are read. */
    private static final ZoneOffset SCHOOL_ZONE = ZoneOffset.of("+05:45");

    static void register(SchoolServer server) {
        JsonObject school = server.school;
        for (JsonElement homework : school.getAsJsonArray("homework")) {
            JsonObject item = homework.getAsJsonObject();
            item.addProperty("date", item.get("date").getAsString().replace("${month}", YearMonth.now().toString()));
        }

        server.route("/school/json/homeworkV2", call -> {
            if (server.student(call) == null) {
                return Reply.refuse("No such user.");
            }
            JsonArray list = new JsonArray();
            for (JsonElement homework : school.getAsJsonArray("homework")) {
                JsonObject item = homework.getAsJsonObject();
                if (item.get("class").getAsString().equals(call.field("class")) && item.get("section").getAsString().equals(call.field("section"))
                        && item.get("date").getAsString().startsWith(call.field("month") + "-")) {
                    list.add(item);
                }
            }
            return Reply.ok(list);
        });

        server.route("/school/userControlJson/assignmentV3", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            Map<String, JsonArray> byDate = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject assignment : ofClass(school, student)) {
                String date = assignment.get("added_date").getAsString();
                if (assignment.get("type").getAsString().equals(call.field("type"))
                        && (call.field("from_date").isEmpty() || date.compareTo(call.field("from_date")) >= 0)
                        && (call.field("to_date").isEmpty() || date.compareTo(call.field("to_date")) <= 0)) {
                    byDate.computeIfAbsent(date, key -> new JsonArray()).add(forStudent(school, assignment, student));
                }
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> group : byDate.entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("date", group.getKey());
                day.add("assignments", group.getValue());
                data.add(day);
            }
            JsonObject reply = Reply.status("true", "");
            reply.add("data", data);
            return Reply.json(reply);
        });

        server.route("/school/userControlJson/assignmentV2", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonArray files = new JsonArray();
            for (JsonObject assignment : ofClass(school, student)) {
                if (!assignment.get("type").getAsString().equals("assignments")) {
                    continue;
                }
                for (JsonElement file : assignment.getAsJsonArray("file")) {
                    JsonObject downloadable = new JsonObject();
                    for (String key : new String[]{"id", "subject", "title", "deadline"}) {
                        downloadable.add(key, assignment.get(key));
                    }
                    downloadable.add("type", file.getAsJsonObject().get("type"));
                    downloadable.add("file", file.getAsJsonObject().get("file"));
                    files.add(downloadable);
                }
            }
            return Reply.ok(files);
        });

        server.route("/school/userControlJson/submitAssignmentV2", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonObject assignment = null;
            for (JsonObject given : ofClass(school, student)) {
                if (given.get("id").getAsString().equals(call.field("assignment_id"))) {
                    assignment = given;
                }
            }
            if (assignment == null || !assignment.get("submission_needed").getAsString().equals("1")) {
                return Reply.refuse("This assignment takes no submissions.");
            }
            String appUserId = student.get("app_user_id").getAsString();
            JsonObject earlier = submission(school, assignment, appUserId);
            if (LocalDateTime.now(SCHOOL_ZONE).isAfter(deadline(assignment, earlier))
                    && !assignment.get("can_submit_after_deadline").getAsString().equals("1")) {
                return Reply.refuse("The deadline has passed.");
            }
            JsonArray files = call.field("files").isEmpty() ? new JsonArray() : JsonParser.parseString(call.field("files")).getAsJsonArray();
            if (call.field("description").trim().isEmpty() && files.isEmpty()) {
                return Reply.refuse("Write about your work or add a file.");
            }
            JsonArray stored = school.getAsJsonArray("assignment_submissions");
            stored.remove(earlier);
            int id = 900;
            for (JsonElement other : stored) {
                id = Math.max(id, other.getAsJsonObject().get("id").getAsInt());
            }
            String today = LocalDate.now(SCHOOL_ZONE).toString();
            JsonObject submission = new JsonObject();
            submission.addProperty("id", String.valueOf(id + 1));
            submission.add("assignment_id", assignment.get("id"));
            submission.addProperty("app_user_id", appUserId);
            submission.addProperty("description", call.field("description"));
            submission.add("file", files);
            submission.addProperty("submitted_date", today);
            submission.addProperty("updated_date", today);
            submission.addProperty("checked_status", "Pending");
            submission.addProperty("remarks", "");
            submission.addProperty("points_obtained", "");
            stored.add(submission);

            JsonObject record = new JsonObject();
            record.add("id", submission.get("id"));
            record.addProperty("user_id", appUserId);
            record.add("added_by", assignment.get("teacher"));
            record.add("project_assignment_id", assignment.get("id"));
            record.add("submitted_by", student.get("name"));
            record.add("assigned_staff_id", assignment.get("user_id"));
            record.addProperty("submitted_date", today);
            record.addProperty("submitted_status", submittedStatus(assignment, submission));
            record.addProperty("checked_status", "Pending");
            record.addProperty("obtained_points", "");
            record.add("description", submission.get("description"));
            record.add("file", files);
            return Reply.ok(record);
        });

        server.route("/school/userControlJson/submittedAssignmentsListV2", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonArray list = new JsonArray();
            JsonArray stored = school.getAsJsonArray("assignment_submissions");
            for (int i = stored.size() - 1; i >= 0; i--) {
                JsonObject submission = stored.get(i).getAsJsonObject();
                if (!submission.get("app_user_id").equals(student.get("app_user_id"))) {
                    continue;
                }
                JsonObject assignment = null;
                for (JsonElement given : school.getAsJsonArray("assignments")) {
                    if (given.getAsJsonObject().get("id").equals(submission.get("assignment_id"))) {
                        assignment = given.getAsJsonObject();
                    }
                }
                String checked = submission.get("checked_status").getAsString();
                JsonObject row = new JsonObject();
                row.add("id", submission.get("id"));
                for (String key : new String[]{"subject", "title", "deadline"}) {
                    row.add(key, assignment.get(key));
                }
                row.add("submitted_date", submission.get("submitted_date"));
                String status = submittedStatus(assignment, submission);
                row.addProperty("submitted_status", status);
                row.addProperty("submitted_status_id", status.equals("Late") ? "2" : "1");
                row.add("assigned_to", assignment.get("teacher"));
                row.addProperty("checked_status", checked);
                row.addProperty("checked_status_id", checked.equals("Approved") ? "2" : checked.equals("Re-Do") ? "1" : "0");
                row.addProperty("checked_status_message", checkedMessage(checked));
                row.add("remarks", submission.get("remarks"));
                row.add("file", submission.get("file"));
                list.add(row);
            }
            return Reply.ok(list);
        });
    }

    /** The assignments and notes given to the student's class and section. */
    private static Iterable<JsonObject> ofClass(JsonObject school, JsonObject student) {
        List<JsonObject> given = new ArrayList<>();
        for (JsonElement element : school.getAsJsonArray("assignments")) {
            JsonObject assignment = element.getAsJsonObject();
            if (assignment.get("class").equals(student.get("class")) && assignment.get("section").equals(student.get("section"))) {
                given.add(assignment);
            }
        }
        return given;
    }

    /** The student's submission of the assignment, or null. */
    private static JsonObject submission(JsonObject school, JsonObject assignment, String appUserId) {
        for (JsonElement element : school.getAsJsonArray("assignment_submissions")) {
            JsonObject submission = element.getAsJsonObject();
            if (submission.get("assignment_id").equals(assignment.get("id")) && submission.get("app_user_id").getAsString().equals(appUserId)) {
                return submission;
            }
        }
        return null;
    }

    /** The end of the deadline's day, or its time; for work sent back to re-do, redo_due_day days after that. */
    private static LocalDateTime deadline(JsonObject assignment, JsonObject submission) {
        if (submission != null && submission.get("checked_status").getAsString().equals("Re-Do")) {
            return LocalDate.parse(submission.get("updated_date").getAsString().substring(0, 10))
                    .plusDays(assignment.get("redo_due_day").getAsInt()).atTime(LocalTime.MAX);
        }
        LocalDate day = LocalDate.parse(assignment.get("deadline").getAsString());
        return assignment.has("deadline_time") ? day.atTime(LocalTime.parse(assignment.get("deadline_time").getAsString())) : day.atTime(LocalTime.MAX);
    }

    private static String submittedStatus(JsonObject assignment, JsonObject submission) {
        return submission.get("submitted_date").getAsString().compareTo(assignment.get("deadline").getAsString()) > 0 ? "Late" : "On time";
    }

    private static String checkedMessage(String checked) {
        return checked.equals("Approved") ? "Checked and approved" : checked.equals("Re-Do") ? "Sent back to do again" : "Not checked yet";
    }

    /** The assignment with the student's submission: its description, files, dates and check. */
    private static JsonObject forStudent(JsonObject school, JsonObject assignment, JsonObject student) {
        JsonObject row = assignment.deepCopy();
        JsonObject submission = submission(school, assignment, student.get("app_user_id").getAsString());
        boolean submitted = submission != null;
        row.addProperty("submitted_id", submitted ? submission.get("id").getAsString() : "");
        row.addProperty("submitted_date", submitted ? submission.get("submitted_date").getAsString() : "");
        row.addProperty("submitted_description", submitted ? submission.get("description").getAsString() : "");
        row.add("submitted_file", submitted ? submission.get("file") : new JsonArray());
        row.addProperty("submitted_status", submitted ? submittedStatus(assignment, submission) : "");
        row.addProperty("checked_status", submitted ? submission.get("checked_status").getAsString() : "");
        row.addProperty("checked_status_message", submitted ? checkedMessage(submission.get("checked_status").getAsString()) : "");
        row.addProperty("remarks", submitted ? submission.get("remarks").getAsString() : "");
        row.addProperty("points_obtained", submitted ? submission.get("points_obtained").getAsString() : "");
        row.addProperty("updated_date", submitted ? submission.get("updated_date").getAsString() : assignment.get("added_date").getAsString());
        return row;
    }
}
