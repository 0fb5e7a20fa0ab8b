/*
 * Retrofit endpoints. Each call takes its full URL through @Url and posts a form, with the
 * student's public key as the Public-key header where the server needs it.
 */
package com.alridex.veda.retrofit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RetrofitApiService {

    @FormUrlEncoded
    @POST
    Call<Object> notificationV2(@Header("Public-key") String publicKey, @Url String url, @Field("app_id") String appId,
                                @Field("app_user_id") String appUserId, @Field("post_type") String postType);

    @FormUrlEncoded
    @POST
    Call<Object> sendWeeklyAndroidInfo(@Header("Public-key") String publicKey, @Url String url, @Field("app_id") String appId,
                                       @Field("app_user_id") String appUserId, @Field("data") String data);

    @FormUrlEncoded
    @POST
    Call<Object> noBillingRequestTransaction(@Header("Public-key") String publicKey, @Url String url, @Field("app_id") String appId,
                                             @Field("app_user_id") String appUserId, @Field("class") String className);

    /** Registers a Khalti wallet user; the school's sign-up key goes in the Authorization header. */
    @FormUrlEncoded
    @POST
    Call<Object> postSignUpKhalti(@Header("Authorization") String signupKey, @Url String url, @Field("name") String name,
                                  @Field("mobile") String mobile, @Field("email") String email, @Field("dob") String dob,
                                  @Field("invitation_code") String invitationCode, @Field("date_type") String dateType,
                                  @Field("gender") String gender);

    @FormUrlEncoded
    @POST
    Call<Object> coursePlanListRequest(@Header("Public-key") String publicKey, @Url String url, @Field("app_id") String appId,
                                       @Field("app_user_id") String appUserId, @Field("class") String className);

    @FormUrlEncoded
    @POST
    Call<Object> lessonPlanListRequest(@Header("Public-key") String publicKey, @Url String url, @Field("app_id") String appId,
                                       @Field("app_user_id") String appUserId);
}
