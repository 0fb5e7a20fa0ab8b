/*
 * Stand-in for the school's servers, which can't be had here: a small HTTP server on this
 * machine (JDK com.sun.net.httpserver) that the app reaches through the veda.server setting. Its
 * state lives in memory, seeded from stubs/server/school.json, and every endpoint works from the
 * request: what is posted is stored, lists come from the seeded and stored records. Answers are
 * JSON as the app reads them: "status" as the string "true" or "false", numbers as strings.
 */
package com.alridex.veda.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SchoolServer {

    /** One endpoint: answers a request under its path prefix. */
    public interface Endpoint {
        Reply handle(Call call) throws Exception;
    }

    /** The seed data, changed in place by what is posted. */
    public final JsonObject school;
    private final HttpServer http;
    /** Files served under /files/: those in stubs/server/files and those uploaded. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();

    private SchoolServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/school.json")), StandardCharsets.UTF_8);
        school = JsonParser.parseString(seed.replace("${server}", url())).getAsJsonObject();
        try (DirectoryStream<Path> seeded = Files.newDirectoryStream(Paths.get("stubs/server/files"))) {
            for (Path file : seeded) {
                files.put(file.getFileName().toString(), Files.readAllBytes(file));
            }
        }
        route("/files/", call -> files.containsKey(call.rest)
                ? new Reply(200, URLConnection.guessContentTypeFromName(call.rest), files.get(call.rest))
                : Reply.notFound("No such file"));
        route("/school/json/theme/", call -> Reply.json(school.get("theme")));
        route("/school/json/home/", call -> Reply.json(school.get("home")));
        LoginEndpoints.register(this);
        StorageEndpoints.register(this);
        BusRouteEndpoints.register(this);
        AttendanceEndpoints.register(this);
        NotificationEndpoints.register(this);
        AboutEndpoints.register(this);
        CalendarEndpoints.register(this);
        DownloadEndpoints.register(this);
        FeeEndpoints.register(this);
        ComplaintEndpoints.register(this);
        ProfileEndpoints.register(this);
        AssignmentEndpoints.register(this);
        ResultEndpoints.register(this);
        CoursePlanEndpoints.register(this);
        TeacherEvaluationEndpoints.register(this);
        TimelineEndpoints.register(this);
        OnlineClassEndpoints.register(this);
        ExamEndpoints.register(this);
        http.createContext("/", this::serve);
    }

    /** Starts a server on a free port of this machine. */
    public static SchoolServer start() throws IOException {
        SchoolServer server = new SchoolServer();
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The student whose user name this is, ignoring case; null if none. */
    public JsonObject studentByUserName(String userName) {
        for (JsonElement student : school.getAsJsonArray("students")) {
            if (student.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(userName)) {
                return student.getAsJsonObject();
            }
        }
        return null;
    }

    /** The student a request is made for: its app_user_id, with the Public-key header when sent. */
    public JsonObject student(Call call) {
        for (JsonElement element : school.getAsJsonArray("students")) {
            JsonObject student = element.getAsJsonObject();
            String key = call.header("Public-key");
            if (student.get("app_user_id").getAsString().equals(call.field("app_user_id"))
                    && (key.isEmpty() || student.get("public_key").getAsString().equals(key))) {
                return student;
            }
        }
        return null;
    }

    /** Adds an endpoint for every path that starts with prefix; the longest prefix wins. */
    public void route(String prefix, Endpoint endpoint) {
        routes.put(prefix, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String best = null;
            for (String prefix : routes.keySet()) {
                if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            reply = best == null ? Reply.notFound("No such page: " + path)
                    : routes.get(best).handle(new Call(exchange, path.substring(best.length())));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "application/json; charset=utf-8", Reply.status("false", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A request: its method, the path after the endpoint's prefix, headers, query and form fields. */
    public static class Call {
        public final String method;
        public final String rest;
        public final byte[] body;
        private final HttpExchange exchange;
        private final Map<String, String> fields = new HashMap<>();

        Call(HttpExchange exchange, String rest) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.rest = rest;
            this.body = exchange.getRequestBody().readAllBytes();
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** A query or form field, "" when absent. */
        public String field(String name) {
            return fields.getOrDefault(name, "");
        }

        /** A header, matched case-insensitively, "" when absent. */
        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }
    }

    /** An answer: HTTP code, content type and body. */
    public static class Reply {
        final int code;
        final String contentType;
        final byte[] body;

        Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) {
            String text = value instanceof JsonElement ? value.toString() : new Gson().toJson(value);
            return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** {"status":"true","message":...} */
        public static Reply ok(Object message) {
            return json(status("true", message));
        }

        /** {"status":"false","message":...}, with HTTP 200 so the app reads the message. */
        public static Reply refuse(String message) {
            return json(status("false", message));
        }

        public static Reply notFound(String message) {
            return new Reply(404, "application/json; charset=utf-8", status("false", message).toString().getBytes(StandardCharsets.UTF_8));
        }

        static JsonObject status(String status, Object message) {
            JsonObject object = new JsonObject();
            object.addProperty("status", status);
            object.add("message", message instanceof JsonElement ? (JsonElement) message : new Gson().toJsonTree(message));
            return object;
        }
    }
}
