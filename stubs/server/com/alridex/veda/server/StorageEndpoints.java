/*
 * Stand-in server endpoints for the school's file storage: a signed upload address on this server
 * for each file, the upload itself (stored in memory), and the file served at its public address.
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonObject;

import java.util.UUID;

class StorageEndpoints {

    static void register(SchoolServer server) {
        server.route("/school/awsVeda/getSignedUrl", call -> {
            if (server.student(call) == null || call.field("file_name").isEmpty()) {
                return Reply.refuse("No such user or file.");
            }
            String key = "uploads/" + UUID.randomUUID() + "-" + call.field("file_name");
            JsonObject url = new JsonObject();
            url.addProperty("signed_url", server.url() + "/upload/" + key);
            url.addProperty("public_url", server.url() + "/files/" + key);
            return Reply.ok(url);
        });
        server.route("/upload/", call -> {
            if (!call.method.equals("PUT")) {
                return Reply.notFound("Uploads are PUT.");
            }
            server.files.put(call.rest, call.body);
            return Reply.ok("Stored.");
        });
    }
}
