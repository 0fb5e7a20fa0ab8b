/*
 * Resets a forgotten password: the user name is checked and a code is sent to the student's
 * mobile, then the code and a new password set it.
 */
package com.alridex.veda.forgotpassword;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.json.ForgotPasswordJson;

/**
 * The form works in two stages on one screen. sendCode reveals the code field, the new-password
 * field and the reset button once a code has been sent, and it locks the user name. resetPassword
 * then sends the name, the code and the new password together.
 */
public class ForgotPasswordActivity extends AppCompatActivity {
    private EditText userNameEt, codeEt, newPasswordEt;
    private Button sendCodeBtn, resetBtn;
    private TextView messageTv;
    /**
     * One ForgotPasswordJson serves all three requests, and each call gets its own
     * JsonResponseHolder for its answer.
     */
    private ForgotPasswordJson forgotPasswordJson = new ForgotPasswordJson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        userNameEt = findViewById(R.id.userNameEt);
        codeEt = findViewById(R.id.codeEt);
        newPasswordEt = findViewById(R.id.newPasswordEt);
        sendCodeBtn = findViewById(R.id.sendCodeBtn);
        resetBtn = findViewById(R.id.resetBtn);
        messageTv = findViewById(R.id.messageTv);
        sendCodeBtn.setOnClickListener(view -> sendCode());
        resetBtn.setOnClickListener(view -> resetPassword());
    }

    private void sendCode() {
        final String userName = userNameEt.getText().toString().trim();
        // The two requests are chained. The SMS request is made only inside the validation
        // callback, after the server answered "true", so a code is never sent for a name that
        // failed validation. An empty name is still sent, and the server's message is shown.
        forgotPasswordJson.request(StaticURL.VALIDATE_USER_NAME, userName, null, null, new JsonResponseHolder() {
            @Override
            public void onResponse(String status, String message) {
                // Any status other than the exact string "true" counts as failure. The server's
                // message is shown and the chain stops there.
                if (!status.equals("true")) {
                    messageTv.setText(message);
                    return;
                }
                forgotPasswordJson.request(StaticURL.FORGOT_PASSWORD_SEND_SMS, userName, null, null, new JsonResponseHolder() {
                    @Override
                    public void onResponse(String status, String message) {
                        messageTv.setText(message);
                        if (status.equals("true")) {
                            // Locking the name field keeps the name that resetPassword reads the
                            // same as the one the code was sent for.
                            userNameEt.setEnabled(false);
                            sendCodeBtn.setVisibility(View.GONE);
                            codeEt.setVisibility(View.VISIBLE);
                            newPasswordEt.setVisibility(View.VISIBLE);
                            resetBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    private void resetPassword() {
        // The name and the code are trimmed, but the new password is not, so leading or trailing
        // spaces become part of it.
        forgotPasswordJson.request(StaticURL.RESET_PASSWORD, userNameEt.getText().toString().trim(), codeEt.getText().toString().trim(),
                newPasswordEt.getText().toString(), new JsonResponseHolder() {
                    @Override
                    public void onResponse(String status, String message) {
                        // On success the activity closes after the toast. On failure it stays open
                        // with the server's message, so the user can correct the code or password
                        // and press reset again.
                        if (status.equals("true")) {
                            Utilities.CustomToast.show(message, Utilities.CustomToast.SUCCESS);
                            finish();
                        } else {
                            messageTv.setText(message);
                        }
                    }
                });
    }
}
