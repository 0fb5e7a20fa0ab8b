/*
 * Stand-in server endpoints for the school's notifications: the general list for everyone
 * (json/notificationV3) and the personal list of the student who asks (userControlJson/
 * notificationV3), newest first, a page at a time with the absolute URL of the next page
 * ("" on the last page).
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Call;
import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class NotificationEndpoints {

    static final int PAGE_SIZE = 10;

    static void register(SchoolServer server) {
        JsonObject notifications = server.school.getAsJsonObject("notifications");

        server.route("/school/json/notificationV3", call ->
                page(server, call, "/school/json/notificationV3", notifications.getAsJsonArray("general")));
        server.route("/school/userControlJson/notificationV3", call -> {
            JsonObject student = server.student(call);
            if (student == null || call.header("Public-key").isEmpty()) {
                return Reply.refuse("Log in to see your notifications.");
            }
            JsonObject custom = notifications.getAsJsonObject("custom");
            String id = student.get("app_user_id").getAsString();
            return page(server, call, "/school/userControlJson/notificationV3",
                    custom.has(id) ? custom.getAsJsonArray(id) : new JsonArray());
        });
    }

    /** The asked page (the "page" field, 1 when absent) of the list, newest first. */
    private static Reply page(SchoolServer server, Call call, String path, JsonArray all) {
        int page = call.field("page").isEmpty() ? 1 : Integer.parseInt(call.field("page"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            data.add(all.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "true");
        reply.add("data", data);
        reply.addProperty("next_page_url", page * PAGE_SIZE < all.size() ? server.url() + path + "?page=" + (page + 1) : "");
        return Reply.json(reply);
    }
}
