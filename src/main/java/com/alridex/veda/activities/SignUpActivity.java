/*
 * Registers a new user with name, email, mobile and password; the email is then the user name
 * to log in with.
 */
package com.alridex.veda.activities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.FormValidation;
import com.alridex.veda.json.SignUpJson;

public class SignUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        EditText nameEt = findViewById(R.id.nameEt);
        EditText emailEt = findViewById(R.id.emailEt);
        EditText mobileEt = findViewById(R.id.mobileEt);
        EditText passwordEt = findViewById(R.id.passwordEt);
        EditText confirmPasswordEt = findViewById(R.id.confirmPasswordEt);
        // Read once, when the screen is created; it is an empty string if never stored.
        String regId = PreferenceManager.getDefaultSharedPreferences(this).getString("registration_id", "");
        findViewById(R.id.signUpBtn).setOnClickListener(view -> {
            // FormValidation alone decides whether the request is sent. The fields are then read
            // again to build the request.
            if (new FormValidation().signUpValidation(nameEt, emailEt, mobileEt, passwordEt, confirmPasswordEt, AppConstants.appId, "android", regId)) {
                new SignUpJson(this, nameEt.getText().toString(), emailEt.getText().toString(), mobileEt.getText().toString(),
                        passwordEt.getText().toString(), AppConstants.appId, "android", regId).signUpRequest((status, message) -> {
                    // On success, a toast shows and the screen closes back to login. On failure, a
                    // dialog shows and the form stays filled so it can be corrected.
                    if (status.equals("true")) {
                        Utilities.CustomToast.show(message, Utilities.CustomToast.SUCCESS);
                        finish();
                    } else {
                        // A null listener means the OK button only dismisses the dialog.
                        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).show();
                    }
                });
            }
        });
    }
}
