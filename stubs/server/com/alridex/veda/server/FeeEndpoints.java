/*
 * Stand-in server endpoints for fees: the school's payment gateways, a student's fee statement
 * (schools with billing) or transactions (schools without), the page of one bill, a reference for
 * an online payment and the record of a payment made against it. Also the stand-in of the Khalti
 * wallet's sign-up service, which the app reaches through the same setting.
 */
package com.alridex.veda.server;

import com.alridex.veda.server.SchoolServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;

class FeeEndpoints {

    static void register(SchoolServer server) {
        JsonObject fees = server.school.getAsJsonObject("fees");
        JsonArray ePayments = new JsonArray();
        JsonArray wallets = new JsonArray();
        server.school.add("e_payments", ePayments);
        server.school.add("khalti_wallets", wallets);

        // Also answers payWithPaymentGatewayV2, the longer path.
        server.route("/school/userControlJson/payWithPaymentGateway", call -> {
            if (server.student(call) == null) {
                return Reply.refuse("No such user.");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "true");
            answer.addProperty("is_billing", fees.get("is_billing").getAsString());
            for (JsonElement gateway : fees.getAsJsonArray("gateways")) {
                if (gateway.getAsJsonObject().has("signup_key")) {
                    answer.add("signup_key", gateway.getAsJsonObject().get("signup_key"));
                }
            }
            answer.add("data", fees.getAsJsonArray("gateways"));
            return Reply.json(answer);
        });
        server.route("/school/billingApi/getStudentTransactionV2", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "true");
            answer.add("data", statement(fees, student));
            return Reply.json(answer);
        });
        server.route("/school/userControlJson/getTransaction", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "true");
            answer.add("data", transactions(fees, student));
            return Reply.json(answer);
        });
        server.route("/school/billingApi/getBillView/", call -> {
            JsonObject student = server.student(call);
            String[] bill = call.rest.split("/");
            if (student == null || bill.length != 3) {
                return Reply.notFound("No such bill.");
            }
            for (JsonElement element : statement(fees, student).getAsJsonArray("invoice_payments")) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.get("type").getAsString().equals(bill[0]) && entry.get("fiscal_year_id").getAsString().equals(bill[1])
                        && entry.get("number").getAsString().equals(bill[2])) {
                    return billPage(student, entry);
                }
            }
            return Reply.notFound("No such bill.");
        });
        server.route("/school/userControlJson/initiateEPayment", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            BigDecimal amount = rupees(call.field("amount"));
            if (amount == null || amount.signum() <= 0) {
                return Reply.refuse("Enter an amount to pay.");
            }
            JsonObject payment = new JsonObject();
            payment.addProperty("merchant_reference_id", "VEDA-" + student.get("app_user_id").getAsString() + "-" + (ePayments.size() + 1));
            payment.addProperty("app_user_id", student.get("app_user_id").getAsString());
            payment.addProperty("gateway", call.field("type"));
            payment.addProperty("amount", amount.toPlainString());
            payment.addProperty("status", "initiated");
            ePayments.add(payment);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "true");
            answer.add("merchant_reference_id", payment.get("merchant_reference_id"));
            return Reply.json(answer);
        });
        server.route("/school/userControlJson/postSuccessfulPayment", call -> {
            JsonObject student = server.student(call);
            if (student == null) {
                return Reply.refuse("No such user.");
            }
            JsonObject payment = null;
            for (JsonElement element : ePayments) {
                JsonObject initiated = element.getAsJsonObject();
                if (initiated.get("merchant_reference_id").getAsString().equals(call.field("merchant_reference_id"))
                        && initiated.get("app_user_id").equals(student.get("app_user_id"))
                        && initiated.get("status").getAsString().equals("initiated")) {
                    payment = initiated;
                }
            }
            if (payment == null) {
                return Reply.refuse("No payment is waiting under this reference.");
            }
            JsonObject detail = JsonParser.parseString(call.field("payment_detail")).getAsJsonObject();
            if (!detail.has("token") || !detail.get("amount").getAsString().matches("[0-9]+")) {
                return Reply.refuse("The payment's token and amount are needed.");
            }
            BigDecimal paid = new BigDecimal(detail.get("amount").getAsString()).movePointLeft(2);
            payment.addProperty("status", "paid");
            payment.add("token", detail.get("token"));
            payment.addProperty("paisa", detail.get("amount").getAsString());
            payment.addProperty("transaction_id", call.field("transaction_id"));
            record(fees, student, call.field("gateway"), paid, call.field("transaction_id"));
            return Reply.ok("Payment of Rs. " + plain(paid) + " received.");
        });
        server.route("/api/merchantapi/register_user/", call -> {
            boolean known = false;
            for (JsonElement gateway : fees.getAsJsonArray("gateways")) {
                JsonElement key = gateway.getAsJsonObject().get("signup_key");
                known |= key != null && key.getAsString().equals(call.header("Authorization"));
            }
            JsonObject answer = new JsonObject();
            if (!known) {
                answer.addProperty("detail", "Invalid sign-up key.");
            } else if (call.field("name").isEmpty() || call.field("mobile").isEmpty()) {
                answer.addProperty("detail", "Name and mobile are required.");
            } else if (wallet(wallets, call.field("mobile")) != null) {
                answer.addProperty("detail", "This mobile already has a wallet.");
            } else {
                JsonObject wallet = new JsonObject();
                for (String field : new String[]{"name", "mobile", "email", "dob", "invitation_code", "date_type", "gender"}) {
                    wallet.addProperty(field, call.field(field));
                }
                wallet.addProperty("idx", "wallet-" + (wallets.size() + 1));
                wallets.add(wallet);
                return Reply.json(wallet);
            }
            // A refusal comes with HTTP 400, as the wallet service sends it.
            return new Reply(400, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static JsonObject statement(JsonObject fees, JsonObject student) {
        return fees.getAsJsonObject("statements").getAsJsonObject(student.get("app_user_id").getAsString());
    }

    private static JsonArray transactions(JsonObject fees, JsonObject student) {
        return fees.getAsJsonObject("transactions").getAsJsonArray(student.get("app_user_id").getAsString());
    }

    /**
     * Enters a payment: with billing, against the total due on the statement, the excess kept as
     * advance; without, as one more transaction.
     */
    private static void record(JsonObject fees, JsonObject student, String gateway, BigDecimal paid, String transactionId) {
        String today = LocalDate.now().toString();
        if (!fees.get("is_billing").getAsString().equals("1")) {
            JsonObject transaction = new JsonObject();
            transaction.addProperty("date", today);
            transaction.addProperty("amount", plain(paid));
            transaction.addProperty("gateway", gateway);
            transaction.addProperty("transaction_id", transactionId);
            transactions(fees, student).add(transaction);
            return;
        }
        JsonObject statement = statement(fees, student);
        JsonArray entries = statement.getAsJsonArray("invoice_payments");
        BigDecimal billed = new BigDecimal(statement.get("total_due_amount").getAsString());
        BigDecimal remaining = billed.subtract(paid).max(BigDecimal.ZERO);
        int number = 0;
        for (JsonElement entry : entries) {
            number = Math.max(number, entry.getAsJsonObject().get("number").getAsInt());
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("type", "payment");
        payment.addProperty("number", String.valueOf(number + 1));
        payment.add("fiscal_year_id", entries.get(entries.size() - 1).getAsJsonObject().get("fiscal_year_id"));
        payment.addProperty("month_name", "");
        payment.addProperty("date", today);
        payment.addProperty("amount_to_pay", plain(billed));
        payment.addProperty("discount", 0);
        payment.addProperty("amount_paid", plain(paid));
        payment.addProperty("remaining", plain(remaining));
        payment.addProperty("advance", paid.subtract(billed).max(BigDecimal.ZERO));
        entries.add(payment);
        statement.addProperty("total_due_amount", plain(remaining));
    }

    private static Reply billPage(JsonObject student, JsonObject entry) {
        StringBuilder html = new StringBuilder("<html><body><h2>" + (entry.get("type").getAsString().equals("invoice") ? "Invoice " : "Receipt ")
                + entry.get("number").getAsString() + "</h2><p>" + student.get("name").getAsString() + ", class "
                + student.get("class").getAsString() + " " + student.get("section").getAsString() + "</p><table>");
        for (Map.Entry<String, JsonElement> field : entry.entrySet()) {
            html.append("<tr><th>").append(field.getKey().replace('_', ' ')).append("</th><td>")
                    .append(field.getValue().getAsString()).append("</td></tr>");
        }
        html.append("</table></body></html>");
        return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject wallet(JsonArray wallets, String mobile) {
        for (JsonElement wallet : wallets) {
            if (wallet.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return wallet.getAsJsonObject();
            }
        }
        return null;
    }

    /** An amount in rupees as typed, null when it is not a number. */
    private static BigDecimal rupees(String amount) {
        try {
            return new BigDecimal(amount);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String plain(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }
}
