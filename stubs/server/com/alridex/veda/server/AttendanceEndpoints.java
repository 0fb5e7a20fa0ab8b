/*
 * Stand-in server endpoints for the class routine (per class and section, day by day), the
 * attendance (counted from each student's seeded daily marks, in the school's mode: by date or by
 * subject) and the absence notes (listed per student, a new one stored as "Pending").
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class AttendanceEndpoints {

    /** Operating and present days; the rest are absent. Sent as strings. */
    private static class Count {
        int operating, present;

        void add(String mark) {
            operating++;
            present += mark.equals("P") ? 1 : 0;
        }

        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("operating_days", String.valueOf(operating));
            json.addProperty("present_days", String.valueOf(present));
            json.addProperty("absent_days", String.valueOf(operating - present));
            return json;
        }
    }

    static void register(SchoolServer server) {
        JsonObject school = server.school;

        server.route("/school/json/classRoutine/", call -> {
            for (JsonElement element : school.getAsJsonArray("class_routines")) {
                JsonObject routine = element.getAsJsonObject();
                if (routine.get("class").getAsString().equals(call.field("class"))
                        && routine.get("section").getAsString().equals(call.field("section"))) {
                    return Reply.ok(routine.get("days"));
                }
            }
            return Reply.ok(new JsonArray());
        });

        server.route("/school/userControlJson/attendance", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonObject attendance = school.getAsJsonObject("attendance");
            JsonObject marks = attendance.getAsJsonObject("students").getAsJsonObject(student.get("app_user_id").getAsString());
            // Only a client that says it reads the subject form gets it.
            boolean bySubject = call.field("app_version").equals("subject")
                    && attendance.get("attendance_type").getAsString().equals("subject");
            JsonObject reply = bySubject
                    ? Reply.status("true", bySubject(marks.getAsJsonObject("subjects"), LocalDate.now()))
                    : Reply.status("true", byDate(marks.getAsJsonObject("days"), LocalDate.now()));
            reply.addProperty("attendance_type", bySubject ? "subject" : "date");
            return Reply.json(reply);
        });

        server.route("/school/userControlJson/absentNotesList", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonArray notes = new JsonArray();
            JsonArray stored = school.getAsJsonArray("absent_notes");
            for (int i = stored.size() - 1; i >= 0; i--) {
                if (stored.get(i).getAsJsonObject().get("app_user_id").equals(student.get("app_user_id"))) {
                    notes.add(stored.get(i));
                }
            }
            return Reply.ok(notes);
        });

        server.route("/school/userControlJson/absentNotes", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            if (call.field("cause").trim().isEmpty()) {
                return Reply.refuse("Write the cause of the absence.");
            }
            LocalDate from, to;
            try {
                from = LocalDate.parse(call.field("absent_from"));
                to = LocalDate.parse(call.field("absent_to"));
            } catch (DateTimeParseException e) {
                return Reply.refuse("Choose the first and last day.");
            }
            if (to.isBefore(from)) {
                return Reply.refuse("The last day can't be before the first day.");
            }
            JsonArray files = call.field("files").isEmpty() ? new JsonArray() : JsonParser.parseString(call.field("files")).getAsJsonArray();
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            JsonArray stored = school.getAsJsonArray("absent_notes");
            JsonObject note = new JsonObject();
            note.addProperty("id", String.valueOf(stored.size() + 1));
            note.add("app_user_id", student.get("app_user_id"));
            note.addProperty("cause", call.field("cause").trim());
            note.addProperty("detail", call.field("detail"));
            note.addProperty("absent_from", from.toString());
            note.addProperty("absent_to", to.toString());
            note.addProperty("approved_status", "Pending");
            note.addProperty("added_date", now);
            note.addProperty("updated_date", now);
            note.add("files", files);
            stored.add(note);
            return Reply.ok("Your absence note has been sent.");
        });
    }

    /** The object's entries in key order: dates "yyyy-MM-dd" in date order. */
    private static Iterable<Map.Entry<String, JsonElement>> sorted(JsonObject days) {
        Map<String, JsonElement> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> day : days.entrySet()) {
            sorted.put(day.getKey(), day.getValue());
        }
        return sorted.entrySet();
    }

    private static String monthName(YearMonth month) {
        return month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH));
    }

    /** Totals, today, the last seven days and each month, from the marks ("P" or "A") by date. */
    private static JsonObject byDate(JsonObject days, LocalDate today) {
        Count total = new Count(), todays = new Count(), lastSeven = new Count();
        Map<YearMonth, Count> months = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> day : sorted(days)) {
            LocalDate date = LocalDate.parse(day.getKey());
            String mark = day.getValue().getAsString();
            total.add(mark);
            months.computeIfAbsent(YearMonth.from(date), month -> new Count()).add(mark);
            if (date.equals(today)) {
                todays.add(mark);
            }
            if (!date.isBefore(today.minusDays(6)) && !date.isAfter(today)) {
                lastSeven.add(mark);
            }
        }
        JsonObject message = new JsonObject();
        message.add("total", total.json());
        JsonObject todayJson = todays.json();
        todayJson.addProperty("today", today.toString());
        message.add("today", todayJson);
        JsonObject lastSevenJson = lastSeven.json();
        lastSevenJson.addProperty("from_date", today.minusDays(6).toString());
        lastSevenJson.addProperty("to_date", today.toString());
        message.add("last_seven_days", lastSevenJson);
        JsonArray monthly = new JsonArray();
        for (Map.Entry<YearMonth, Count> month : months.entrySet()) {
            JsonObject monthJson = month.getValue().json();
            monthJson.addProperty("month", monthName(month.getKey()));
            monthly.add(monthJson);
        }
        message.add("monthly", monthly);
        return message;
    }

    /** "Today", then each month: a row per subject, from the marks by date and subject. */
    private static JsonArray bySubject(JsonObject days, LocalDate today) {
        Map<String, Map<String, Count>> months = new LinkedHashMap<>();
        months.put("Today", new LinkedHashMap<>());
        for (Map.Entry<String, JsonElement> day : sorted(days)) {
            LocalDate date = LocalDate.parse(day.getKey());
            for (Map.Entry<String, JsonElement> subject : day.getValue().getAsJsonObject().entrySet()) {
                String mark = subject.getValue().getAsString();
                months.computeIfAbsent(monthName(YearMonth.from(date)), month -> new LinkedHashMap<>())
                        .computeIfAbsent(subject.getKey(), name -> new Count()).add(mark);
                if (date.equals(today)) {
                    months.get("Today").computeIfAbsent(subject.getKey(), name -> new Count()).add(mark);
                }
            }
        }
        JsonArray message = new JsonArray();
        for (Map.Entry<String, Map<String, Count>> month : months.entrySet()) {
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, Count> subject : month.getValue().entrySet()) {
                JsonObject row = subject.getValue().json();
                row.addProperty("subject", subject.getKey());
                rows.add(row);
            }
            JsonObject monthJson = new JsonObject();
            monthJson.addProperty("month", month.getKey());
            monthJson.add("attendance", rows);
            message.add(monthJson);
        }
        return message;
    }
}
