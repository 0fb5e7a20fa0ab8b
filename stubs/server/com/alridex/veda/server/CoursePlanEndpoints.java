/*
 * Stand-in server endpoints for course plans: the courses of the asking student's class, and the
 * lesson plans (chapters with their files) of one of those courses.
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CoursePlanEndpoints {

    static void register(SchoolServer server) {
        JsonObject coursePlans = server.school.getAsJsonObject("course_plans");
        server.route("/school/userControlJson/coursePlanList", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonArray courses = new JsonArray();
            for (JsonElement course : courses(coursePlans, student)) {
                JsonObject entry = course.getAsJsonObject().deepCopy();
                entry.remove("lessons");
                courses.add(entry);
            }
            return data(courses);
        });
        server.route("/school/userControlJson/lessonPlanList/", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            for (JsonElement course : courses(coursePlans, student)) {
                if (course.getAsJsonObject().get("id").getAsString().equals(call.rest)) {
                    return data(course.getAsJsonObject().getAsJsonArray("lessons"));
                }
            }
            return Reply.refuse("No such course plan.");
        });
    }

    private static JsonArray courses(JsonObject coursePlans, JsonObject student) {
        JsonArray courses = coursePlans.getAsJsonArray(student.get("class").getAsString());
        return courses == null ? new JsonArray() : courses;
    }

    /** {"status":"true","data":[...]} */
    private static Reply data(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "true");
        answer.add("data", data);
        return Reply.json(answer);
    }
}
