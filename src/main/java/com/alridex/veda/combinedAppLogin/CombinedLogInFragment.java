/*
 * Runs the login screen: a username and password form whose login button stays disabled until both
 * fields hold text, plus a QR scanner that can fill in the username. On a login tap it first
 * checks connectivity. It then looks for a stored student whose username matches, ignoring case,
 * and switches to that account without any network call. Otherwise LoginJson sends the credentials
 * with the app id, the platform and the stored registration id, and a "true" reply hands the
 * returned data to UserUtil as the current student. A global-layout listener swaps the logo for a
 * placeholder when the container shrinks, and camera permission is requested before the scanner
 * dialog opens.
 */
package com.alridex.veda.combinedAppLogin;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.google.zxing.Result;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.WebActivity;
import com.alridex.veda.forgotpassword.ForgotPasswordActivity;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.StudentAccountHelper;
import com.alridex.veda.interfaces.LogInInterface;
import com.alridex.veda.json.LoginJson;
import com.alridex.veda.model.Student;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The fragment is its own click listener, layout listener and scan-result handler, so each
 * callback below either branches on the view id or works on the shared fields set up in
 * onViewCreated.
 */
public class CombinedLogInFragment extends Fragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, ZXingScannerView.ResultHandler {
    private EditText emailEt;
    private EditText passwordEt;
    private Button btn_login;
    private TextView privacyPolicy;
    private TextView forgotPassword;
    private ProgressDialog progressDialog;
    private String primaryColor;

    /**
     * dummyLayout takes the logo's place whenever onGlobalLayout hides the logo.
     */
    private LinearLayout llScan, mainContainer, dummyLayout;

    private FrameLayout logo;
    private ZXingScannerView scannerView;
    /**
     * A new dialog is built on every scan request; it is dismissed by a scan result, by the cross
     * button or by a denied camera permission.
     */
    private Dialog qrScannerDialog;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private ImageView schoolLogo;

    private ImageView skipImageView;
    private TextView skip;

    private static String TAG = "LogIn Fragment";

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_combined_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // primaryColor is later passed to Color.parseColor for the button tint and the scanner
        // status bar, so the stored value must be a parsable colour string such as the "#f2f2f2"
        // default.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
        editor = sharedPreferences.edit();
        editor.apply();
        primaryColor = sharedPreferences.getString("primaryColor", "#f2f2f2");
        initializeViews(view);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_dialog));
        setLogo();
        emailEt.addTextChangedListener(mTextWatcher);
        passwordEt.addTextChangedListener(mTextWatcher);
        // The watchers fire only on later edits, so this first call sets the starting state; with
        // both fields empty the button starts disabled.
        checkFieldsForEmptyValues();
        btn_login.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN);
        btn_login.setTextColor(Color.parseColor("#ffffff"));

        initializeListeners();
    }

    private void initializeViews(View view) {
        mainContainer = view.findViewById(R.id.mainContainer);
        dummyLayout = view.findViewById(R.id.dummyLayout);
        logo = view.findViewById(R.id.logoLayout);
        btn_login = view.findViewById(R.id.btn_login);
        emailEt = view.findViewById(R.id.userNameET);
        passwordEt = view.findViewById(R.id.passwordEt);
        schoolLogo = view.findViewById(R.id.schoolLogo);
        llScan = view.findViewById(R.id.llScan);
        privacyPolicy = view.findViewById(R.id.privacyPolicy);
        forgotPassword = view.findViewById(R.id.forgotPassword);
    }

    private void initializeListeners() {
        btn_login.setOnClickListener(this);
        emailEt.setOnClickListener(this);
        mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        llScan.setOnClickListener(this);
        // A scanner instance exists from this point, so onRequestPermissionsResult never sees a
        // null field; showQrCodeScannerDialog replaces it with the view inside the dialog layout.
        scannerView = new ZXingScannerView(getContext());
        privacyPolicy.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
    }

    public void setLogo() {
        // When no logo is stored, Glide is given the empty default and nothing else is done.
        String logoUrl = sharedPreferences.getString("logo", "");
        Glide.with(this).load(logoUrl).into(schoolLogo);
    }

    /**
     * Only afterTextChanged does any work, and it runs after every edit to either field.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // check Fields For Empty Values
            checkFieldsForEmptyValues();
        }
    };

    /**
     * Both raw strings must be non-empty, and whitespace counts as text; for example, email "a"
     * with password "" disables the button, while "a" and " " enable it.
     */
    private void checkFieldsForEmptyValues() {
        String email = emailEt.getText().toString();
        String password = passwordEt.getText().toString();

        if (email.equals("") || password.equals("")) {
            btn_login.setEnabled(false);
        } else {
            btn_login.setEnabled(true);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                progressDialog.setMessage(getResources().getString(R.string.loggingIn));
                // The progress dialog is shown before the connectivity check, so the offline
                // branch also shows it briefly.
                progressDialog.show();
                if (new Utilities(requireContext()).hasInternetConnection()) {
                    String appId = AppConstants.appId;
                    String regId = sharedPreferences.getString("registration_id", "");
                    // A stored account with this username ends the tap here, because
                    // ifStudentAlreadyExists has already made it current, and no request is sent.
                    if (ifStudentAlreadyExists(emailEt.getText().toString().trim())) {
                        progressDialog.dismiss();
                        return;
                    }
                    new LoginJson(emailEt.getText().toString(), passwordEt.getText().toString(), appId, "android", regId).combinedLoginRequest(new LogInInterface() {
                        @Override
                        public void logInStatus(String success, String data, String url) {
                            // success is compared as a string; "false" shows data as the alert
                            // text, "true" treats data as the student payload, and any other value
                            // only closes the dialog.
                            progressDialog.dismiss();
                            if (success.equals("false")) {
                                setAlert(data);
                            }
                            if (success.equals("true")) {
                                Utilities.showDebug("LogIN", url);
                                new UserUtil().setCurrentStudent(requireActivity(), data, true);
                            }
                        }
                    });
                } else {
                    // Offline, the dialog stays up for 2000 ms before it closes, while the
                    // no-connection toast appears at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    }, 2000);
                    Utilities.CustomToast.noInternetConnectionToast();
                }
                break;
            case R.id.llScan:
                // The permission is asked for only from API 23 upward, and the dialog opens at
                // once without waiting for an answer; a grant later restarts the camera in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getPermission();
                }
                showQrCodeScannerDialog();
                break;
            case R.id.privacyPolicy:
                Intent intent = new Intent(requireContext(), WebActivity.class);
                getActivity().startActivity(intent);
                // Privacy policy finishes the host activity, while forgot password below leaves it
                // on the back stack.
                getActivity().finish();
                break;

            case R.id.forgotPassword:
                Intent forgotPasswordIntent = new Intent(requireContext(), ForgotPasswordActivity.class);
                getActivity().startActivity(forgotPasswordIntent);
                break;
            case R.id.skipTv:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onGlobalLayout() {
        // The logo shows or hides by how much shorter the container is than the root view; for
        // example, root 1920 and container 1500 give 420 > 300, so the logo is hidden, whereas a
        // container of 1700 gives 220 and the logo shows. This runs on every layout pass.
        if (mainContainer.getRootView().getHeight() - mainContainer.getHeight() > 300) {
            logo.setVisibility(View.GONE);
            dummyLayout.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.VISIBLE);
            dummyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        // The scanned text becomes the username and that field is hidden; the password is cleared
        // and focused, so the watcher disables login until a password is typed.
        emailEt.setText(rawResult.getText());
        scannerView.stopCamera();
        qrScannerDialog.dismiss();
        passwordEt.requestFocus();
        emailEt.setVisibility(View.GONE);
        passwordEt.setText("");
    }

    private void showQrCodeScannerDialog() {
        // Any earlier dialog is closed first, so only one scanner dialog is open at a time.
        if (qrScannerDialog != null) {
            qrScannerDialog.dismiss();
        }
        View view = View.inflate(AppController.getInstance().getApplicationContext(), R.layout.dialog_qr_code_scanner, null);
        qrScannerDialog = new Dialog(requireContext(), R.style.AppTheme);
        qrScannerDialog.setCanceledOnTouchOutside(true);
        // A touch outside or the back key closes the dialog without the cross, so the camera is
        // stopped here too.
        qrScannerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                scannerView.stopCamera();
            }
        });
        qrScannerDialog.setContentView(view);
        ImageView cross = view.findViewById(R.id.cross);
        scannerView.setResultHandler(this);
        scannerView.setAspectTolerance(0.1f);
        scannerView.setAutoFocus(true);
        // From here scannerView is the view inside the dialog layout, and the cross handler,
        // startCamera and permission handling all act on it.
        scannerView = view.findViewById(R.id.scanner_view);
        // The cross stops the camera before closing the dialog.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scannerView.stopCamera();
                qrScannerDialog.dismiss();
            }
        });
        qrScannerDialog.show();
        scannerView.setResultHandler(this);
        scannerView.startCamera();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A coloured status bar needs API 21, hence the guard.
            qrScannerDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            qrScannerDialog.getWindow().setStatusBarColor(Color.parseColor(primaryColor));
        }
    }

    private void getPermission() {
        // The request code 123 must match the case in onRequestPermissionsResult for the answer to
        // be handled.
        if (ContextCompat.checkSelfPermission(AppController.getInstance().getApplicationContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted. Asked through the fragment, so the answer comes back to
            // its onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // An empty result array, as when the request is cancelled, is handled like a
                // denial: the dialog closes and a warning toast shows.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scannerView.startCamera();
                } else {
                    qrScannerDialog.dismiss();
                    Utilities.CustomToast.show(getResources().getString(R.string.camera_permission), Utilities.CustomToast.WARNING);
                }
                return;
            }
        }
    }

    /**
     * Shows the server's failure message in a single-button dialog that only dismisses itself.
     */
    private void setAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A linear scan of the stored students; the first case-insensitive match becomes current with
     * the flag false, where a fresh login passes true, and an empty list returns false.
     */
    private Boolean ifStudentAlreadyExists(String userName) {
        StudentAccountHelper studentAccountHelper = new StudentAccountHelper(requireContext());
        List<Student> studentList = studentAccountHelper.getStudentList();
        for (int i = 0; i < studentList.size(); i++) {
            Student student = studentList.get(i);
            if (student.getUserName().equalsIgnoreCase(userName)) {
                new UserUtil().setCurrentStudent(requireActivity(), student.getStudentDetails(), false);
                return true;
            }
        }
        return false;
    }

}
