/*
 * Hosts the login form, with a link to sign up below it.
 */
package com.alridex.veda.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alridex.veda.R;
import com.alridex.veda.combinedAppLogin.CombinedLogInFragment;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // On recreation, the fragment manager restores the existing form. Adding it only when
        // there is no saved state avoids two stacked login forms.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.loginContainer, new CombinedLogInFragment()).commit();
        }
        // SignUpActivity finishes itself after a successful sign-up, which returns the user to
        // this screen.
        findViewById(R.id.signUpTv).setOnClickListener(view -> startActivity(new Intent(this, SignUpActivity.class)));
    }
}
