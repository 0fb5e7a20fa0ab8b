/*
 * Stand-in server endpoints for the student's complaints and appreciation messages: sending one,
 * listing the student's own with their replies, and reading and adding the replies of one thread.
 * Threads are kept under "complaints" and "feedbacks", each with its "reply" list.
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

class ComplaintEndpoints {

    static void register(SchoolServer server) {
        JsonObject school = server.school;
        server.route("/school/userControlJson/complain", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonObject complaint = thread(school.getAsJsonArray("complaints"), student);
            complaint.addProperty("complain_type", call.field("complain_type"));
            complaint.addProperty("complain_msg", call.field("complain_msg"));
            complaint.add("files", call.field("files").isEmpty() ? new JsonArray() : JsonParser.parseString(call.field("files")));
            return Reply.ok("Your complaint was sent to the school.");
        });
        server.route("/school/userControlJson/feedback", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonObject feedback = thread(school.getAsJsonArray("feedbacks"), student);
            feedback.addProperty("feedback_title", call.field("feedback_title"));
            feedback.addProperty("feedback_msg", call.field("feedback_msg"));
            return Reply.ok("Thank you! Your appreciation was sent to the school.");
        });
        server.route("/school/userControlJson/complaintListWithReply", call -> list(server, call, school.getAsJsonArray("complaints")));
        server.route("/school/userControlJson/feedbackListWithReply", call -> list(server, call, school.getAsJsonArray("feedbacks")));
        server.route("/school/userControlJson/getReplyList", call -> {
            JsonObject thread = find(server, call);
            return thread == null ? Reply.refuse("No such message.") : Reply.ok(thread.getAsJsonArray("reply"));
        });
        server.route("/school/userControlJson/replyMessage", call -> {
            JsonObject thread = find(server, call);
            if (thread == null) {
                return Reply.refuse("No such message.");
            }
            if (call.field("message").trim().isEmpty()) {
                return Reply.refuse("Write a reply.");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("added_date", now());
            reply.addProperty("reply_by", server.student(call).get("name").getAsString());
            reply.addProperty("reply_message", call.field("message"));
            thread.getAsJsonArray("reply").add(reply);
            return Reply.ok("Your reply was sent.");
        });
    }

    /** A new thread of the student, added to threads, with the next id and no replies yet. */
    private static JsonObject thread(JsonArray threads, JsonObject student) {
        int id = 0;
        for (JsonElement thread : threads) {
            id = Math.max(id, thread.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject thread = new JsonObject();
        thread.addProperty("id", String.valueOf(id + 1));
        thread.addProperty("app_user_id", student.get("app_user_id").getAsString());
        thread.addProperty("added_date", now());
        thread.add("reply", new JsonArray());
        threads.add(thread);
        return thread;
    }

    /** The asking student's threads, newest first, with the sender's name, picture and section. */
    private static Reply list(SchoolServer server, SchoolServer.Call call, JsonArray threads) {
        JsonObject student = server.student(call);
        if (student == null) {
            return Reply.refuse("No such user.");
        }
        JsonArray list = new JsonArray();
        for (int i = threads.size() - 1; i >= 0; i--) {
            JsonObject thread = threads.get(i).getAsJsonObject().deepCopy();
            if (thread.remove("app_user_id").getAsString().equals(student.get("app_user_id").getAsString())) {
                thread.remove("files");
                thread.addProperty("name", student.get("name").getAsString());
                thread.addProperty("image", student.get("image").getAsString());
                thread.addProperty("section", student.get("section").getAsString());
                thread.addProperty("reply_count", String.valueOf(thread.getAsJsonArray("reply").size()));
                list.add(thread);
            }
        }
        return Reply.ok(list);
    }

    /** The asking student's thread named by the type ("complaint" or "feedback") and id fields. */
    private static JsonObject find(SchoolServer server, SchoolServer.Call call) {
        JsonObject student = server.student(call);
        String kind = call.field("type").equals("complaint") ? "complaints" : call.field("type").equals("feedback") ? "feedbacks" : null;
        if (student == null || kind == null) {
            return null;
        }
        for (JsonElement element : server.school.getAsJsonArray(kind)) {
            JsonObject thread = element.getAsJsonObject();
            if (thread.get("id").getAsString().equals(call.field("id"))
                    && thread.get("app_user_id").getAsString().equals(student.get("app_user_id").getAsString())) {
                return thread;
            }
        }
        return null;
    }

    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
