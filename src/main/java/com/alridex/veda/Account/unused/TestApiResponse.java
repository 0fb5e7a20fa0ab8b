/*
 * Runs the payment-gateway parsing against a fixed JSON string instead of a network reply. It
 * writes the same gateway flags to default shared preferences that AccountJsonV2 writes after
 * getAllPaymentGateways. testApi parses testResponse and records whether there are zero, one or
 * several gateways and which single gateway key applies. It then stamps the date and reports
 * success with the whole JSON. A status other than "true" reports the server message and shows a
 * warning toast.
 */
package com.alridex.veda.Account.unused;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.Account.unused.listners.AccountApiCallResponse;
import com.alridex.veda.Utilities.Utilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestApiResponse {
    /**
     * Set from the given context on each testApi call; no other member reads it.
     */
    SharedPreferences sharedPreferences;

    public void testApi(Context context, final AccountApiCallResponse accountApiCallResponse) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Trace with testResponse: "data" has two entries, so the several-gateways branch
            // runs. It sets showpaymentoption and hasMultiplePaymentGateway to true, empties
            // singlePaymentGatewayName and stores both gateway names as paymentGatewayList.
            JSONObject json_response_object = new JSONObject(testResponse());
            // Without a status key neither branch runs and the listener is never called.
            if (json_response_object.has("status")) {
                // get returns the stored value, so only the string "true" matches; a JSON boolean
                // true is a Boolean and takes the else branch.
                if (json_response_object.get("status").equals("true")) {
                    // This inner try catches every exception, so a malformed data array only
                    // prints a stack trace and the success callback below still runs.
                    try {
                        JSONArray jsonArray = json_response_object.getJSONArray("data");
                        // With no gateways both flags become false; singlePaymentGatewayName and
                        // paymentGatewayList keep whatever earlier values they had.
                        if (jsonArray.length() == 0) {
                            sharedPreferences.edit().putBoolean("hasMultiplePaymentGateway", false).apply();
                            sharedPreferences.edit().putBoolean("showpaymentoption", false).apply();
                        } else if (jsonArray.length() > 1) {
                            sharedPreferences.edit().putBoolean("showpaymentoption", true).apply();
                            sharedPreferences.edit().putBoolean("hasMultiplePaymentGateway", true).apply();
                            sharedPreferences.edit().putString("singlePaymentGatewayName", "").apply();

                            JSONArray paymentGatewayArray = new JSONArray();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                paymentGatewayArray.put(jsonObject.getString("gateway"));
                            }
                            sharedPreferences.edit().putString("paymentGatewayList", paymentGatewayArray.toString()).apply();
                        } else {
                            sharedPreferences.edit().putBoolean("hasMultiplePaymentGateway", false).apply();
                            sharedPreferences.edit().putBoolean("showpaymentoption", false).apply();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String gateway = jsonObject.getString("gateway");

                                if (gateway.equalsIgnoreCase("Khalti Digital Wallet and Payment Gateway")) {
                                    sharedPreferences.edit().putString("singlePaymentGatewayName", "khalti").apply();
                                    sharedPreferences.edit().putBoolean("showpaymentoption", true).apply();
                                } else if (gateway.equalsIgnoreCase("IME Pay")) {
                                    sharedPreferences.edit().putString("singlePaymentGatewayName", "imePay").apply();
                                    sharedPreferences.edit().putBoolean("showpaymentoption", true).apply();
                                } else if (gateway.equalsIgnoreCase("eSewa")) {
                                    sharedPreferences.edit().putString("singlePaymentGatewayName", "eSewa").apply();
                                    sharedPreferences.edit().putBoolean("showpaymentoption", true).apply();
                                } else {
                                    sharedPreferences.edit().putString("singlePaymentGatewayName", "").apply();
                                    sharedPreferences.edit().putBoolean("showpaymentoption", false).apply();
                                }
                            }
                        }

                        // Stamped only when the data handling above ran without throwing.
                        sharedPreferences.edit().putString("checkGatewayDate", getCurrentDate()).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    accountApiCallResponse.onAccountApiCallListener(true, json_response_object.toString(), "");
                } else {
                    // A missing message makes getString throw, which the outer catch turns into a
                    // failure callback with empty strings. The toast is shown after the listener
                    // is called.
                    String message = json_response_object.getString("message");
                    accountApiCallResponse.onAccountApiCallListener(false, "", message);
                    Utilities.CustomToast.show(json_response_object.getString("message"), Utilities.CustomToast.WARNING);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            // Parse failures report false with an empty payload and an empty message, so callers
            // cannot tell them apart from a blank server message.
            accountApiCallResponse.onAccountApiCallListener(false, "", "");
        }
    }

    /**
     * Formats today as four-digit year, month and day joined by dashes. The English locale keeps
     * the digits ASCII on any device, and Calendar.getInstance uses the device's default time
     * zone.
     */
    private String getCurrentDate() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    /**
     * No method in this class calls it. Its is_billing field is not read by testApi either.
     */
    private String testResponse2() {
        return "{\n" +
                "    \"status\": \"true\",\n" +
                "    \"data\": [\n" +
                "        {\n" +
                "            \"school_id\": \"2\",\n" +
                "            \"gateway\": \"IME Pay\",\n" +
                "            \"merchant_username\": \"MERCHANT_USERNAME_PLACEHOLDER\",\n" +
                "            \"merchant_password\": \"MERCHANT_PASSWORD_PLACEHOLDER\",\n" +
                "            \"merchant_name\": \"Example School company\",\n" +
                "            \"merchant_code\": \"EXAMPLESCHOOL\",\n" +
                "            \"merchant_module\": \"EXAMPLESCHOOL\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"school_id\": \"2\",\n" +
                "            \"gateway\": \"eSewa\",\n" +
                "            \"client_id\": \"LB0CBQAaBxZZNQURWUE/HwFDCwYJGw==\",\n" +
                "            \"client_secret\": \"BhePQOfrOQsPLW2BIMBUMoKINqBHZE==\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"is_billing\": 1\n" +
                "}";
    }

    private String testResponse() {
        return "{\n" +
                "    \"status\": \"true\",\n" +
                "    \"data\": [\n" +
                "        {\n" +
                "            \"school_id\": \"122\",\n" +
                "            \"gateway\": \"Khalti Digital Wallet and Payment Gateway\",\n" +
                "            \"merchant_key\": \"KHALTI_MERCHANT_KEY_PLACEHOLDER\",\n" +
                "            \"signup_key\": \"KHALTI_SIGNUP_KEY_PLACEHOLDER\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"school_id\": \"122\",\n" +
                "            \"gateway\": \"eSewa\",\n" +
                "            \"client_id\": \"LBcAFg1TJgodAB9FJAIbBAoVXx0QGw0=\",\n" +
                "            \"client_secret\": \"BhjWZAdUIyOXYMkWUv0rXKZM\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"is_billing\": 0\n" +
                "}";
    }
}
