/*
 * Shows one exam's result sheet for a student and lets a parent sign it with a password. onCreate
 * reads the subject rows and exam headers from the launching intent, draws a striped table and the
 * totals, and reads settings and a cached result list from default shared preferences. The sign
 * button opens a password dialog. signResult posts the password and exam name; on success
 * getResultDataFromServer fetches the result list again and caches it under "result_response" plus
 * the user name, and signedStatus reads that exam's parents_sign flag to switch the button to its
 * signed look. A local broadcast receiver, registered in onResume and removed in onPause and
 * onStop, shows incoming notifications as dialogs while the screen is active.
 */
package com.alridex.veda.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.ChildModel;
import com.alridex.veda.model.HeaderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the sign button, which is the one view given this
 * listener.
 */
public class Result_Detail extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout mainLayout;
    /**
     * Each of these is filled once in onCreate from the HeaderModel chosen by the intent's
     * position.
     */
    private TextView totalFullMarksTV, totalPassMarksTV, totalObtainedMArksTV, percentageTV, divisionTV, resultTV,
            examHeaderTV, schoolNameTV;
    /**
     * Name of the selected exam, set in onCreate. It is the key signedStatus matches, the "exam"
     * parameter of the sign request and the preference key written as "signed" after a successful
     * sign.
     */
    private String examType = "";
    /**
     * primaryColor goes to Color.parseColor in several places. configureResultDetailLayout inserts
     * two characters after its first one, so it is expected in "#RRGGBB" form.
     */
    private String primaryColor, userName;
    private ImageView logo;
    private Button signNowBtn;
    private SharedPreferences sharedPreferences;
    /**
     * Holds "true" or "false", the only two strings signedStatus returns.
     */
    private String parentSignStatus = "";

    /**
     * Shows the broadcast's "title" and "message" extras in a dialog. The isFinishing check skips
     * the dialog when the activity is closing and its window may already be gone.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Result_Detail.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_detail);


        // Preferences are read before initializeViews and configureToolbar because
        // configureToolbar colours the toolbar with primaryColor.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        primaryColor = sharedPreferences.getString("primaryColor", "");
        userName = sharedPreferences.getString("userName", "");
        initializeViews();
        configureToolbar();

        Window window = this.getWindow();
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = Color.parseColor(primaryColor);
            ColorGenerator generator = new ColorGenerator(color);
            float[] darkColor = generator.generateDarkColor();
            window.setStatusBarColor(Color.HSVToColor(darkColor));
        }

        // Default button colour. It is replaced further down if the cached result list shows this
        // exam as already signed.
        signNowBtn.setBackgroundColor(Color.parseColor("#03a9f4"));

        // The intent must carry "list" (subject rows), "headerModelList" and "position", an index
        // into headerModelList. The casts are unchecked.
        Bundle bundle = getIntent().getExtras();
        List<ChildModel> childModelList = (List<ChildModel>) bundle.get("list");
        List<HeaderModel> headerModelList = (List<HeaderModel>) bundle.get("headerModelList");
        int position = bundle.getInt("position");
        // getImage returns its initial value when the cached home data cannot be parsed or has no
        // result_img.
        String image = getImage();
        String schoolName = sharedPreferences.getString("collegeName", "");
        Glide.with(getApplicationContext())
                .load(image)
                .into(logo);
        schoolNameTV.setText(schoolName);

        configureResultDetailLayout(childModelList);

        HeaderModel headerModel = headerModelList.get(position);
        setTitle(headerModel.getExam());
        examHeaderTV.setText(headerModel.getExam());
        examType = headerModel.getExam();
        totalFullMarksTV.setText(headerModel.getTotalFullMarks());
        totalPassMarksTV.setText(headerModel.getTotalPassMarks());
        totalObtainedMArksTV.setText(headerModel.getTotalObtainedMarks());
        // Adds a percent sign to the header value, so "72.5" is shown as "72.5%".
        StringBuffer percentageBuffer = new StringBuffer();
        percentageBuffer.append(headerModel.getPercentage()).append("%");
        percentageTV.setText(percentageBuffer);
        divisionTV.setText(headerModel.getDivision());
        resultTV.setText(headerModel.getResult());

        // Only the exact strings "Failed" or "Fail" turn the result red. Any other value,
        // including a different letter case, is shown green.
        if (headerModel.getResult().equals("Failed") || headerModel.getResult().equals("Fail")) {
            resultTV.setTextColor(Color.parseColor("#ff0000"));
        } else {
            resultTV.setTextColor(Color.parseColor("#4caf50"));
        }

        // Sets the button's first state from the cached result list for this user. A missing or
        // unparseable cache makes signedStatus return "false", so the default button stays.
        String response = sharedPreferences.getString("result_response" + userName, "");
        parentSignStatus = signedStatus(response, examType);
        if (parentSignStatus.equals("true")) {
            signNowBtn.setBackgroundColor(Color.parseColor("#009865"));
            signNowBtn.setText(getResources().getString(R.string.signed));
        }
        signNowBtn.setAllCaps(false);
        signNowBtn.setTextColor(Color.WHITE);
        signNowBtn.setOnClickListener(this);


    }

    /**
     * Clears mainLayout, then adds one horizontal row per ChildModel with four equal cells:
     * subject, grade, gp and marks. Even rows get a grey stripe, but row 0 is then given the
     * header tint. With three models, row 0 is tinted, row 1 plain and row 2 grey.
     */
    private void configureResultDetailLayout(List<ChildModel> childModels) {

        mainLayout.removeAllViews();
        for (int j = 0; j < childModels.size(); j++) {
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(linLayoutParam);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            if (j % 2 == 0) {
                layout.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }

            ChildModel model = childModels.get(j);
            List<String> childDataList = new ArrayList<>();
            childDataList.add(model.getSubject());
            childDataList.add(model.getGrade());
            childDataList.add(model.getGp());
            childDataList.add(model.getMarks());
            for (int i = 0; i < 4; i++) {
                TextView textView = new TextView(this);
                // A width of 0 with weight 1 makes the four cells share the row width equally.
                LinearLayout.LayoutParams paramTV = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                textView.setLayoutParams(paramTV);

                // The subject cell is left aligned with padding; the other three are centred.
                if (i == 0) {
                    textView.setPadding(15, 10, 0, 10);
                } else {
                    textView.setGravity(Gravity.CENTER);
                }
                textView.setText(childDataList.get(i));

                layout.addView(textView);
            }

            // Runs after the stripe step, so the tint replaces the grey on the first row. For
            // example, "#RRGGBB" becomes "#70RRGGBB", an eight-digit string that parseColor reads
            // as ARGB.
            if (j == 0) {
                // header row: primary colour with an alpha prefix inserted after '#'
                StringBuffer buffer = new StringBuffer(primaryColor);
                buffer.insert(1, "70");
                layout.setBackgroundColor(Color.parseColor(String.valueOf(buffer)));
            }
            mainLayout.addView(layout);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Balances the registration in onResume. If onPause has already removed the receiver, this
        // call finds nothing to remove.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Only broadcasts whose action exactly matches this filter string reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Removes the receiver as soon as the screen pauses, so notification dialogs appear only
        // while the activity is in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    /**
     * Must run after setContentView, because every lookup uses the result_detail layout.
     */
    private void initializeViews() {
        toolbar = findViewById(R.id.result_toolbar);
        mainLayout = findViewById(R.id.resultDetail_mainLayout);
        totalFullMarksTV = findViewById(R.id.totalFullMarksTV);
        totalPassMarksTV = findViewById(R.id.totalPassMarksTV);
        totalObtainedMArksTV = findViewById(R.id.totalObtainedMarksTV);
        percentageTV = findViewById(R.id.percentageTV);
        divisionTV = findViewById(R.id.divisionTV);
        resultTV = findViewById(R.id.resultTV);
        examHeaderTV = findViewById(R.id.examHeaderTV);
        logo = findViewById(R.id.resultLogoIV);
        schoolNameTV = findViewById(R.id.schoolName);
        signNowBtn = findViewById(R.id.signNowBtn);
    }

    /**
     * Reads "result_img" from the cached home data JSON. On a parse failure or missing key it logs
     * the exception and returns the initial value.
     */
    private String getImage() {
        String homeDataResponse = sharedPreferences.getString("homeDataResponse", "");
        String resultImg = "";
        try {
            JSONObject jsonObject = new JSONObject(homeDataResponse);
            resultImg = jsonObject.getString("result_img");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultImg;
    }

    /**
     * Needs toolbar from initializeViews and a loaded primaryColor. The up arrow is enabled only
     * when the support action bar exists.
     */
    private void configureToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.signNowBtn) {
            signResultPopup(examType);
        }
    }

    /**
     * Reads the cached list again instead of using the field, so it sees a list cached by an
     * earlier successful sign. A "true" status shows an alert. A "false" status opens the password
     * dialog.
     */
    private void signResultPopup(final String examType) {

        String response = sharedPreferences.getString("result_response" + userName, "");
        parentSignStatus = signedStatus(response, examType);

        if (parentSignStatus.equals("true")) {
            setAlertDialog(getResources().getString(R.string.alreadySigned));
        }

        if (parentSignStatus.equals("false")) {
            LayoutInflater layoutInflater
                    = (LayoutInflater) getApplicationContext()
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent and then used as the content of a Dialog in the
            // CustomAlertDialog style.
            View popupView = layoutInflater.inflate(R.layout.sign_result_popup, null);
            final Dialog signDialog = new Dialog(Result_Detail.this, R.style.CustomAlertDialog);
            TextView signNowTextView = popupView.findViewById(R.id.signNowTextView);
            TextView descriptionTV = popupView.findViewById(R.id.desc);
            final EditText passwordEt = popupView.findViewById(R.id.signPasswordET);
            Button submitBtn = popupView.findViewById(R.id.submitBtn);
            final View dividerView = popupView.findViewById(R.id.dividerView);

            signNowTextView.setText(getResources().getString(R.string.signNow));
            descriptionTV.setText(getResources().getString(R.string.enterPassword));
            descriptionTV.setTextColor(Color.parseColor("#aeaeae"));
            signNowTextView.setTextColor(Color.BLACK);
            dividerView.setBackgroundColor(Color.parseColor(primaryColor));
            passwordEt.setHint(getResources().getString(R.string.password));

            signDialog.setContentView(popupView);
            submitBtn.setBackgroundColor(Color.parseColor(primaryColor));
            signDialog.show();

            // Every tap shows a progress dialog and sends whatever is typed, even an empty
            // password, to signResult.
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final ProgressDialog progressDialog = new ProgressDialog(Result_Detail.this);
                    progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(Result_Detail.this, R.drawable.custom_progress_dialog));
                    progressDialog.setMessage(getResources().getString(R.string.signingResult));
                    progressDialog.show();

                    String password = passwordEt.getText().toString();
                    signResult(password, new SignResultStatus() {
                        @Override
                        public void setSignResultStatus(String status, String message) {
                            // On success the exam name is stored as "signed" and the list is
                            // fetched again. The dialogs close and the server message is shown at
                            // once, without waiting for that fetch; the button changes later when
                            // the fetch returns.
                            if (status.equals("true")) {
                                final SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString(examType, "signed");
                                editor.apply();
                                getResultDataFromServer(new ResultCallBack() {
                                    @Override
                                    public void resultStatus(String status, String response) {
                                        if (status.equals("true")) {
                                            // Reuses the editor from the outer callback. commit
                                            // writes synchronously before signedStatus checks the
                                            // fresh list for this exam.
                                            editor.putString("result_response" + userName, response);
                                            editor.commit();
                                            if (signedStatus(response, examType).equals("true")) {
                                                signNowBtn.setBackgroundColor(Color.parseColor("#009865"));
                                                signNowBtn.setText(R.string.signed);
                                            }
                                        }
                                    }
                                });
                                signDialog.dismiss();
                                progressDialog.dismiss();
                                // The server message may contain HTML. Utilities.fromHtml and
                                // String.valueOf turn it into plain text for the alert.
                                setAlertDialog(String.valueOf(Utilities.fromHtml(message)));
                            }
                            if (status.equals("false")) {
                                signDialog.dismiss();
                                progressDialog.dismiss();
                                setAlertDialog(String.valueOf(Utilities.fromHtml(message)));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Posts app, user, student and class ids with a Public-key header. When status is "true" it
     * passes the "message" field, the result list as JSON text, to the callback. Any other status
     * or a network error gives ("false", null). A malformed body only logs, and the callback does
     * not run.
     */
    private void getResultDataFromServer(final ResultCallBack resultCallBack) {
        final String app_id, app_user_id, class_id, student_id, public_key;

        app_id = AppConstants.appId;
        app_user_id = sharedPreferences.getString("app_user_id", "");
        student_id = sharedPreferences.getString("studentId", "");
        class_id = sharedPreferences.getString("class", "");
        public_key = sharedPreferences.getString("publicKey", "");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/userControlJson/result", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("true")) {
                        String message = jsonObject.getString("message");
                        resultCallBack.resultStatus(status, message);
                    } else {
                        resultCallBack.resultStatus("false", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                resultCallBack.resultStatus("false", null);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("app_id", app_id);
                param.put("app_user_id", app_user_id);
                param.put("student_id", student_id);
                param.put("class", class_id);
                return param;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Public-key", public_key);
                return map;
            }
        };
        // 5000 ms timeout, one retry and a backoff multiplier of 2.0, so the retry waits 5000 +
        // 5000 × 2 = 15000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 2.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * The dialog is not cancelable, so only OK closes it.
     */
    private void setAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Posts the password with the examType field as read when the request is sent, plus app, user
     * and student ids and the Public-key header. Both status branches pass status and message on
     * unchanged. A network error or malformed body gives "false" with an error message.
     */
    private void signResult(final String password, final SignResultStatus signResultStatus) {
        final String appId, appUserId, studentId, publicKey;
        appId = AppConstants.appId;
        appUserId = sharedPreferences.getString("app_user_id", "");
        studentId = sharedPreferences.getString("studentId", "");
        publicKey = sharedPreferences.getString("publicKey", "");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/userControlJson/signResult", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if (status.equals("true")) {
                        signResultStatus.setSignResultStatus(status, message);
                    } else {
                        signResultStatus.setSignResultStatus(status, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    signResultStatus.setSignResultStatus("false", getString(R.string.errorInParse));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                signResultStatus.setSignResultStatus("false", getString(R.string.network_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", appId);
                map.put("app_user_id", appUserId);
                map.put("student_id", studentId);
                map.put("password", password);
                map.put("exam", examType);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Public-key", publicKey);
                return map;
            }
        };
        // No retry policy is set here, unlike getResultDataFromServer, so Volley's default
        // applies.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Parses response as a JSON array of objects with "exam" and "parents_sign". If several
     * entries match examType, the last one wins. [{"exam":"First Term","parents_sign":"1"}] gives
     * "true" for "First Term"; "0" gives "false"; no match or a parse error also gives "false".
     */
    private String signedStatus(String response, String examType) {
        String parentSignStatus = "false";
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("exam").equals(examType)) {
                    if (jsonObject.getString("parents_sign").equals("1")) {
                        parentSignStatus = "true";
                    } else {
                        parentSignStatus = "false";
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parentSignStatus;
    }


    /**
     * Receives ("true", result list JSON text) on success or ("false", null) otherwise.
     */
    interface ResultCallBack {
        void resultStatus(String status, String response);
    }

    /**
     * Receives the server's status string and its message, which may contain HTML.
     */
    interface SignResultStatus {
        void setSignResultStatus(String status, String message);
    }
}
