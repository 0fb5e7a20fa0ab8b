/*
 * Sends account and payment requests for a student and reports the results through callbacks. The
 * four Volley methods each build a StringRequest, attach an identity header and, for POSTs, form
 * parameters, set a 5000 ms retry policy, and add the request to AppController's shared queue.
 * Volley then calls the listener on the main thread, where the body is parsed and passed to the
 * AccountInterface with status "true" or "false"; a network or HTTP failure gives "false" too.
 * The Retrofit method differs: its failures show a network-error toast.
 */
package com.alridex.veda.json;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.AccountInterface;
import com.alridex.veda.interfaces.NoBillingTransactionInterface;
import com.alridex.veda.model.AccountModel;
import com.alridex.veda.model.AccountModelV2;
import com.alridex.veda.model.NoBillingModel;
import com.alridex.veda.model.PayWithGatewayModel;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;
import com.solidfire.gson.Gson;
import com.solidfire.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;

public class AccountJson {

    /**
     * Calls back when the body parses: a success value of 1 gives "true" with the model, and any
     * other value gives "false" with null, as does a network or HTTP failure.
     */
    public void requestAccountDetails(String masterId, String user_id, String schoolIdentity, final AccountInterface accountInterface) {
        String url = "https://account.portal.example/api/v1/get_student_account_details/" + user_id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new GsonBuilder().create();
                // Gson returns null for an empty body, which skips both callbacks.
                AccountModel accountModel = gson.fromJson(response, AccountModel.class);
                if (accountModel != null) {
                    if (accountModel.getSuccess() == 1) {
                        accountInterface.onAccountResponse("true", accountModel);
                    } else {
                        accountInterface.onAccountResponse("false", null);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                accountInterface.onAccountResponse("false", null);
            }
        }) {
            // This endpoint receives the school identity under the header name student, unlike the
            // Public-key header used by the other requests.
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headersSys = new HashMap<String, String>();
                headersSys.put("student", schoolIdentity);
                return headersSys;
            }
        };
        // Volley's default maximum is one retry, and each retry adds the timeout times 2. The
        // first attempt therefore waits 5000 ms and the retry waits 15000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Follows the same flow as requestAccountDetails against the V2 transaction endpoint. Here,
     * success is a string field compared with "true", and the IDs travel in the query string.
     */
    public void requestAccountDetailsV2(String currentMasterId, String schoolIdentity,
                                        String user_id, final AccountInterface accountInterface) {

        String url = "https://www.portal.example/school/billingApi/getStudentTransactionV2" +  "?app_user_id=" + user_id + "&app_id=" + currentMasterId + "&json=1";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response acount", response);
                Gson gson = new GsonBuilder().create();
                AccountModelV2 accountModel = gson.fromJson(response, AccountModelV2.class);
                if (accountModel != null) {
                    if (accountModel.getSuccess().equals("true")) {
                        accountInterface.onAccountResponseV2("true", accountModel);
                    } else {
                        accountInterface.onAccountResponseV2("false", null);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                accountInterface.onAccountResponseV2("false", null);
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headersSys = new HashMap<String, String>();
                headersSys.put("Public-key", schoolIdentity);
                return headersSys;

            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts app_id and app_user_id, taken from user_id, as form fields. The parsed PayWithGatewayModel
     * is passed on only when its success field is "true".
     */
    public void payWithPaymentGateway(String currentMasterId, String schoolIdentity,
                                      String user_id, SharedPreferences preferences,
                                      boolean enabled, final AccountInterface accountInterface) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.portal.example/school/userControlJson/payWithPaymentGateway", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new GsonBuilder().create();
                PayWithGatewayModel payWithGatewayModel = gson.fromJson(response, PayWithGatewayModel.class);
                if (payWithGatewayModel != null) {
                    if (payWithGatewayModel.getSuccess().equals("true")) {
                        accountInterface.onPaymentWithGatewayResponse("true", payWithGatewayModel);
                    } else {
                        accountInterface.onPaymentWithGatewayResponse("false", null);
                        Log.d("Account", "Response data : " + response);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                accountInterface.onPaymentWithGatewayResponse("false", null);
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headersSys = new HashMap<String, String>();
                headersSys.put("Public-key", schoolIdentity);
                return headersSys;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> postValue = new HashMap<>();
                postValue.put("app_id", currentMasterId);
                postValue.put("app_user_id", user_id);
                return postValue;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Reports a completed gateway payment with the class, section, payment detail and enabled
     * flag. The reply is read with org.json rather than Gson, and its message is forwarded in both
     * outcomes.
     */
    public void postSuccessfulPayment(String currentMasterId, String schoolIdentity, String user_id, String
            gateway, String grade, String section, String paymentDetail, String isEnabled, final AccountInterface accountInterface) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.portal.example/school/userControlJson/postSuccessfulPayment", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // A body that is not a JSON object, or that lacks status or message, throws
                    // JSONException. The catch only prints it, so no callback is made.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("true")) {
                        accountInterface.onPostSuccessfulPayment("true", jsonObject.getString("message"));
                    } else {
                        accountInterface.onPostSuccessfulPayment("false", jsonObject.getString("message"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                accountInterface.onPostSuccessfulPayment("false", "");
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headersSys = new HashMap<String, String>();
                headersSys.put("Public-key", schoolIdentity);
                return headersSys;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> postValue = new HashMap<>();
                postValue.put("app_id", currentMasterId);
                postValue.put("app_user_id", user_id);
                postValue.put("gateway", gateway);
                postValue.put("class", grade);
                postValue.put("section", section);
                postValue.put("payment_detail", paymentDetail);
                postValue.put("is_enabled", isEnabled);
                // The JSON text is built only for the log line, and the form map returned below is
                // what is sent.
                Gson gson = new Gson();
                String params = gson.toJson(postValue);
                Log.e("params", params);
                return postValue;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * This Retrofit variant passes the endpoint URL as an argument to noBillingRequestTransaction,
     * together with the identity, master ID, user id and grade. The result goes to
     * NoBillingTransactionInterface.
     */
    public void noBillingTransactionApi(String schoolIdentity, String currentMasterID, String user_id,String grade, final NoBillingTransactionInterface noBillingTransactionInterface) {
        RetrofitApiService retrofitApiService = ApiClient
                .getClient()
                .create(RetrofitApiService.class);

        Call<Object> noBillingRequest = retrofitApiService.noBillingRequestTransaction(
                schoolIdentity,
                "https://www.portal.example/school/userControlJson/getTransaction",
                currentMasterID,
                user_id,
                grade
        );

        // On Android, Retrofit delivers both callbacks on the main thread.
        noBillingRequest.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                try {
                    Gson gson = new Gson();
                    // The untyped body is serialized back to JSON and re-parsed into
                    // NoBillingModel. For a non-2xx response the body is null, so Gson writes
                    // "null" and the JSONObject constructor throws. The catch then ends the call
                    // with no callback.
                    JSONObject jsonresponse = new JSONObject(gson.toJson(response.body()));
                    Gson builtGson = new GsonBuilder().create();
                    NoBillingModel noBillingModel = builtGson.fromJson(String.valueOf(jsonresponse), NoBillingModel.class);
                    if (noBillingModel != null) {
                        if (noBillingModel.getStatus().equals("true")) {
                            noBillingTransactionInterface.onNoBillingResponse("true", noBillingModel);
                        } else {
                            noBillingTransactionInterface.onNoBillingResponse("false", null);
                        }
                    }
                    // Its boolean result is discarded. It runs after the callback and can only
                    // throw when status is absent, which the catch absorbs.
                    jsonresponse.getString("status").equals("true");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (t instanceof HttpException) {
                    // We had non-2XX http error
                    Log.d("Khalti", "Payment response : " + t.getLocalizedMessage());
                }

                if (t instanceof IOException) {
                    // A network or conversion error happened
                    Log.d("Khalti", "Payment response : " + t.getLocalizedMessage());
                }

                // Every failure, whatever its type, ends with the network-error toast, and the
                // interface is not called.
                Utilities.CustomToast.networkErrorToast();

            }

        });
    }
}
