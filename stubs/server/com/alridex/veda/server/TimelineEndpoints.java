/*
 * Stand-in server endpoints for the timeline: today's homework of the asking student's class and
 * section (each with the days it is given for and its files), and the school's timeline items.
 * Seeded dates "${today}" (of today's homework, the timeline items and the assignments' added
 * date) become the day the server starts.
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

class TimelineEndpoints {

    static void register(SchoolServer server) {
        JsonObject school = server.school;
        String today = LocalDate.now().toString();
        String[][] dated = {{"todays_homework", "date"}, {"timeline", "date"}, {"assignments", "added_date"}};
        for (String[] records : dated) {
            for (JsonElement record : school.getAsJsonArray(records[0])) {
                JsonObject item = record.getAsJsonObject();
                item.addProperty(records[1], item.get(records[1]).getAsString().replace("${today}", today));
            }
        }

        server.route("/school/userControlJson/todaysHomeworkV2", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : school.getAsJsonArray("todays_homework")) {
                JsonObject homework = element.getAsJsonObject();
                if (homework.get("class").equals(student.get("class")) && homework.get("section").equals(student.get("section"))
                        && homework.get("date").getAsString().equals(today)) {
                    list.add(homework);
                }
            }
            return Reply.ok(list);
        });
        server.route("/school/json/timelineV2/", call -> Reply.ok(school.get("timeline")));
    }
}
