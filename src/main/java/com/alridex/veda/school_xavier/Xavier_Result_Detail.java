/*
 * Shows one exam's result for a student and lets a parent sign it with a password. onCreate builds
 * a two-column subject/marks table from the "list" extra, fills the summary from the header chosen
 * by "position", and reads the stored result JSON to decide whether the sign button starts out as
 * already signed. Tapping the button re-checks that stored JSON, then either reports that the
 * result is already signed or opens a password dialog. Submitting posts the password and exam to
 * the sign endpoint, then re-fetches the result list, saves it to preferences and updates the
 * button. A local broadcast receiver shows incoming notifications as alerts while the activity is
 * in the foreground.
 */
package com.alridex.veda.school_xavier;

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

public class Xavier_Result_Detail extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout mainLayout;
    private TextView totalObtainedMArksTV, percentageTV, divisionTV, resultTV, examHeaderTV, schoolNameTV;
    private ImageView logo;
    private Button signNowBtn;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * primaryColor is a "#RRGGBB"-style string from preferences, passed to Color.parseColor in
     * several places. userName is the suffix of the preference key that holds the cached result
     * JSON.
     */
    private String primaryColor, userName;
    /**
     * examType is set once in onCreate from the selected header. It is the exam name used both to
     * look up the sign status and as the "exam" parameter of the sign request. parentSignStatus
     * only ever holds "true" or "false", as returned by signedStatus.
     */
    private String examType = "", parentSignStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xavier_activity_result_detail);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is kept in a field so the sign callbacks can later write the "signed" flag
        // and the refreshed result JSON.
        editor = sharedPreferences.edit();
        editor.apply();
        primaryColor = sharedPreferences.getString("primaryColor", "");
        userName = sharedPreferences.getString("userName", "");
        // Views must be bound before setToolbar and the code below, because they use toolbar,
        // signNowBtn and the text views.
        initializeViews();
        setToolbar();
        Window window = this.getWindow();
        // Change status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorGenerator cGen = new ColorGenerator(Color.parseColor(primaryColor));
            float[] darkColor = cGen.generateDarkColor();
            window.setStatusBarColor(Color.HSVToColor(darkColor));
        }

        signNowBtn.setBackgroundColor(Color.parseColor("#03a9f4"));


        Bundle bundle = getIntent().getExtras();
        // Both lists arrive as serialized extras and are cast without checks; position indexes
        // headerModelList and must be within its bounds.
        List<ChildModel> childModelList = (List<ChildModel>) bundle.get("list");
        List<HeaderModel> headerModelList = (List<HeaderModel>) bundle.get("headerModelList");
        int position = bundle.getInt("position");
        // Clears any placeholder children so that the table holds only the rows built below.
        mainLayout.removeAllViews();
        for (int i = 0; i < childModelList.size(); i++) {
            LinearLayout rowLayout = new LinearLayout(this);
            // Each row spans the table width and is as tall as its text.
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Even rows get a light gray background for striping. Row 0 is repainted below, so
            // striping is visible from row 2 onward.
            if (i % 2 == 0) {
                rowLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }
            ChildModel childModel = childModelList.get(i);
            List<String> rowValues = new ArrayList<>();
            rowValues.add(childModel.getSubject());
            rowValues.add(childModel.getMarks());

            for (int j = 0; j < 2; j++) {
                TextView textView = new TextView(this);
                // Width 0 with weight 1 on both cells splits the row into two equal halves, so
                // subject and marks line up across rows.
                textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                if (j == 0)
                    textView.setPadding(15, 10, 0, 10);
                else
                    textView.setGravity(Gravity.CENTER);
                textView.setText(rowValues.get(j));
                rowLayout.addView(textView);
            }
            // Row 0 is treated as the column header; its stripe color is replaced here.
            if (i == 0) {
                // Header row: primary color with an added alpha component
                StringBuffer sb = new StringBuffer(primaryColor);
                // Inserting after the '#' turns a color such as "#3f51b5" into "#703f51b5", which
                // parseColor reads as ARGB. This only works when primaryColor has the six-digit
                // "#RRGGBB" form.
                sb.insert(1, "70");
                rowLayout.setBackgroundColor(Color.parseColor(String.valueOf(sb)));
            }
            mainLayout.addView(rowLayout);
        }
        // The header at the passed position supplies the title, the summary figures and examType.
        // The sign status lookup below matches on this exam name.
        HeaderModel headerModel = headerModelList.get(position);
        setTitle(headerModel.getExam());
        examHeaderTV.setText(headerModel.getExam());
        examType = headerModel.getExam();
        totalObtainedMArksTV.setText(headerModel.getTotalObtainedMarks());
        StringBuffer sb = new StringBuffer();
        // append turns whatever getPercentage returns into text before it is shown.
        sb.append(headerModel.getPercentage());

        percentageTV.setText(sb);
        divisionTV.setText(headerModel.getDivision());
        resultTV.setText(headerModel.getResult());

        // Only the exact strings "Failed" and "Fail" turn the result red; any other value, such as
        // "Passed", shows green.
        if (headerModel.getResult().equals("Failed") || headerModel.getResult().equals("Fail")) {
            resultTV.setTextColor(Color.parseColor("#ff0000"));
        } else {
            resultTV.setTextColor(Color.parseColor("#4caf50"));
        }
        // The logo URL is read from the cached home response (see getImage); if that fails, an
        // empty string is passed to Glide.
        String logoUrl = getImage();
        String collegeName = sharedPreferences.getString("collegeName", "");
        Glide.with(getApplicationContext()).load(logoUrl).into(logo);
        schoolNameTV.setText(collegeName);
        // get Sign status
        String resultData = sharedPreferences.getString("result_response".concat(userName), "");
        parentSignStatus = signedStatus(resultData, examType);
        // The button stays in its blue "sign now" look unless the cached data marks this exam as
        // signed.
        if (parentSignStatus.equals("true")) {
            signNowBtn.setBackgroundColor(Color.parseColor("#009865"));
            signNowBtn.setText(R.string.signed);
        }
        signNowBtn.setAllCaps(false);
        signNowBtn.setTextColor(Color.WHITE);
        // The listener stays attached even when the result is signed; signResultPopup then shows
        // the already-signed message instead of the password dialog.
        signNowBtn.setOnClickListener(this);
    }

    /**
     * Turns each local broadcast into a dismiss-only alert that uses the intent's "title" and
     * "message" extras. isFinishing prevents showing a dialog on an activity that is closing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Xavier_Result_Detail.this);
                String title = intent.getStringExtra("title");
                builder.setTitle(title);
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is only registered between onResume and onPause, so notifications that
        // arrive while the activity is not in front are not shown here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // The receiver listens for the action string "1000", which the sender must use for the
        // alert to appear.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onResume();

    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.result_toolbar);
        mainLayout = findViewById(R.id.resultDetail_mainLayout);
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
     * Parses the "homeDataResponse" preference as a JSON object and returns its "result_img"
     * field. If the text is missing or not such an object, the JSONException is caught and "" is
     * returned.
     */
    private String getImage() {
        String response = sharedPreferences.getString("homeDataResponse", "");
        String resourceImg = "";
        try {
            resourceImg = new JSONObject(response).getString("result_img");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resourceImg;
    }

    /**
     * Must run after initializeViews, because toolbar is null until then; the up arrow it enables
     * is handled in onOptionsItemSelected.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes this screen. Control then still falls through to the
            // superclass call below.
            case android.R.id.home: {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.signNowBtn) {
            signResultPopup(examType);
        }
    }

    /**
     * The status is re-read from preferences instead of using the cached field, so a result that a
     * refresh marked as signed is caught. signedStatus returns only "true" or "false", so exactly
     * one of the two branches below runs.
     */
    private void signResultPopup(String examName) {

        // get Sign status
        String resultData = sharedPreferences.getString("result_response".concat(userName), "");
        parentSignStatus = signedStatus(resultData, examName);
        if (parentSignStatus.equals("true")) {
            setAlertDialog(getResources().getString(R.string.alreadySigned));
        }
        if (parentSignStatus.equals("false")) {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The popup layout is inflated with no parent, then set as the content of a Dialog
            // using the CustomAlertDialog style.
            View dialogLayout = inflater.inflate(R.layout.sign_result_popup, null);
            final Dialog signDialog = new Dialog(Xavier_Result_Detail.this, R.style.CustomAlertDialog);
            TextView signNowTextView = dialogLayout.findViewById(R.id.signNowTextView);
            TextView desc = dialogLayout.findViewById(R.id.desc);
            final EditText passwordEt = dialogLayout.findViewById(R.id.signPasswordET);
            final Button submitBtn = dialogLayout.findViewById(R.id.submitBtn);
            View dividerView = dialogLayout.findViewById(R.id.dividerView);

            signNowTextView.setText(R.string.signNow);
            desc.setText(R.string.enterPassword);
            desc.setTextColor(Color.parseColor("#aeaeae"));
            signNowTextView.setTextColor(Color.BLACK);
            dividerView.setBackgroundColor(Color.parseColor(primaryColor));
            passwordEt.setHint(getResources().getString(R.string.password));
            signDialog.setContentView(dialogLayout);
            submitBtn.setBackgroundColor(Color.parseColor(primaryColor));
            signDialog.show();

            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A progress dialog stays up until the sign callback dismisses it together
                    // with the password dialog.
                    final ProgressDialog progressDialog = new ProgressDialog(Xavier_Result_Detail.this);
                    progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.custom_progress_dialog));
                    progressDialog.setMessage(getResources().getString(R.string.signingResult));
                    progressDialog.show();
                    String password = passwordEt.getText().toString();
                    // The entered password is sent as is, including empty text. Everything below
                    // runs in the response callback, after the network call completes.
                    signResult(password, new SignResultStatus() {
                        @Override
                        public void setSignResultStatus(String signResultStatus, String signResultMessage) {
                            if (signResultStatus.equals("true")) {
                                // Stores "signed" under the exam name itself as a preference key,
                                // next to the refreshed result JSON written below.
                                editor.putString(examName, "signed");
                                editor.apply();
                                // reload result data
                                getResultDataFromServer(new ResultCallBack() {
                                    @Override
                                    public void resultStatus(String resultStatus, String resultMessage) {
                                        if (resultStatus.equals("true")) {
                                            editor.putString("result_response".concat(userName), resultMessage);
                                            // commit writes synchronously, so the next
                                            // signResultPopup read of this key sees the refreshed
                                            // data.
                                            editor.commit();
                                            if (signedStatus(resultMessage, examName).equals("true")) {
                                                signNowBtn.setBackgroundColor(Color.parseColor("#009865"));
                                                signNowBtn.setText(R.string.signed);
                                            }
                                        }
                                    }
                                });
                                signDialog.dismiss();
                                progressDialog.dismiss();
                                setAlertDialog(String.valueOf(Utilities.fromHtml(signResultMessage)));
                            }
                            // On "false", for example a wrong password, both dialogs close and the
                            // server's HTML message is shown as plain text. Any other status
                            // leaves both dialogs open.
                            if (signResultStatus.equals("false")) {
                                signDialog.dismiss();
                                progressDialog.dismiss();
                                setAlertDialog(String.valueOf(Utilities.fromHtml(signResultMessage)));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Receives "true" with the result JSON text, or "false" with null, from
     * getResultDataFromServer.
     */
    interface ResultCallBack {
        void resultStatus(String resultStatus, String resultMessage);
    }

    /**
     * Posts the app, user, student and class identifiers, with the public key as a header, to the
     * result endpoint. The callback receives the "message" field when status is "true". A
     * non-"true" status or a network error reports "false" with null. If the body is not valid
     * JSON, the exception is caught and the callback is never called.
     */
    private void getResultDataFromServer(ResultCallBack resultCallBack) {
        String appId = AppConstants.appId;
        String appUserId = sharedPreferences.getString("app_user_id", "");
        String studentId = sharedPreferences.getString("studentId", "");
        String studentClass = sharedPreferences.getString("class", "");
        String publicKey = sharedPreferences.getString("publicKey", "");
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/userControlJson/resultXavier",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        String status;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            status = jsonObject.getString("status");
                            if (status.equals("true")) {
                                String resultMessage = jsonObject.getString("message");
                                resultCallBack.resultStatus(status, resultMessage);
                            } else {
                                resultCallBack.resultStatus("false", null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        resultCallBack.resultStatus("false", null);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", appId);
                params.put("app_user_id", appUserId);
                params.put("student_id", studentId);
                params.put("class", studentClass);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", publicKey);
                return params;
            }
        };
        // With Volley, the first attempt times out after 5000 ms; on retry the timeout grows by
        // 5000 * 2.0, to 15000 ms, for as many retries as DEFAULT_MAX_RETRIES allows.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Shows a message that can only be closed with its OK button, because setCancelable(false)
     * blocks back presses and outside taps.
     */
    private void setAlertDialog(String message) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = alertDialog.create();

        dialog.show();
    }

    /**
     * Passes the sign endpoint's status and message strings through unchanged; the caller acts
     * only on "true" and "false".
     */
    interface SignResultStatus {
        void setSignResultStatus(String signResultStatus, String signResultMessage);
    }

    /**
     * Posts the identifiers, password and exam name to the sign endpoint. Both JSON status
     * branches hand the status and message to the callback. A JSON error or a network error hands
     * it "false" with an error message.
     */
    private void signResult(String password, SignResultStatus signResultStatus) {
        String appId = AppConstants.appId;
        String appUserId = sharedPreferences.getString("app_user_id", "");
        String studentId = sharedPreferences.getString("studentId", "");
        String publicKey = sharedPreferences.getString("publicKey", "");
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/userControlJson/signResult",
                new Response.Listener<String>() {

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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        signResultStatus.setSignResultStatus("false", getString(R.string.network_error));
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_id", appId);
                params.put("app_user_id", appUserId);
                params.put("student_id", studentId);
                params.put("password", password);
                // The exam comes from the examType field, not from an argument; onClick passes
                // that same field to signResultPopup, so both refer to the exam shown.
                params.put("exam", examType);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", publicKey);
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Scans the stored JSON array for entries whose "exam" equals examName, and maps parents_sign
     * "1" to "true" and any other value to "false". The last matching entry wins. For example,
     * [{"exam":"First Term","parents_sign":"1"}] with "First Term" gives "true"; with "0" it gives
     * "false".
     */
    private String signedStatus(String resultData, String examName) {
        String isSigned = "false";
        try {
            // Text that is not a JSON array, or an entry without "exam" or "parents_sign", throws
            // a JSONException. The exception is caught below, and the method returns whatever was
            // found before it, "false" if nothing matched.
            JSONArray resultArray = new JSONArray(resultData);
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject dataObject = resultArray.getJSONObject(i);
                String exam = dataObject.getString("exam");
                if (exam.equals(examName)) {
                    String parentSignStatus = dataObject.getString("parents_sign");
                    if (parentSignStatus.equals("1")) {
                        isSigned = "true";
                    } else {
                        isSigned = "false";
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSigned;
    }

}
