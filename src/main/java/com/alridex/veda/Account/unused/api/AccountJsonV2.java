/*
 * Wraps the school portal's account endpoints: listing payment gateways, fetching billing and
 * non-billing transactions, starting an e-payment and reporting a finished one. Each public method
 * checks connectivity and builds a Retrofit call through AccountApiService, using
 * AppConstants.appId and the user id from default shared preferences, then enqueues it. The
 * response body arrives as a generic Object, is re-serialized with Gson and parsed as a
 * JSONObject. Results go back through AccountApiCallResponse as a success flag, a payload and a
 * message. Only the gateway lookup also saves flags to preferences.
 */
package com.alridex.veda.Account.unused.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.alridex.veda.Account.unused.listners.AccountApiCallResponse;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.Utilities.Utilities.CustomToast;
import com.alridex.veda.retrofit.ApiClient;
import com.solidfire.gson.Gson;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AccountJsonV2 {

    /**
     * Used for the connectivity check in every request and to open the preferences.
     */
    Context context;
    /**
     * Opened once in the constructor; every read and write in this class goes through it.
     */
    private final SharedPreferences prefs;

    public AccountJsonV2(Context con) {
        this.context = con;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void getAllPaymentGateways(final AccountApiCallResponse accountApiCallResponse) {
        Utilities utilities = new Utilities(context);
        // When offline, only a toast is shown and the listener is never called, so callers must
        // not wait on a callback.
        if (utilities.hasInternetConnection()) {
            String userId = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;

            AccountApiService service = ApiClient.getClient().create(AccountApiService.class);

            String url = "https://www.school-portal.example/school/userControlJson/payWithPaymentGatewayV2";
            // The full URL, app id and user id go to the service method; the user id is empty when
            // none is stored.
            Call<Object> call = service.getAllPaymentGateways(url, appId, userId);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    try {
                        // Gson turns the parsed body back into JSON text. A null body becomes the
                        // text "null", which JSONObject rejects with a JSONException, so the
                        // caller gets a failure with empty strings.
                        JSONObject json_response_object = new JSONObject(new Gson().toJson(response.body()));
                        // Without a status key no callback fires.
                        if (json_response_object.has("status")) {
                            // Only the string "true" matches, because get returns the stored value
                            // unchanged.
                            if (json_response_object.get("status").equals("true")) {
                                // Preferences are updated before the listener runs, so the
                                // listener already sees the new flags.
                                saveDataFromPaymentGatewayToShowCardOnTimeline(json_response_object.toString());
                                accountApiCallResponse.onAccountApiCallListener(true, json_response_object.toString(), "");
                            } else {
                                // A missing message throws here, and the catch below then reports
                                // the failure instead.
                                accountApiCallResponse.onAccountApiCallListener(false, "", json_response_object.getString("message"));
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        accountApiCallResponse.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Both branches only log. Every failure ends in the network error toast, and
                    // the listener gets false.
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    CustomToast.networkErrorToast();
                    accountApiCallResponse.onAccountApiCallListener(false, "", "");
                }
            });
        } else {
            CustomToast.show("No Internet Connection", CustomToast.WARNING);
        }
    }

    // Stores which payment gateways are available so the timeline can show the payment card.
    private void saveDataFromPaymentGatewayToShowCardOnTimeline(String json) {
        // Example: a single entry whose gateway matches a known name in any letter case sets
        // singlePaymentGatewayName to its short key and showpaymentoption to true.
        // hasMultiplePaymentGateway stays false and paymentGatewayList keeps its previous value.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // With no gateways both flags become false; the single key and the list are left as
            // they were.
            if (jsonArray.length() == 0) {
                prefs.edit().putBoolean("hasMultiplePaymentGateway", false).apply();
                prefs.edit().putBoolean("showpaymentoption", false).apply();
            } else if (jsonArray.length() > 1) {
                prefs.edit().putBoolean("showpaymentoption", true).apply();
                prefs.edit().putBoolean("hasMultiplePaymentGateway", true).apply();
                prefs.edit().putString("singlePaymentGatewayName", "").apply();

                JSONArray paymentGatewayArray = new JSONArray();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject eachJsonObject = jsonArray.getJSONObject(i);
                    paymentGatewayArray.put(eachJsonObject.getString("gateway"));
                }
                prefs.edit().putString("paymentGatewayList", paymentGatewayArray.toString()).apply();
            } else {
                prefs.edit().putBoolean("hasMultiplePaymentGateway", false).apply();
                prefs.edit().putBoolean("showpaymentoption", false).apply();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject eachJsonObject = jsonArray.getJSONObject(i);
                    String gateway = eachJsonObject.getString("gateway");
                    if (gateway.equalsIgnoreCase("Khalti Digital Wallet and Payment Gateway")) {
                        prefs.edit().putString("singlePaymentGatewayName", "khalti").apply();
                        prefs.edit().putBoolean("showpaymentoption", true).apply();
                    } else if (gateway.equalsIgnoreCase("IME Pay")) {
                        prefs.edit().putString("singlePaymentGatewayName", "imePay").apply();
                        prefs.edit().putBoolean("showpaymentoption", true).apply();
                    } else if (gateway.equalsIgnoreCase("eSewa")) {
                        prefs.edit().putString("singlePaymentGatewayName", "eSewa").apply();
                        prefs.edit().putBoolean("showpaymentoption", true).apply();
                    } else {
                        prefs.edit().putString("singlePaymentGatewayName", "").apply();
                        prefs.edit().putBoolean("showpaymentoption", false).apply();
                    }
                }
            }

            // Stored as yyyy-MM-dd and written only when every step above succeeded.
            prefs.edit().putString("checkGatewayDate", getCurrentDate()).apply();
        } catch (Exception ex) {
            // All errors stop here, so a malformed list leaves the preferences partly updated
            // without telling the caller.
            ex.printStackTrace();

        }
    }

    /**
     * The English locale keeps the digits ASCII; the time zone is the device default.
     */
    private String getCurrentDate() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    public void getVedaBillingData(final AccountApiCallResponse accountApiCallResponse) {
        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {
            String app_user_id = prefs.getString("app_user_id", "");
            String app_id = AppConstants.appId;

            // The ids are put straight into the query string without encoding; json=1 is always
            // sent.
            String url = "https://www.school-portal.example/school/billingApi/getStudentTransactionV2?app_user_id=" + app_user_id + "&app_id=" + app_id + "&json=1";

            AccountApiService service = ApiClient.getClient().create(AccountApiService.class);
            Call<Object> call = service.getVedaBillingData(url);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    try {
                        JSONObject json_response_object = new JSONObject(new Gson().toJson(response.body()));
                        if (json_response_object.has("status")) {
                            if (json_response_object.get("status").equals("true")) {
                                // Passes the whole response JSON as the payload.
                                accountApiCallResponse.onAccountApiCallListener(true, json_response_object.toString(), "");
                            } else {
                                accountApiCallResponse.onAccountApiCallListener(false, "", json_response_object.getString("message"));
                                // The warning toast is shown after the listener has been called.
                                CustomToast.show(json_response_object.getString("message"), CustomToast.WARNING);
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        accountApiCallResponse.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    CustomToast.networkErrorToast();
                    accountApiCallResponse.onAccountApiCallListener(false, "", "");
                }
            });
        } else {
            CustomToast.show("No Internet Connection", CustomToast.WARNING);
        }
    }

    public void getNonBillingPaymentData(final AccountApiCallResponse accountApiCallResponse) {
        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {
            String userId = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;

            AccountApiService service = ApiClient.getClient().create(AccountApiService.class);

            String url = "https://www.school-portal.example/school/userControlJson/getTransaction";
            // App id and user id are passed to the service method, as in getAllPaymentGateways.
            Call<Object> call = service.getNonBillingPaymentData(url, appId, userId);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    try {
                        JSONObject json_response_object = new JSONObject(new Gson().toJson(response.body()));
                        if (json_response_object.has("status")) {
                            if (json_response_object.get("status").equals("true")) {
                                accountApiCallResponse.onAccountApiCallListener(true, json_response_object.toString(), "");
                            } else {
                                accountApiCallResponse.onAccountApiCallListener(false, "", json_response_object.getString("message"));
                                CustomToast.show(json_response_object.getString("message"), CustomToast.WARNING);
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        accountApiCallResponse.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    CustomToast.networkErrorToast();
                    accountApiCallResponse.onAccountApiCallListener(false, "", "");
                }
            });
        } else {
            CustomToast.show("No Internet Connection", CustomToast.WARNING);
        }
    }

    public void initiateEPayment(final String type, final String amount, final AccountApiCallResponse accountApiCallResponse) {
        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {
            String userId = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;
            // Class and section come from preferences and are empty when not stored.
            String className = prefs.getString("class", "");
            String section = prefs.getString("section", "");

            AccountApiService service = ApiClient.getClient().create(AccountApiService.class);

            String url = "https://www.school-portal.example/school/userControlJson/initiateEPayment";
            // type and amount are passed through unchanged as strings.
            Call<Object> call = service.initiateEPayment(url, appId, userId, className, section, type, amount);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    try {
                        JSONObject json_response_object = new JSONObject(new Gson().toJson(response.body()));
                        if (json_response_object.has("status")) {
                            if (json_response_object.get("status").equals("true")) {
                                // The payload is only merchant_reference_id; if it is missing,
                                // getString throws and the listener gets a failure with empty
                                // strings.
                                accountApiCallResponse.onAccountApiCallListener(true, json_response_object.getString("merchant_reference_id"), "");
                            } else {
                                accountApiCallResponse.onAccountApiCallListener(false, "", json_response_object.getString("message"));
                                CustomToast.show(json_response_object.getString("message"), CustomToast.WARNING);
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        accountApiCallResponse.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    CustomToast.networkErrorToast();
                    accountApiCallResponse.onAccountApiCallListener(false, "", "");
                }
            });
        } else {
            CustomToast.show("No Internet Connection", CustomToast.WARNING);
        }
    }

    /**
     * Reads every preference value before the connectivity check; each one defaults to an empty
     * string.
     */
    public void postSuccessfulPayment(final JSONObject jsonObject, final String type, final String amount, final String refId, final String transaction_id, final AccountApiCallResponse accountApiCallResponse) {
        String appId = AppConstants.appId;
        String userId = prefs.getString("app_user_id", "");
        String className = prefs.getString("class", "");
        String section = prefs.getString("section", "");
        String name = prefs.getString("name", "");
        String studentId = prefs.getString("studentId", "");
        String roll = prefs.getString("roll", "");
        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {
            AccountApiService service = ApiClient.getClient().create(AccountApiService.class);

            String url = "https://www.school-portal.example/school/userControlJson/postSuccessfulPayment";
            // Arguments go in this order, with an empty string in the slot between roll and
            // transaction_id. The JSONObject is passed as given.
            Call<Object> call = service.postKhaltiPaymentSuccess(url, appId, userId, type, className, section, jsonObject, refId, name, studentId, roll, "", transaction_id, amount);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    try {
                        JSONObject json_response_object = new JSONObject(new Gson().toJson(response.body()));
                        if (json_response_object.has("status")) {
                            if (json_response_object.get("status").equals("true")) {
                                // On success the payload is the server's message, which is also
                                // shown as a success toast.
                                String message = json_response_object.getString("message");
                                accountApiCallResponse.onAccountApiCallListener(true, message, "");
                                CustomToast.show(message, CustomToast.SUCCESS);
                            } else {
                                accountApiCallResponse.onAccountApiCallListener(false, "", json_response_object.getString("message"));
                                CustomToast.show(json_response_object.getString("message"), CustomToast.WARNING);
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        // Unlike the other requests, a parse failure here also shows the parsing
                        // error toast before reporting failure.
                        CustomToast.parsingErrorToast();
                        accountApiCallResponse.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    CustomToast.networkErrorToast();
                    accountApiCallResponse.onAccountApiCallListener(false, "", "");
                }
            });
        } else {
            CustomToast.show("No Internet Connection", CustomToast.WARNING);
        }
    }
}
