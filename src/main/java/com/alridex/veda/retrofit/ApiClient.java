/*
 * The one Retrofit client. Every call passes its full URL through @Url, so the base URL only
 * completes the builder; an OkHttp interceptor applies the same veda.server rewrite as Volley.
 * Answers are handed to the main thread, as Retrofit does on a device, whatever VM runs the app.
 */
package com.alridex.veda.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.alridex.veda.helper.AppController;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(AppController.rewriteUrl(chain.request().url().toString())).build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://www.school-api.example/school/")
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
