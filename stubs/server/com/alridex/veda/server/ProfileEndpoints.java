/*
 * Stand-in server endpoint for the student's profile: the asking student's record, or status
 * "disabled" when the school has disabled the student (app_user_id listed in
 * "disabled_students").
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class ProfileEndpoints {

    static void register(SchoolServer server) {
        server.route("/school/userControlJson/studentProfile", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            if (server.school.getAsJsonArray("disabled_students").contains(new JsonPrimitive(call.field("app_user_id")))) {
                return Reply.json(Reply.status("disabled", "The school has disabled this account."));
            }
            JsonObject profile = student.deepCopy();
            profile.remove("password");
            return Reply.ok(profile);
        });
    }
}
