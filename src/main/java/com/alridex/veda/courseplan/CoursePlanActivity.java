/*
 * Shows either a course plan or a lesson plan list in a RecyclerView backed by CoursePlanAdapter,
 * with the isLesson intent extra choosing which. onCreate reads the stored theme colour and the
 * extras, builds the views, then starts one of two asynchronous Retrofit requests whose
 * credentials come from default SharedPreferences. Each callback turns the untyped response body
 * back into JSON and parses its data array into CoursePlanModel.Data items. It then either hands
 * them to the adapter or shows the shared no-data placeholder with mode-specific text. A blocking
 * progress dialog is shown before each request and dismissed on every outcome path; an answer that
 * arrives after the screen is destroyed, as when the device is turned, is dropped.
 */
package com.alridex.veda.courseplan;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.BaseAppCompatActivity;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;
import com.solidfire.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CoursePlanActivity extends BaseAppCompatActivity {
    private SharedPreferences prefs;
    private RecyclerView coursePlanRV;
    private CoursePlanAdapter coursePlanAdapter;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    private String primaryColor;
    private RelativeLayout no_data_placeholder;
    /**
     * Starts empty and is passed to the adapter by reference in initializeViews. A successful
     * response assigns a new list to this field, so the adapter only sees the data once add() is
     * called.
     */
    List<CoursePlanModel.Data> coursePlanModelList = new ArrayList<>();

    /**
     * Stays in course mode when the activity has no intent or no isLesson extra.
     */
    private boolean isLesson = false;
    /**
     * getStringExtra overwrites the empty default, so this is null when the coursePlanId extra is
     * absent; only getLessonList reads it.
     */
    private String course_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_plan);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The app's default when no colour has been stored; the same value themes both the status
        // bar and the toolbar.
        primaryColor = prefs.getString("primaryColor", "#D84315");

        if (getIntent() != null) {
            isLesson = getIntent().getBooleanExtra("isLesson", false);
            course_id = getIntent().getStringExtra("coursePlanId");
        }

        setStatusBar(primaryColor);
        // Must run after isLesson is read, because the adapter takes the flag at construction. It
        // must also run before the fetch below, which uses the toolbar, adapter and placeholder
        // views found here.
        initializeViews();

        // The flag picks both the toolbar title and which endpoint is called.
        if (isLesson){
            configureToolbar(toolbar, getResources().getString(R.string.lesson_plan), primaryColor);
            getLessonList();
        } else {
            configureToolbar(toolbar, getResources().getString(R.string.course_plan), primaryColor);
            getCourseList();
        }

    }

    @Override
    public void initializeViews() {
        toolbar = findViewById(R.id.assetsToolbar);
        coursePlanRV = findViewById(R.id.coursePlanRV);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Shares the activity's initial empty list instance until add() replaces it.
        coursePlanAdapter = new CoursePlanAdapter(this, coursePlanModelList, isLesson);

        coursePlanRV.setAdapter(coursePlanAdapter);
        coursePlanRV.setLayoutManager(linearLayoutManager);
    }

    /**
     * Fetches the course plan for the stored class. Without a connection it only shows a toast,
     * and neither the list nor the placeholder is updated.
     */
    private void getCourseList() {

        final Utilities utilities = new Utilities(this);
        if (utilities.hasInternetConnection()) {

            // Indeterminate dialog kept in a field so the asynchronous callbacks can dismiss it.
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_course_plan), true);
            // Each missing preference is sent as an empty string rather than stopping the request.
            String appUserId = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;
            String publicKey = prefs.getString("publicKey", "");
            String className = prefs.getString("class", "");
            RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
            // The full endpoint URL is passed as an argument, along with the public key and the
            // app, user and class identifiers.
            Call<Object> call = apiService.coursePlanListRequest(publicKey, "https://www.school-portal.example/school/userControlJson/coursePlanList", appId, appUserId, className);
            // enqueue runs the request in the background, and Retrofit on Android delivers these
            // callbacks on the main thread, which the view updates below depend on.
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    if (isDestroyed()) return;

                    try {

                        // The body is typed as Object, so it is serialized back to a JSON string
                        // and reparsed to allow JSONObject lookups. A body that is not a JSON
                        // object goes to the JSONException handler.
                        JSONObject json = new JSONObject(new Gson().toJson(response.body()));
                        if (json.has("status")) {
                            // Success needs the status value to be the string "true"; a JSON
                            // boolean true is a Boolean here and does not match this equals check.
                            if (json.get("status").equals("true")) {
                                // The data value is read as a string and parsed with a TypeToken
                                // so Gson keeps the element type, producing a new list rather than
                                // filling the adapter's one.
                                coursePlanModelList = new GsonBuilder()
                                            .create()
                                            .<List<CoursePlanModel.Data>>fromJson(json.getString("data"), new TypeToken<List<CoursePlanModel.Data>>() {
                                            }.getType());

                            } else {
                                // A non-true status leaves the list as it was, normally still
                                // empty, so the placeholder below is shown as well as the server
                                // message.
                                progressDialog.dismiss();
                                Utilities.CustomToast.show(json.getString("message"), Utilities.CustomToast.WARNING);
                            }
                        }
                        // Reached after success, after a non-true status, or when the body has no
                        // status at all. An empty data array such as [] also ends up here.
                        if (coursePlanModelList.isEmpty()) {
                            progressDialog.dismiss();
                            coursePlanRV.setVisibility(View.GONE);
                            no_data_placeholder.setVisibility(View.VISIBLE);

                            // Both modes share one placeholder layout, so its image and texts are
                            // set again on each use.
                            ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                            Glide.with(CoursePlanActivity.this)
                                    .load(R.mipmap.no_data_found_placeholder)
                                    .into(no_data_holder_iv);

                            TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
                            no_data_header.setText(R.string.no_course_plan_ph_title);

                            TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                            no_data_footer.setText(R.string.no_course_plan_ph_message);
                        } else {
                            coursePlanRV.setVisibility(View.VISIBLE);
                            no_data_placeholder.setVisibility(View.GONE);
                            // The adapter swaps in this list and redraws; without this call it
                            // would keep showing the old empty list.
                            coursePlanAdapter.add(coursePlanModelList);
                            progressDialog.dismiss();
                        }

                    }
                    catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    if (isDestroyed()) return;
                    progressDialog.dismiss();
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    Utilities.CustomToast.networkErrorToast();
                }

            });
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    /**
     * Follows the same flow as getCourseList, but for the lessons of one course. The course id is
     * appended to the endpoint path, the class name read below is not sent, and the empty state
     * uses lesson texts.
     */
    private void getLessonList() {
        final Utilities utilities = new Utilities(this);
        if (utilities.hasInternetConnection()) {

            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_lesson_plan), true);
            String appUserId = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;
            String publicKey = prefs.getString("publicKey", "");
            String className = prefs.getString("class", "");
            // If the coursePlanId extra was missing, course_id is null and the concatenation
            // appends the text null.
            String url = "https://www.school-portal.example/school/userControlJson/lessonPlanList/" + course_id;

            RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
            Call<Object> call = apiService.lessonPlanListRequest(publicKey, url, appId, appUserId);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    if (isDestroyed()) return;

                    try {

                        JSONObject json = new JSONObject(new Gson().toJson(response.body()));

                        if (json.has("status")) {
                            // Applies the same string "true" rule as getCourseList.
                            if (json.get("status").equals("true")) {

                                coursePlanModelList = new GsonBuilder()
                                            .create()
                                            .<List<CoursePlanModel.Data>>fromJson(json.getString("data"), new TypeToken<List<CoursePlanModel.Data>>() {
                                            }.getType());

                            } else {
                                progressDialog.dismiss();
                                Utilities.CustomToast.show(json.getString("message"), Utilities.CustomToast.WARNING);
                            }
                        }
                        if (coursePlanModelList.isEmpty()) {
                            progressDialog.dismiss();
                            coursePlanRV.setVisibility(View.GONE);
                            no_data_placeholder.setVisibility(View.VISIBLE);

                            ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                            Glide.with(CoursePlanActivity.this)
                                    .load(R.mipmap.no_data_found_placeholder)
                                    .into(no_data_holder_iv);

                            TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
                            // Lesson mode uses its own placeholder title and message.
                            no_data_header.setText(R.string.no_lession_plan_ph_title);

                            TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                            no_data_footer.setText(R.string.no_lession_plan_ph_message);
                        } else {
                            coursePlanRV.setVisibility(View.VISIBLE);
                            no_data_placeholder.setVisibility(View.GONE);
                            coursePlanAdapter.add(coursePlanModelList);
                            progressDialog.dismiss();
                        }

                    }
                    catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    if (isDestroyed()) return;
                    // Dismissed before anything else, so the dialog never outlives a failed
                    // request.
                    progressDialog.dismiss();
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    Utilities.CustomToast.networkErrorToast();
                }

            });
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }
}
