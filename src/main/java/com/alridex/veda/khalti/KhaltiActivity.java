/*
 * Runs a signup form that registers a new user through the app's Retrofit service, and shows
 * in-app alerts while the screen is active. onCreate loads the default SharedPreferences and reads
 * the theme color first, because the status bar and toolbar both parse that color. It then wires
 * the views so that every click and checkbox change comes back to this activity's onClick and
 * onCheckedChanged. The chosen gender and the signup_key extra are kept in fields. signupKhalti
 * sends them with the text fields, and the response either clears the form or shows a warning
 * toast.
 */
package com.alridex.veda.khalti;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements both listener interfaces, so a single switch on the view id handles every control on
 * the form.
 */
public class KhaltiActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText fullName, invitationCode;
    private EditText phone, email, dob;
    private Toolbar toolbar;
    private SharedPreferences sharedPreferences;
    private String primaryColor;
    /**
     * Stays "" until one of the three boxes is checked, then holds "male", "female" or "other", and
     * is "" again once a signup clears the form; it is sent as-is, so a request with no box picked
     * carries an empty string.
     */
    String gender = "";
    private AppCompatCheckBox male, female, other;
    private LinearLayout hideOrDisplayView;
    private TextView addOtherDetail;
    /**
     * Filled from the launching Intent in initializeView and sent as the first argument of every
     * signup request.
     */
    String signup_key = "";
    /**
     * Only "gone" and "visible" are ever stored here; onClick reads it to decide which way the
     * optional-details section toggles next.
     */
    private String visibility = "gone";

    /**
     * Turns each local broadcast's "title" and "message" extras into a dialog. It is registered in
     * onResume and unregistered in onPause and onStop, so it only receives between onResume and the
     * next onPause.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Skips the dialog while the activity is finishing, so nothing is attached to a window
            // that is closing.
            if (!isFinishing()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(KhaltiActivity.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                // The button listener is empty because the alert dialog closes on any button tap
                // by itself.
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialogInterface, i) -> {

                });
                builder.create().show();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khalti);
        // Order matters here: preferences must exist before getThemeColor, and primaryColor must
        // be set before setStatusBarColor and initializeToolbar parse it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        getThemeColor();
        setStatusBarColor();
        initializeView();
        initializeToolbar();

    }

    private void initializeView() {
        toolbar = findViewById(R.id.toolbar);
        fullName = findViewById(R.id.fullName);
        phone = findViewById(R.id.phone);
        email = findViewById(R.id.email);
        dob = findViewById(R.id.dob);
        invitationCode = findViewById(R.id.invitationCode);

        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        other = findViewById(R.id.other);

        hideOrDisplayView = findViewById(R.id.hideOrDisplayView);
        addOtherDetail = findViewById(R.id.addOtherDetail);

        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.signUp).setOnClickListener(this);
        findViewById(R.id.addOtherDetail).setOnClickListener(this);

        dob.setOnClickListener(this);

        male.setOnCheckedChangeListener(this);
        female.setOnCheckedChangeListener(this);
        other.setOnCheckedChangeListener(this);

        signup_key = getIntent().getExtras().getString("signup_key");

        findViewById(R.id.linkPlaystore).setOnClickListener(this);
    }

    private void signupKhalti() {
        // Name and phone are the only required inputs; email and invitation code are sent as empty
        // strings when left blank.
        if (!fullName.getText().toString().equalsIgnoreCase("") && !phone.getText().toString().equalsIgnoreCase("")) {
            if (new Utilities(KhaltiActivity.this).hasInternetConnection()) {
                // The progress dialog is not cancelable and covers the form until one of the two
                // callbacks dismisses it; both callbacks do that first.
                ProgressDialog dialogBox = ProgressDialog.show(KhaltiActivity.this, "", "Loading. Please wait...", true);
                dialogBox.show();
                RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
                // The call is queued asynchronously, and Retrofit on Android runs the callbacks on
                // the main thread. The birth-date text is converted by
                // Utilities.formatDateForServer, and the remote register URL is passed as an
                // argument rather than fixed in the service.
                apiService.postSignUpKhalti(signup_key, "https://khalti.com/api/merchantapi/register_user/", fullName.getText().toString(), phone.getText().toString(), email.getText().toString(), new Utilities(KhaltiActivity.this).formatDateForServer(dob.getText().toString()), invitationCode.getText().toString(), "AD", gender).enqueue(new retrofit2.Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        dialogBox.dismiss();
                        try {
                            // The untyped body is turned back into JSON with Gson and reparsed so
                            // keys can be read. A null body, as with an error status, serializes to
                            // "null", which JSONObject rejects, so that case lands in the catch and
                            // shows the same warning toast as a body without "name".
                            JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                            // A "name" key in the body is the only success signal; any other body
                            // shows the warning toast.
                            if (object.has("name")) {
                                Utilities.CustomToast.show("Your registration is completed Mr/Mrs " + object.getString("name") + ".", Utilities.CustomToast.SUCCESS);
                                fullName.getText().clear();
                                email.getText().clear();
                                phone.getText().clear();
                                invitationCode.getText().clear();
                                // onCheckedChanged keeps at most one box checked, so unchecking
                                // the first checked one clears the selection; calling
                                // setChecked(false) on an already unchecked box changes nothing.
                                if (male.isChecked()) {
                                    male.setChecked(false);
                                } else if (female.isChecked()) {
                                    female.setChecked(false);
                                } else {
                                    other.setChecked(false);
                                }
                                gender = "";
                            } else {
                                Utilities.CustomToast.show("Registration failed again.Please try again!!", Utilities.CustomToast.WARNING);
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                            Utilities.CustomToast.show("Registration failed again.Please try again!!", Utilities.CustomToast.WARNING);
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {

                        dialogBox.dismiss();
                        // Every transport or conversion failure shows the same network-error
                        // toast.
                        Utilities.CustomToast.networkErrorToast();
                    }
                });
            } else {
                Utilities.CustomToast.networkErrorToast();
            }
        } else {
            Utilities.CustomToast.show("Name and Phone Number Required!", Utilities.CustomToast.WARNING);
        }
    }

    private void setStatusBarColor() {
        // Tints the status bar with a darker shade of the stored color: ColorGenerator produces
        // HSV values, and HSVToColor turns them back into an ARGB int.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void getThemeColor() {
        primaryColor = sharedPreferences.getString("primaryColor", "");
    }

    private void initializeToolbar() {
        setSupportActionBar(toolbar);
        // The title, up button and toolbar tint are applied only if setSupportActionBar actually
        // installed an action bar.
        if (getSupportActionBar() != null) {
            setTitle(getResources().getString(R.string.accountString));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the call still goes to super so other items keep their
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Registers before super.onResume, listening only for broadcasts whose action string is
        // "1000".
        LocalBroadcastManager.getInstance(this).registerReceiver((mNotificationReceiver), new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dob:
                // The picker writes the chosen date into the field; that text is what
                // formatDateForServer converts when the form is sent.
                new Utilities(KhaltiActivity.this).openDatePickerEdittext(this, dob, date -> {
                    dob.setText(date);
                });
                break;
            case R.id.signUp:
                signupKhalti();
                break;
            case R.id.login:
                // Finishing returns to whichever screen launched this one.
                finish();
                break;
            case R.id.addOtherDetail:
                // The label, the section's visibility and the visibility field change together, so
                // the next tap reverses all three.
                if (visibility.equalsIgnoreCase("gone")) {
                    addOtherDetail.setText("Hide other details?Optional");
                    hideOrDisplayView.setVisibility(View.VISIBLE);
                    visibility = "visible";
                } else {
                    if (visibility.equalsIgnoreCase("visible")) {
                        addOtherDetail.setText("Add other details?Optional");
                        hideOrDisplayView.setVisibility(View.GONE);
                        visibility = "gone";
                    }
                }
                break;
            case R.id.linkPlaystore:
                // Opens the store listing in whichever app handles an ACTION_VIEW intent for that
                // URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.khalti&hl=en")));
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other two. Those setChecked calls re-enter this method
        // with isChecked false, or with no change in state, and both do nothing, so there is no
        // loop.
        switch (buttonView.getId()) {
            case R.id.male:
                if (isChecked) {
                    gender = "male";
                    male.setChecked(true);
                    female.setChecked(false);
                    other.setChecked(false);
                }

                break;
            case R.id.female:
                if (isChecked) {
                    gender = "female";
                    male.setChecked(false);
                    female.setChecked(true);
                    other.setChecked(false);
                }
                break;

            case R.id.other:
                if (isChecked) {
                    gender = "other";
                    male.setChecked(false);
                    female.setChecked(false);
                    other.setChecked(true);
                }
                break;
        }
    }
}
