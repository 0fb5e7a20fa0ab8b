/*
 * Shows the signed-in student's profile as one scrolling list and lets the user send a
 * profile-change request with attached images. onCreate colours the status bar and toolbar from
 * the stored primary colour and builds the RecyclerView adapter. It then either fetches the
 * profile from the server or falls back to the JSON cached under "studentProfileDetail" plus the
 * user name; both paths end in setProfileData, which flattens the JSON into header objects,
 * section label strings and title/value rows. The edit icon opens a dialog: images picked for it
 * arrive through onActivityResult into addedImagePaths, are uploaded by S3FileUpload, and their
 * public URLs are then posted by sendSuggestion. A local broadcast receiver, registered in onResume
 * and removed in onPause and onStop, turns incoming notifications into alert dialogs.
 */
package com.alridex.veda.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Constants.ConstantJson;
import com.alridex.veda.FilePath;
import com.alridex.veda.Image_util.ImageUtil;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.ComplainAddImageAdapter;
import com.alridex.veda.adapter.StudentSpinnerAdapter;
import com.alridex.veda.amazon.S3FileUpload;
import com.alridex.veda.amazon.S3SignedUrlModel;
import com.alridex.veda.brunei.BruneiProfileDetailHeaderAdapter;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.interfaces.ProfileDataHolder;
import com.alridex.veda.json.ComplainSenderJson;
import com.alridex.veda.json.ProfileJson;
import com.alridex.veda.model.ProfileDataModel;
import com.alridex.veda.profile.ParentsInfoModel;
import com.alridex.veda.profile.ProfileViewModel;
import com.alridex.veda.profile.RecycleViewProfileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the edit icon registered in initializeViews is routed
 * through onClick below.
 */
public class Profile extends AppCompatActivity implements View.OnClickListener {


    private Toolbar toolbar;
    private RecyclerView rvProfileView;
    private RecycleViewProfileAdapter recycleViewProfileAdapter;
    /**
     * Only assigned by prepareBruneiProfileAdapter; setBruneiData calls addData on it, so that
     * preparation has to run before any Brunei data is set.
     */
    private BruneiProfileDetailHeaderAdapter adapter;
    /**
     * Colour string read once in onCreate and passed to Color.parseColor for the status bar,
     * toolbar, dialog title and submit button, so the stored value has to be a format parseColor
     * accepts.
     */
    private String primaryColor;
    /**
     * Forms part of the offline cache key, "studentProfileDetail" followed by this name.
     */
    private String userName;
    private SharedPreferences sharedPreferences;
    /**
     * Recreated each time the complaint dialog opens; onActivityResult pushes images into
     * whichever instance is current at that moment.
     */
    private ComplainAddImageAdapter complainAddImageAdapter;
    /**
     * Images picked for the complaint being written, held as Uri objects; newComplainDialog clears
     * it, onActivityResult appends to it and the submit handler skips any element that is not a
     * Uri.
     */
    ArrayList<Object> addedImagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The primary colour and user name are read before any view work because the status bar,
        // the toolbar and the offline cache key all depend on them.
        primaryColor = sharedPreferences.getString("primaryColor","");
        userName = sharedPreferences.getString("userName","");

        Window window = getWindow();
        // setStatusBarColor exists only from API 21, hence the version guard; older devices keep
        // the theme's status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // ColorGenerator derives a darker shade of the primary colour as HSV components, which
            // HSVToColor turns back into an ARGB int.
            window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
        }

        // Must run before configureToolbar, which reads the toolbar field set here, and before
        // either data path, since setProfileData writes into the adapter created here.
        initializeViews();
        configureToolbar();
        // Online, the profile is fetched fresh from the server; offline, the JSON cached for this
        // user is shown instead.
        if (new Utilities(getApplicationContext()).hasInternetConnection()) {
            // The user id, student id and public key identify the request; missing preferences are
            // sent as empty strings.
            String appUserId = sharedPreferences.getString("app_user_id", "");
            String studentId = sharedPreferences.getString("studentId", "");
            String publicKey = sharedPreferences.getString("publicKey", "");
            // The callback hands back the raw profile JSON; the type argument is not used here.
            new ProfileJson().getUserProfileFromServer(publicKey, appUserId, studentId, new ProfileDataHolder() {
                @Override
                public void setProfileDataHolder(String type, String json) {
                    // Gson serialises the already-JSON string again, so the log shows it quoted
                    // and escaped.
                    Log.e("details", new Gson().toJson(json));
                    setProfileData(json);
                }

                @Override
                public void onStudentDisabled(String message) {
                    new UserUtil().logOutJSON(Profile.this, new UserUtil.LogOutCallBack() {
                        @Override
                        public void onLogOutSuccess(String message) {
                        }

                        @Override
                        public void onLogOutFailure(String message) {

                        }
                    });
                }

            });
            // Called in the online branch only, right after the profile request is started.
            CalenderNotificationUtil.ScheduleAlarm.scheduleBirthdayWishes();
        } else {
            // If nothing was cached for this user, the empty string makes new JSONObject throw
            // inside setProfileData; that exception is caught there and the list stays empty.
            String studentDetails = sharedPreferences.getString("studentProfileDetail"+userName, "");
            setProfileData(studentDetails);
        }

        initializeListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Removing the receiver in both onPause and onStop means notifications are shown only
        // between onResume and the next onPause.
        LocalBroadcastManager.getInstance(Profile.this).unregisterReceiver(mNotificationReceiver);
    }


    @Override
    protected void onResume() {
        // The action string must match the one the sender broadcasts with; registration happens
        // before super.onResume.
        LocalBroadcastManager.getInstance(Profile.this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(Profile.this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }


    /**
     * Turns any local broadcast with the matching action into an alert that uses the intent's
     * "title" and "message" extras.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the dialog while the activity is finishing, so nothing is attached to a window
            // that is going away.
            if (Profile.this.isFinishing()) {
                return;
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Profile.this);
            alertDialog.setTitle(intent.getStringExtra("title"));
            alertDialog.setMessage(intent.getStringExtra("message"));
            // The empty handler is enough, because an AlertDialog button closes the dialog by
            // itself after its listener runs.
            alertDialog.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();

        }
    };

    /**
     * initialize views
     */
    private void initializeViews() {
        toolbar = findViewById(R.id.profileMoreToolbar);
        rvProfileView = findViewById(R.id.rvProfileView);

        // The profile adapter is created here, so both data paths in onCreate find
        // recycleViewProfileAdapter set.
        prepareVedaProfileAdapter();


        // The edit icon is shown and wired to this activity's onClick, which opens the complaint
        // dialog.
        findViewById(R.id.ivProfileEdit).setVisibility(View.VISIBLE);
        findViewById(R.id.ivProfileEdit).setOnClickListener(this);
    }

    /**
     * configure toolbar
     */
    private void configureToolbar() {
        setSupportActionBar(toolbar);
        // The title text and toolbar colour are applied only when the support action bar was set
        // up.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            findViewById(R.id.name).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.name)).setText(getResources().getString(R.string.profile));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }


    private void initializeListeners() {
    }

    /**
     * Builds the flat list handed to the adapter: a ProfileViewModel header, the student label, 16
     * student rows, the father label, a father ParentsInfoModel, 2 father rows, the mother label,
     * a mother ParentsInfoModel and 2 mother rows, which makes 26 items in that order.
     */
    private void setProfileData(String jsonString) {
        List<String> studentProfileDetailTitles = new ArrayList<>();
        List<String> studentProfileDetailValues = new ArrayList<>();

        List<String> fatherProfileDetailTitles = new ArrayList<>();
        List<String> fatherProfileDetailValues = new ArrayList<>();

        List<String> motherProfileDetailTitles = new ArrayList<>();
        List<String> motherProfileDetailValues = new ArrayList<>();

        // Any missing key makes getString throw JSONException, which ends the method with nothing
        // shown, because addData runs only after every field has been read.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            //titles
            studentProfileDetailTitles.add(getResources().getString(R.string.id));
            studentProfileDetailTitles.add(getResources().getString(R.string.class1));
            studentProfileDetailTitles.add(getResources().getString(R.string.section1));
            studentProfileDetailTitles.add(getResources().getString(R.string.team));
            studentProfileDetailTitles.add(getResources().getString(R.string.dobBs));
            studentProfileDetailTitles.add(getResources().getString(R.string.dobAd));
            studentProfileDetailTitles.add(getResources().getString(R.string.address1));
            studentProfileDetailTitles.add(getResources().getString(R.string.phone1));
            studentProfileDetailTitles.add(getResources().getString(R.string.gender));
            studentProfileDetailTitles.add(getResources().getString(R.string.relegion));
            studentProfileDetailTitles.add(getResources().getString(R.string.cast));
            studentProfileDetailTitles.add(getResources().getString(R.string.studentBusRoutes));
            studentProfileDetailTitles.add(getResources().getString(R.string.busStop));
            studentProfileDetailTitles.add(getResources().getString(R.string.blood_group));
            studentProfileDetailTitles.add(getResources().getString(R.string.email));
            studentProfileDetailTitles.add("Valid till");


            fatherProfileDetailTitles.add(getResources().getString(R.string.fathersOffice));
            fatherProfileDetailTitles.add(getResources().getString(R.string.fathers_off_ph));

            motherProfileDetailTitles.add(getResources().getString(R.string.mothers_office));
            motherProfileDetailTitles.add(getResources().getString(R.string.mothers_office_phone));

            //values
            studentProfileDetailValues.add(jsonObject.getString("username"));
            studentProfileDetailValues.add(jsonObject.getString("class"));
            studentProfileDetailValues.add(jsonObject.getString("section"));
            studentProfileDetailValues.add(jsonObject.getString("team"));
            studentProfileDetailValues.add(jsonObject.getString("dob_bs"));
            studentProfileDetailValues.add(jsonObject.getString("dob_ad"));
            studentProfileDetailValues.add(jsonObject.getString("address"));
            studentProfileDetailValues.add(jsonObject.getString("phone"));
            studentProfileDetailValues.add(jsonObject.getString("gender"));
            studentProfileDetailValues.add(jsonObject.getString("religion"));
            studentProfileDetailValues.add(jsonObject.getString("cast"));
            studentProfileDetailValues.add(jsonObject.getString("bus_route"));
            studentProfileDetailValues.add(jsonObject.getString("bus_stop"));
            studentProfileDetailValues.add(jsonObject.getString("blood_group"));
            studentProfileDetailValues.add(jsonObject.getString("student_email"));
            studentProfileDetailValues.add(jsonObject.getString("valid_till"));


            fatherProfileDetailValues.add(jsonObject.getString("f_office"));
            fatherProfileDetailValues.add(jsonObject.getString("f_office_phone"));

            motherProfileDetailValues.add(jsonObject.getString("m_office"));
            motherProfileDetailValues.add(jsonObject.getString("m_office_phone"));

            //for birthDay use save dob string on save
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // The AD date of birth is stored under "dob" for birthday use; apply writes it
            // asynchronously.
            edit.putString("dob", jsonObject.getString("dob_ad"));
            edit.apply();

            final List<Object> userDetails = new ArrayList<>();

            ProfileViewModel profileViewModel = new ProfileViewModel(
                    jsonObject.getString("image"),
                    jsonObject.getString("name"),
                    jsonObject.getString("class"),
                    jsonObject.getString("section"),
                    jsonObject.getString("address"),
                    jsonObject.getString("class_roll_no")
            );


            // The header model always comes first in the list, before any section label.
            userDetails.add(profileViewModel);

            // Plain strings in the list act as section labels between the model objects.
            userDetails.add(getResources().getString(R.string.student));

            int profileDetailCount = 0;

            ProfileDataModel profileDataModel;
            // Walks the titles by index and reads the value at the same index; a shorter value
            // list would throw IndexOutOfBoundsException, which the JSONException catch does not
            // handle.
            while (profileDetailCount < studentProfileDetailTitles.size()) {
                profileDataModel = new ProfileDataModel();
                profileDataModel.setTitle(studentProfileDetailTitles.get(profileDetailCount));
                profileDataModel.setActualData(studentProfileDetailValues.get(profileDetailCount));
                userDetails.add(profileDataModel);
                profileDetailCount++;
            }

            userDetails.add(getResources().getString(R.string.father));

            // Father name, occupation, cell number and image go into one model that follows the
            // father label.
            ParentsInfoModel parentsInfoModel = new ParentsInfoModel();
            parentsInfoModel.setName(jsonObject.getString("father_name"));
            parentsInfoModel.setOccupation(jsonObject.getString("f_occupation"));
            parentsInfoModel.setPhone(jsonObject.getString("f_cell"));
            parentsInfoModel.setImage(jsonObject.getString("f_image"));

            userDetails.add(parentsInfoModel);

            // The counter is reset before each section so that every section starts at its own
            // index 0.
            profileDetailCount = 0;

            while (profileDetailCount < fatherProfileDetailTitles.size()) {
                profileDataModel = new ProfileDataModel();
                profileDataModel.setTitle(fatherProfileDetailTitles.get(profileDetailCount));
                profileDataModel.setActualData(fatherProfileDetailValues.get(profileDetailCount));
                userDetails.add(profileDataModel);
                profileDetailCount++;
            }

            userDetails.add(getResources().getString(R.string.mother));

            parentsInfoModel = new ParentsInfoModel();
            parentsInfoModel.setName(jsonObject.getString("mother_name"));
            parentsInfoModel.setOccupation(jsonObject.getString("m_occupation"));
            parentsInfoModel.setPhone(jsonObject.getString("m_cell"));
            parentsInfoModel.setImage(jsonObject.getString("m_image"));

            userDetails.add(parentsInfoModel);

            profileDetailCount = 0;

            while (profileDetailCount < motherProfileDetailTitles.size()) {
                profileDataModel = new ProfileDataModel();
                profileDataModel.setTitle(motherProfileDetailTitles.get(profileDetailCount));
                profileDataModel.setActualData(motherProfileDetailValues.get(profileDetailCount));
                userDetails.add(profileDataModel);
                profileDetailCount++;
            }

            // All items are handed over in one call, after the whole JSON has been read.
            recycleViewProfileAdapter.addData(userDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as setProfileData, with a 17th student row and a trailing "Other Details"
     * section of five rows; with every key present, this comes to 33 items.
     */
    private void setChineseProfileData(String jsonString) {
        List<String> studentProfileDetailTitles = new ArrayList<>();
        List<String> studentProfileDetailValues = new ArrayList<>();

        List<String> fatherProfileDetailTitles = new ArrayList<>();
        List<String> fatherProfileDetailValues = new ArrayList<>();

        List<String> motherProfileDetailTitles = new ArrayList<>();
        List<String> motherProfileDetailValues = new ArrayList<>();

        List<String> otherProfileDetailTitles = new ArrayList<>();
        List<String> otherProfileDetailValues = new ArrayList<>();

        try {
            // As in setProfileData, one missing key throws JSONException and nothing is passed to
            // the adapter.
            JSONObject jsonObject = new JSONObject(jsonString);

            //titles
            studentProfileDetailTitles.add(getResources().getString(R.string.id));
            studentProfileDetailTitles.add(getResources().getString(R.string.class1));
            studentProfileDetailTitles.add(getResources().getString(R.string.section1));
            studentProfileDetailTitles.add(getResources().getString(R.string.team));
            studentProfileDetailTitles.add(getResources().getString(R.string.dobBs));
            studentProfileDetailTitles.add(getResources().getString(R.string.dobAd));
            studentProfileDetailTitles.add(getResources().getString(R.string.address1));
            studentProfileDetailTitles.add(getResources().getString(R.string.phone1));
            studentProfileDetailTitles.add(getResources().getString(R.string.gender));
            studentProfileDetailTitles.add(getResources().getString(R.string.relegion));
            studentProfileDetailTitles.add(getResources().getString(R.string.cast));
            studentProfileDetailTitles.add(getResources().getString(R.string.studentBusRoutes));
            studentProfileDetailTitles.add(getResources().getString(R.string.busStop));
            studentProfileDetailTitles.add(getResources().getString(R.string.blood_group));
            studentProfileDetailTitles.add(getResources().getString(R.string.email));
            // Unlike the resource-based titles above, these labels are fixed English literals.
            studentProfileDetailTitles.add("Sms Mobile No:");
            studentProfileDetailTitles.add("Valid till:");


            fatherProfileDetailTitles.add(getResources().getString(R.string.fathersOffice));
            fatherProfileDetailTitles.add(getResources().getString(R.string.fathers_off_ph));

            motherProfileDetailTitles.add(getResources().getString(R.string.mothers_office));
            motherProfileDetailTitles.add(getResources().getString(R.string.mothers_office_phone));

            // The titles of the extra section are lower-case literals and are shown exactly as
            // written.
            otherProfileDetailTitles.add("admitted date");
            otherProfileDetailTitles.add("dob");
            otherProfileDetailTitles.add("address");
            otherProfileDetailTitles.add("permanent address");
            otherProfileDetailTitles.add("sport house");

            //values
            studentProfileDetailValues.add(jsonObject.getString("username"));
            studentProfileDetailValues.add(jsonObject.getString("class"));
            studentProfileDetailValues.add(jsonObject.getString("section"));
            studentProfileDetailValues.add(jsonObject.getString("team"));
            studentProfileDetailValues.add(jsonObject.getString("dob_bs"));
            studentProfileDetailValues.add(jsonObject.getString("dob_ad"));
            studentProfileDetailValues.add(jsonObject.getString("address"));
            studentProfileDetailValues.add(jsonObject.getString("phone"));
            studentProfileDetailValues.add(jsonObject.getString("gender"));
            studentProfileDetailValues.add(jsonObject.getString("religion"));
            studentProfileDetailValues.add(jsonObject.getString("cast"));
            studentProfileDetailValues.add(jsonObject.getString("bus_route"));
            studentProfileDetailValues.add(jsonObject.getString("bus_stop"));
            studentProfileDetailValues.add(jsonObject.getString("blood_group"));
            studentProfileDetailValues.add(jsonObject.getString("student_email"));
            // This value is added only when the key exists, unlike the other fields, which are
            // read unconditionally.
            if (jsonObject.has("sms_mobile_no")) {
                studentProfileDetailValues.add(jsonObject.getString("sms_mobile_no"));
            }
            studentProfileDetailValues.add(jsonObject.getString("valid_till"));


            fatherProfileDetailValues.add(jsonObject.getString("f_office"));
            fatherProfileDetailValues.add(jsonObject.getString("f_office_phone"));

            motherProfileDetailValues.add(jsonObject.getString("m_office"));
            motherProfileDetailValues.add(jsonObject.getString("m_office_phone"));

            // The values here reuse some fields already shown above, such as dob_ad and address.
            otherProfileDetailValues.add(jsonObject.getString("admitted_date"));
            otherProfileDetailValues.add(jsonObject.getString("dob_ad"));
            otherProfileDetailValues.add(jsonObject.getString("address"));
            otherProfileDetailValues.add(jsonObject.getString("permanent_address"));
            otherProfileDetailValues.add(jsonObject.getString("m_office_phone"));

            //for birthDay use save dob string on save
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // The date of birth is saved just as in setProfileData.
            edit.putString("dob", jsonObject.getString("dob_ad"));
            edit.apply();

            final List<Object> userDetails = new ArrayList<>();

            ProfileViewModel profileViewModel = new ProfileViewModel(
                    jsonObject.getString("image"),
                    jsonObject.getString("name"),
                    jsonObject.getString("class"),
                    jsonObject.getString("section"),
                    jsonObject.getString("address"),
                    jsonObject.getString("class_roll_no")
            );


            userDetails.add(profileViewModel);

            userDetails.add(getResources().getString(R.string.student));

            int profileDetailCount = 0;

            ProfileDataModel profileDataModel;
            while (profileDetailCount < studentProfileDetailTitles.size()) {
                profileDataModel = new ProfileDataModel();
                profileDataModel.setTitle(studentProfileDetailTitles.get(profileDetailCount));
                profileDataModel.setActualData(studentProfileDetailValues.get(profileDetailCount));
                userDetails.add(profileDataModel);
                profileDetailCount++;
            }

            userDetails.add(getResources().getString(R.string.father));

            ParentsInfoModel parentsInfoModel = new ParentsInfoModel();
            parentsInfoModel.setName(jsonObject.getString("father_name"));
            parentsInfoModel.setOccupation(jsonObject.getString("f_occupation"));
            parentsInfoModel.setPhone(jsonObject.getString("f_cell"));
            parentsInfoModel.setImage(jsonObject.getString("f_image"));

            userDetails.add(parentsInfoModel);

            profileDetailCount = 0;

            while (profileDetailCount < fatherProfileDetailTitles.size()) {
                profileDataModel = new ProfileDataModel();
                profileDataModel.setTitle(fatherProfileDetailTitles.get(profileDetailCount));
                profileDataModel.setActualData(fatherProfileDetailValues.get(profileDetailCount));
                userDetails.add(profileDataModel);
                profileDetailCount++;
            }

            userDetails.add(getResources().getString(R.string.mother));

            parentsInfoModel = new ParentsInfoModel();
            parentsInfoModel.setName(jsonObject.getString("mother_name"));
            parentsInfoModel.setOccupation(jsonObject.getString("m_occupation"));
            parentsInfoModel.setPhone(jsonObject.getString("m_cell"));
            parentsInfoModel.setImage(jsonObject.getString("m_image"));

            userDetails.add(parentsInfoModel);

            profileDetailCount = 0;

            while (profileDetailCount < motherProfileDetailTitles.size()) {
                profileDataModel = new ProfileDataModel();
                profileDataModel.setTitle(motherProfileDetailTitles.get(profileDetailCount));
                profileDataModel.setActualData(motherProfileDetailValues.get(profileDetailCount));
                userDetails.add(profileDataModel);
                profileDetailCount++;
            }
            // A literal string, not a resource, serves as the label of the extra section.
            userDetails.add("Other Details");
            profileDetailCount = 0;
            while (profileDetailCount < otherProfileDetailTitles.size()) {
                profileDataModel = new ProfileDataModel();
                profileDataModel.setTitle(otherProfileDetailTitles.get(profileDetailCount));
                profileDataModel.setActualData(otherProfileDetailValues.get(profileDetailCount));
                userDetails.add(profileDataModel);
                profileDetailCount++;
            }

            // As above, a single addData call once every section has been built.
            recycleViewProfileAdapter.addData(userDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the edit icon is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.ivProfileEdit:
                newComplainDialog();
                break;
        }
    }


    /**
     * Shows a message with an OK button that only dismisses it; the submit handler uses it for
     * validation errors.
     */
    private void setAlertDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Builds eight complaint-type labels from resources on every call, so a given position always
     * maps to the same label; position 5 is R.string.changeProfile, the entry the dialog
     * preselects.
     */
    private ArrayList<String> getComplainSpinnerList() {
        ArrayList<String> spinnerItems = new ArrayList<String>();
        spinnerItems.add(getResources().getString(R.string.mgmt));
        spinnerItems.add(getResources().getString(R.string.libraryLabs));
        spinnerItems.add(getResources().getString(R.string.teachers));
        spinnerItems.add(getResources().getString(R.string.eca));
        spinnerItems.add(getResources().getString(R.string.exams));
        spinnerItems.add(getResources().getString(R.string.changeProfile));
        spinnerItems.add(getResources().getString(R.string.others));
        spinnerItems.add(getResources().getString(R.string.complainAbt));
        return spinnerItems;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked images arrive as content Uris under "intent_path"; FilePath.getPath resolves each
        // one to a filesystem path, which is wrapped back into a file Uri so later steps can treat
        // all images alike.
        if (requestCode == 27 && resultCode == RESULT_OK) {
            ArrayList<Uri> imagesList = data.getParcelableArrayListExtra("intent_path");
            // Only RESULT_OK is handled, so a cancelled pick leaves the list unchanged.
            for (Uri pickedUri : imagesList) {
                String realPath = FilePath.getPath(this, pickedUri);
                Uri uri = Uri.fromFile(new File(realPath));
                addedImagePaths.add(uri);
            }
            // New picks are appended rather than replacing earlier ones, and the whole list is
            // passed on; picking two images and then one more gives the adapter all three.
            complainAddImageAdapter.addImagePaths(addedImagePaths);
        }
        // This request code returns plain file paths under "EXTRA_IMAGE_PATH", which are wrapped
        // as file Uris directly.
        if ((requestCode == 42141) && resultCode == RESULT_OK) {
            ArrayList<String> imagesList = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            for (String s : imagesList) {
                Uri uri = Uri.fromFile(new File(s));
                addedImagePaths.add(uri);
            }
            complainAddImageAdapter.addImagePaths(addedImagePaths);
        }
    }

    /**
     * Builds and shows the complaint dialog; its state (the spinner, the description and the image
     * list) lives only for this dialog, and the submit handler chains through upload and
     * sendSuggestion.
     */
    private void newComplainDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Inflated with a null root because the dialog supplies the parent.
        View promptsView = LayoutInflater.from(this).inflate(R.layout.activity_new_complain, null, false);
        alertDialogBuilder.setView(promptsView);

        final Spinner studentComplainSpinner = promptsView.findViewById(R.id.studentComplainSpinner);
        studentComplainSpinner.setAdapter(new StudentSpinnerAdapter(this, getComplainSpinnerList()));
        // Preselects index 5 of getComplainSpinnerList, the change-profile entry, because the
        // dialog is opened from the profile screen.
        studentComplainSpinner.setSelection(5);

        final TextView  titleView = promptsView.findViewById(R.id.tvNewAppreciationTitle);
        titleView.setBackgroundColor(Color.parseColor(primaryColor));
        titleView.setText(R.string.add_new_suggestion);
        final Button submitBtn = promptsView.findViewById(R.id.submitBtn);
        // SRC_IN tints the button background with the primary colour while keeping its shape.
        submitBtn.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN);

        final EditText descriptionTxt = promptsView.findViewById(R.id.txt_description);

        // Created before the submit listener is attached, so that listener can hand this dialog to
        // sendSuggestion, which dismisses it once the server replies.
        final AlertDialog complainDialog = alertDialogBuilder.create();
        RecyclerView photosRecyclerView = promptsView.findViewById(R.id.recycler_view_new_style);

        // Images left over from an earlier dialog are removed so they are not submitted again.
        if (addedImagePaths != null && !addedImagePaths.isEmpty())
            addedImagePaths.clear();

        photosRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A horizontal strip of thumbnails, with spacing set through the decoration's four
        // arguments.
        photosRecyclerView.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, 0, 20, 0));

        // A fresh adapter for each dialog; onActivityResult later writes into this instance.
        complainAddImageAdapter = new ComplainAddImageAdapter(this);
        photosRecyclerView.setAdapter(complainAddImageAdapter);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while a tap is handled and enabled again when nothing
                // was sent, so one dialog sends at most one complaint.
                submitBtn.setEnabled(false);
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Profile.this);
                String name = sharedPreferences.getString("userName", "");
                // The login flag is stored per user name, so it is checked against the name stored
                // at the moment of the tap.
                Boolean loggedIn = sharedPreferences.getBoolean("loggedIn" + name, false);

                if (!loggedIn) {
                    setAlertDialog(getResources().getString(R.string.loginToSendComplaint));
                    submitBtn.setEnabled(true);
                } else {
                    int spinnerPos = Integer.parseInt(studentComplainSpinner.getSelectedItem().toString());
                    String complaintType = getComplainSpinnerList().get(spinnerPos);
                    // An empty description shows a prompt and sends nothing.
                    if (descriptionTxt.getText().toString().equals("")) {
                        setAlertDialog(getResources().getString(R.string.writeTitleAndMessage));
                        submitBtn.setEnabled(true);
                    } else {
                        final ProgressDialog progressDialog = new ProgressDialog(Profile.this);
                        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(Profile.this, R.drawable.custom_progress_dialog));
                        progressDialog.setMessage(getResources().getString(R.string.sendingComplaint));
                        // The progress dialog stays up until the server replies or the upload
                        // fails.
                        progressDialog.show();

                        // The two lists are filled in step, so file i and name i describe the same
                        // upload.
                        List<File> files = new ArrayList<>();
                        List<String> fileNameList = new ArrayList<>();
                        for (Object o : addedImagePaths) {
                            if (o instanceof Uri) {
                                Uri assignmentUri = (Uri) o;
                                // The extension is taken from the Uri, and FileHelper.createFile
                                // produces a File for it.
                                String extension = Utilities.checkFileType(assignmentUri);
                                File compressedImageFile = FileHelper.createFile(extension, assignmentUri);

                                // Only .jpg files (matched case-insensitively) are compressed;
                                // other types are uploaded as created.
                                if (extension.equalsIgnoreCase(".jpg")) {
                                    compressedImageFile = ImageUtil.compressImage(compressedImageFile, extension);
                                }

                                files.add(compressedImageFile);
                                fileNameList.add(compressedImageFile.getName());
                            }
                        }
                        // With images attached, the complaint is sent only after the upload
                        // completes; with none, it is sent at once with an empty list.
                        if (fileNameList.size() > 0) {
                            progressDialog.setMessage("Uploading 1/" + fileNameList.size());
                            new S3FileUpload().uploadAssignmentVolley(fileNameList, files, new S3FileUpload.AssignmentFilesUploadedListener() {
                                @Override
                                public void onUploadComplete(List<S3SignedUrlModel> urls) {
                                    List<String> compressedUrls = new ArrayList<>();
                                    for (S3SignedUrlModel url : urls) {
                                        compressedUrls.add(url.getPublic_url());
                                    }

                                    sendSuggestion(compressedUrls, progressDialog, complaintType, descriptionTxt, complainDialog);
                                }

                                @Override
                                public void onFileUploaded(int count) {
                                    // Called after each uploaded file to update the counter; with
                                    // three files it ends at "3/3".
                                    progressDialog.setMessage("Uploading..  " + count + "/" + fileNameList.size());
                                }

                                @Override
                                public void onUploadError() {
                                    // On upload failure the progress dialog closes without sending
                                    // the complaint, and the complaint dialog stays open for
                                    // another try.
                                    progressDialog.dismiss();
                                    submitBtn.setEnabled(true);
                                }

                                @Override
                                public void onUploadFailedInitially() {
                                    progressDialog.dismiss();
                                    submitBtn.setEnabled(true);
                                }
                            });
                        } else {
                            sendSuggestion(new ArrayList<>(), progressDialog, complaintType, descriptionTxt, complainDialog);
                        }

                    }
                }
            }
        });


        // Keeps the soft keyboard open while the dialog is shown, so the description can be typed
        // straight away.
        complainDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        complainDialog.show();

    }

    /**
     * Posts the complaint with the label chosen in the spinner as its title, the current
     * description text, the app id, the stored user id and public key, and any uploaded image
     * URLs.
     */
    private void sendSuggestion(List<String> imageList, final ProgressDialog progressDialog, String title, final EditText descriptionTxt, final AlertDialog complainDialog) {
        String appId = AppConstants.appId;
        String appUserId = sharedPreferences.getString("app_user_id", "");
        String publicKey = sharedPreferences.getString("publicKey", "");
        new ComplainSenderJson(this).sendComplain("complain", title, descriptionTxt.getText().toString(), appId, appUserId, publicKey, imageList, new JsonResponseHolder() {
            @Override
            public void onResponse(String response, final String toastMessage) {
                progressDialog.dismiss();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Profile.this);
                // The server's message is rendered as HTML inside the result dialog.
                alertDialog.setMessage(Html.fromHtml(toastMessage));
                alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The description is cleared only when the response is exactly "true";
                        // both dialogs close in either case.
                        if (response.equals("true")) {
                            descriptionTxt.setText("");
                        }
                        complainDialog.dismiss();
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();


            }
        });
    }

    /**
     * Sets up the vertical list and the adapter that setProfileData and setChineseProfileData
     * feed.
     */
    private void prepareVedaProfileAdapter() {
        rvProfileView.setLayoutManager(new LinearLayoutManager(this));
        rvProfileView.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        recycleViewProfileAdapter = new RecycleViewProfileAdapter(this);
        rvProfileView.setAdapter(recycleViewProfileAdapter);
    }

    /**
     * Puts a different adapter on the same RecyclerView; any earlier adapter stops being shown.
     */
    private void prepareBruneiProfileAdapter() {
        rvProfileView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BruneiProfileDetailHeaderAdapter();
        rvProfileView.setAdapter(adapter);
    }

    /**
     * Shows the image block, loads the profile photo with Glide, then fills the Brunei adapter
     * from the same JSON.
     */
    private void setBruneiData(String jsonString) {
        findViewById(R.id.imageLayoutProfile).setVisibility(View.VISIBLE);
        ImageView profileImage = findViewById(R.id.personProfileIV);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            final String imageUrl = jsonObject.getString("image");
            // An empty image string falls back to the bundled placeholder.
            if (imageUrl != null && !imageUrl.equals("")) {
                Glide.with(this)
                        .load(imageUrl).into(profileImage);
            } else {
                Glide.with(this)
                        .load(R.mipmap.person_placeholder).into(profileImage);
            }
            // The object is serialised back to a string because getDataToSetUi parses its own
            // copy.
            adapter.addData(getDataToSetUi(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each section of the template in ConstantJson.studentProfileJson to an ordered map from
     * field key to value; LinkedHashMap keeps the template's section and field order for the
     * adapter.
     */
    private LinkedHashMap<String, LinkedHashMap<String, String>> getDataToSetUi(String jsonString) {

        LinkedHashMap<String, LinkedHashMap<String, String>> profileDetailBehavior = new LinkedHashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            // Each template entry holds a "title" and a "value" array of profile keys.
            JSONArray jsonArray = new JSONArray(ConstantJson.studentProfileJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                LinkedHashMap<String, String> values = new LinkedHashMap<>();
                JSONObject object = jsonArray.getJSONObject(i);
                String title = object.getString("title");
                JSONArray valueArray = object.getJSONArray("value");
                for (int j = 0; j < valueArray.length(); j++) {
                    String key = valueArray.getString(j);
                    String value = "";
                    // A missing key or a JSON null value becomes an empty string under the
                    // original key.
                    if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                        value = jsonObject.getString(key);
                        // Three keys are renamed, but only when they carry a value: with address
                        // "X", the entry becomes brunei_address → "X"; without one, it stays
                        // address → "".
                        if (key.equalsIgnoreCase("address")) {
                            key = "brunei_address";
                        } else if (key.equalsIgnoreCase("class")) {
                            key = "brunei_grade";
                        } else if (key.equalsIgnoreCase("phone")) {
                            key = "brunei_home_phone";
                        }
                    }

                    // If two keys in a section end up the same, the later value replaces the
                    // earlier one.
                    values.put(key, value);
                }

                // A repeated section title replaces the earlier section's fields but keeps the
                // position of its first appearance.
                profileDetailBehavior.put(title, values);
            }


        } catch (Exception e) {
            // Any failure, including a malformed template, returns the sections completed before
            // it.
            e.printStackTrace();
        }

        return profileDetailBehavior;
    }
}
