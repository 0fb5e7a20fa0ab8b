/*
 * Stand-in server endpoints for what the school tells about itself: its about page (contacts,
 * introduction, rules, principal's message, vision), its staff list and its blog posts, all from
 * the seeded records.
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;

class AboutEndpoints {

    static void register(SchoolServer server) {
        server.route("/school/json/about/", call -> Reply.json(server.school.get("about")));
        server.route("/school/json/staffList/", call -> Reply.json(server.school.get("staff")));
        server.route("/school/json/blog_list/", call -> Reply.json(server.school.get("blogs")));
    }
}
