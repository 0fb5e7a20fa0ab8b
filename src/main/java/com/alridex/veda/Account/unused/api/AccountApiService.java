/*
 * Retrofit endpoints of AccountJsonV2. Each takes its full URL through @Url; the student is named
 * by the app_user_id field.
 */
package com.alridex.veda.Account.unused.api;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AccountApiService {

    @FormUrlEncoded
    @POST
    Call<Object> getAllPaymentGateways(@Url String url, @Field("app_id") String appId, @Field("app_user_id") String userId);

    @GET
    Call<Object> getVedaBillingData(@Url String url);

    @FormUrlEncoded
    @POST
    Call<Object> getNonBillingPaymentData(@Url String url, @Field("app_id") String appId, @Field("app_user_id") String userId);

    @FormUrlEncoded
    @POST
    Call<Object> initiateEPayment(@Url String url, @Field("app_id") String appId, @Field("app_user_id") String userId,
                                  @Field("class") String className, @Field("section") String section,
                                  @Field("type") String type, @Field("amount") String amount);

    @FormUrlEncoded
    @POST
    Call<Object> postKhaltiPaymentSuccess(@Url String url, @Field("app_id") String appId, @Field("app_user_id") String userId,
                                          @Field("gateway") String type, @Field("class") String className,
                                          @Field("section") String section, @Field("payment_detail") JSONObject paymentDetail,
                                          @Field("merchant_reference_id") String refId, @Field("name") String name,
                                          @Field("student_id") String studentId, @Field("roll") String roll,
                                          @Field("remarks") String remarks, @Field("transaction_id") String transactionId,
                                          @Field("amount") String amount);
}
