/*
 * Stand-in server endpoints for the school calendar, its categories (those the calendar's
 * entries use), the events and the photo albums, from the seeded "calendar", "events" and
 * "albums" records.
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CalendarEndpoints {

    static void register(SchoolServer server) {
        JsonObject school = server.school;
        server.route("/school/json/calendarV2/", call -> Reply.json(school.get("calendar")));
        server.route("/school/json/calendarCategory/", call -> {
            JsonArray categories = new JsonArray();
            for (JsonElement entry : school.getAsJsonArray("calendar")) {
                JsonObject category = new JsonObject();
                category.add("category", entry.getAsJsonObject().get("category"));
                if (!categories.contains(category)) {
                    categories.add(category);
                }
            }
            return Reply.json(categories);
        });
        server.route("/school/json/event_list/", call -> Reply.json(school.get("events")));
        server.route("/school/json/album/", call -> Reply.json(school.get("albums")));
    }
}
