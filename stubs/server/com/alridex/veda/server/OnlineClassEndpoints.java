/*
 * Stand-in server endpoints for online classes: the active classes of the asking student's class
 * and section (one Zoom meeting by number, one Teams meeting by address), and the student's
 * attendance in one, recorded once per class and student in "online_class_attendance".
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

class OnlineClassEndpoints {

    static void register(SchoolServer server) {
        JsonObject school = server.school;
        server.route("/school/userControlJson/activeOnlineClass", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : school.getAsJsonArray("online_classes")) {
                if (active(element.getAsJsonObject(), student)) {
                    JsonObject onlineClass = element.getAsJsonObject().deepCopy();
                    onlineClass.remove("class");
                    onlineClass.remove("section");
                    onlineClass.remove("status");
                    list.add(onlineClass);
                }
            }
            return Reply.ok(list);
        });
        server.route("/school/userControlJson/autoAttendance", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonObject onlineClass = null;
            for (JsonElement element : school.getAsJsonArray("online_classes")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(call.field("online_class_id"))
                        && active(element.getAsJsonObject(), student)) {
                    onlineClass = element.getAsJsonObject();
                }
            }
            if (onlineClass == null) {
                return Reply.refuse("This class is not on now.");
            }
            String appUserId = student.get("app_user_id").getAsString();
            JsonArray attendance = school.getAsJsonArray("online_class_attendance");
            for (JsonElement element : attendance) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("online_class_id").getAsString().equals(call.field("online_class_id"))
                        && record.get("app_user_id").getAsString().equals(appUserId)) {
                    return Reply.ok("Your attendance was already recorded.");
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("online_class_id", call.field("online_class_id"));
            record.addProperty("app_user_id", appUserId);
            record.addProperty("is_join_click", call.field("is_join_click"));
            record.addProperty("added_date", LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            attendance.add(record);
            return Reply.ok("Your attendance was recorded.");
        });
    }

    /** An active class of the student's class and section. */
    private static boolean active(JsonObject onlineClass, JsonObject student) {
        return onlineClass.get("status").getAsString().equals("active")
                && onlineClass.get("class").getAsString().equals(student.get("class").getAsString())
                && onlineClass.get("section").getAsString().equals(student.get("section").getAsString());
    }
}
