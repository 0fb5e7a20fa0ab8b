/*
 * Stand-in server endpoint for the school's downloads list: its file categories, each with its
 * files, which are served under /files/.
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;

class DownloadEndpoints {

    static void register(SchoolServer server) {
        server.route("/school/json/downloads/", call -> Reply.json(server.school.get("downloads")));
    }
}
