/*
 * Stand-in server endpoints for the school's bus routes (seeded under "bus_routes") and for the
 * road directions the map screen asks for: the path through the origin, the waypoints and the
 * destination in the order given, as an encoded polyline (the format the directions answer uses).
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class BusRouteEndpoints {

    static void register(SchoolServer server) {
        server.route("/school/json/busRoutes/", call -> Reply.ok(server.school.getAsJsonArray("bus_routes")));
        server.route("/maps/api/directions/json", call -> {
            List<String> points = new ArrayList<>();
            points.add(call.field("origin"));
            for (String waypoint : call.field("waypoints").split("\\|")) {
                if (!waypoint.isEmpty() && !waypoint.startsWith("optimize:")) {
                    points.add(waypoint);
                }
            }
            points.add(call.field("destination"));
            JsonObject answer = new JsonObject();
            JsonArray routes = new JsonArray();
            answer.add("routes", routes);
            StringBuilder encoded = new StringBuilder();
            long lastLat = 0;
            long lastLng = 0;
            for (String point : points) {
                String[] latLng = point.split(",");
                if (latLng.length != 2) {
                    answer.addProperty("status", "INVALID_REQUEST");
                    return Reply.json(answer);
                }
                long lat = Math.round(Double.parseDouble(latLng[0]) * 1e5);
                long lng = Math.round(Double.parseDouble(latLng[1]) * 1e5);
                encode(lat - lastLat, encoded);
                encode(lng - lastLng, encoded);
                lastLat = lat;
                lastLng = lng;
            }
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", encoded.toString());
            JsonObject route = new JsonObject();
            route.add("overview_polyline", polyline);
            routes.add(route);
            answer.addProperty("status", "OK");
            return Reply.json(answer);
        });
    }

    /** One signed value of the polyline format: zig-zagged, then in 5-bit groups from the lowest. */
    private static void encode(long value, StringBuilder out) {
        long rest = value < 0 ? ~(value << 1) : value << 1;
        while (rest >= 0x20) {
            out.append((char) ((0x20 | (rest & 0x1f)) + 63));
            rest >>= 5;
        }
        out.append((char) (rest + 63));
    }
}
