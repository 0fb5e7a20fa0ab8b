/*
 * Stand-in server endpoints for logging in and out, signing up, resetting a password, the privacy
 * page, the ISP look-up and the weekly device report.
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Random;

class LoginEndpoints {

    static void register(SchoolServer server) {
        JsonObject school = server.school;
        JsonObject resetCodes = new JsonObject();
        school.add("reset_codes", resetCodes);
        school.add("device_reports", new JsonArray());
        school.add("logouts", new JsonArray());

        server.route("/school/mobileUser/logInCombinedApp", call -> {
            JsonObject student = server.studentByUserName(call.field("username"));
            if (student == null || !student.get("password").getAsString().equals(call.field("password"))) {
                return Reply.refuse("The user name or password is wrong.");
            }
            JsonObject data = student.deepCopy();
            data.remove("password");
            return Reply.ok(data);
        });
        server.route("/school/mobileUser/logOut", call -> {
            if (server.student(call) == null) {
                return Reply.refuse("No such user.");
            }
            school.getAsJsonArray("logouts").add(call.field("app_user_id"));
            return Reply.ok("Logged out.");
        });
        server.route("/school/mobileUser/signUp", call -> {
            String email = call.field("email");
            if (email.isEmpty() || call.field("password").isEmpty()) {
                return Reply.refuse("Email and password are needed.");
            }
            if (server.studentByUserName(email) != null) {
                return Reply.refuse("This email is already registered.");
            }
            JsonArray students = school.getAsJsonArray("students");
            String id = String.valueOf(6000 + students.size());
            JsonObject student = students.get(0).getAsJsonObject().deepCopy();
            for (String key : student.keySet()) {
                student.addProperty(key, "");
            }
            student.addProperty("id", id);
            student.addProperty("app_user_id", id);
            student.addProperty("user_id", call.field("app_id"));
            student.addProperty("name", call.field("name"));
            student.addProperty("email", email);
            student.addProperty("phone", call.field("phone"));
            student.addProperty("sms_mobile_no", call.field("phone"));
            student.addProperty("username", email);
            student.addProperty("password", call.field("password"));
            student.addProperty("public_key", "pk-" + id);
            student.addProperty("num_login", 0);
            students.add(student);
            return Reply.ok("Registered. Log in with your email and password.");
        });
        server.route("/school/setup/disableUser/getStudentMobileNumber", call -> {
            JsonObject student = server.studentByUserName(call.field("username"));
            if (student == null) {
                return Reply.refuse("No user has this user name.");
            }
            String mobile = student.get("sms_mobile_no").getAsString();
            return Reply.ok(mobile.length() < 4 ? mobile : "******" + mobile.substring(mobile.length() - 4));
        });
        server.route("/school/password_manager/forgetPassword/submit", call -> {
            JsonObject student = server.studentByUserName(call.field("username"));
            if (student == null) {
                return Reply.refuse("No user has this user name.");
            }
            String code = String.valueOf(100000 + new Random().nextInt(900000));
            resetCodes.addProperty(student.get("username").getAsString(), code);
            return Reply.ok("A code was sent to your mobile.");
        });
        server.route("/school/password_manager/forgetPassword/newPassword", call -> {
            JsonObject student = server.studentByUserName(call.field("username"));
            if (student == null || !resetCodes.has(student.get("username").getAsString())
                    || !call.field("code").equals(resetCodes.get(student.get("username").getAsString()).getAsString())) {
                return Reply.refuse("The code is wrong.");
            }
            if (call.field("password").isEmpty()) {
                return Reply.refuse("Enter a new password.");
            }
            student.addProperty("password", call.field("password"));
            resetCodes.remove(student.get("username").getAsString());
            return Reply.ok("Your password was changed. Log in with the new one.");
        });
        server.route("/school/json/privacyPolicy/", call -> new Reply(200, "text/html; charset=utf-8",
                school.get("privacy_policy").getAsString().getBytes(StandardCharsets.UTF_8)));
        server.route("/org", call -> new Reply(200, "text/plain; charset=utf-8",
                school.get("isp").getAsString().getBytes(StandardCharsets.UTF_8)));
        server.route("/school/userControlJson/storeNetworkInfo", call -> {
            if (server.student(call) == null) {
                return Reply.refuse("No such user.");
            }
            JsonObject report = new JsonObject();
            report.addProperty("app_user_id", call.field("app_user_id"));
            report.add("data", JsonParser.parseString(call.field("data")));
            school.getAsJsonArray("device_reports").add(report);
            return Reply.ok("Network info stored.");
        });
    }
}
