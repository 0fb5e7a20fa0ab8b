/*
 * Covers flows from `HomeActivity` and the login and sign-up screens: logging out one of two
 * stored students, signing up and then logging in with the new account, the weekly device report,
 * and a sign-up that cannot reach the server. `openHome` builds `HomeActivity` and lays out its
 * menu so `entry` can find a row by its visible name. Tests check default preferences, the student
 * list from `StudentAccountHelper`, and the arrays the fake server appends to.
 */
package com.alridex.veda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.helper.StudentAccountHelper;
import com.alridex.veda.model.Student;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class HomeActivityTest extends ServerTest {

    private HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.menuRecyclerView);
        menu.measure(0, 0);
        // A 4000-pixel height gives every menu entry a view for `entry` to search.
        menu.layout(0, 0, 1080, 4000);
        return home;
    }

    private RecyclerView.ViewHolder entry(HomeActivity home, int name) {
        RecyclerView menu = home.findViewById(R.id.menuRecyclerView);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView menuName = menu.getChildAt(i).findViewById(R.id.menuName);
            if (menuName.getText().toString().equals(home.getString(name))) {
                return menu.getChildViewHolder(menu.getChildAt(i));
            }
        }
        throw new AssertionError("no menu entry " + home.getString(name));
    }

    @Test
    public void logOutClearsTheStudentAndReturnsToLogin() {
        logIn("priya");
        // Two students are stored, so logging out Aarav must leave only Priya.
        logIn("aarav");
        HomeActivity home = openHome();
        entry(home, R.string.logOut).itemView.performClick();
        waitFor(home::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips intents for `HomeActivity` started during logout until the next other screen.
        while (next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(home);
        assertFalse(preferences.getBoolean("loggedInaarav", false));
        assertEquals("", preferences.getString("publicKey", ""));
        // The server must have logged a logout for app user id 5001.
        assertEquals("5001", server.school.getAsJsonArray("logouts").get(0).getAsString());
        List<Student> kept = new StudentAccountHelper(home).getStudentList();
        assertEquals(1, kept.size());
        assertEquals("priya", kept.get(0).getUserName());

        // After logout, a wrong password must bring up the error dialog and keep the login screen
        // open.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userNameET)).setText("aarav");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "The user name or password is wrong."
                .equals(String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())));
        assertFalse(login.isFinishing());
    }

    @Test
    public void signsUpThenLogsInWithTheNewAccount() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) signUp.findViewById(R.id.nameEt)).setText("Kiran Thapa");
        ((EditText) signUp.findViewById(R.id.emailEt)).setText("kiran@example.com");
        ((EditText) signUp.findViewById(R.id.mobileEt)).setText("9800000001");
        signUp.findViewById(R.id.signUpBtn).performClick();
        // Validation errors are written into the field as its text, so the test reads them with
        // `getText`, spelled as the app writes them.
        assertEquals("pasword cannot be empty", ((EditText) signUp.findViewById(R.id.passwordEt)).getText().toString());
        ((EditText) signUp.findViewById(R.id.passwordEt)).setText("secret1");
        ((EditText) signUp.findViewById(R.id.confirmPasswordEt)).setText("secret2");
        signUp.findViewById(R.id.signUpBtn).performClick();
        assertEquals("password not matched!", ((EditText) signUp.findViewById(R.id.confirmPasswordEt)).getText().toString());

        ((EditText) signUp.findViewById(R.id.confirmPasswordEt)).setText("secret1");
        // With matching passwords, the sign-up finishes.
        signUp.findViewById(R.id.signUpBtn).performClick();
        waitFor(signUp::isFinishing);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userNameET)).setText("kiran@example.com");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("Kiran Thapa", PreferenceManager.getDefaultSharedPreferences(login).getString("name", ""));
    }

    @Test
    public void sendsTheDeviceReportOnceAWeek() {
        logIn("aarav");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A stored report dated 2020 is old enough that opening home sends it. The key is then
        // removed and the server holds one report.
        preferences.edit().putString("deviceInfoISP", "{\"dateandtime\":\"2020-01-01 10:00:00\",\"data\":[]}").apply();
        openHome();
        waitFor(() -> server.school.getAsJsonArray("device_reports").size() == 1 && !preferences.contains("deviceInfoISP"));

        // The next two opens store data instead of sending it. Two "connectionType" entries split
        // the string into 3 parts, and the server count stays 1.
        openHome();
        waitFor(() -> preferences.contains("deviceInfoISP"));
        openHome();
        waitFor(() -> preferences.getString("deviceInfoISP", "").split("connectionType").length == 3);
        assertEquals(1, server.school.getAsJsonArray("device_reports").size());
    }

    @Test
    public void aSignUpThatCannotReachTheSchoolSaysSo() {
        // With the server stopped, sign-up must show the network dialog and stay open.
        server.stop();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) signUp.findViewById(R.id.nameEt)).setText("Kiran Thapa");
        ((EditText) signUp.findViewById(R.id.emailEt)).setText("kiran@example.com");
        ((EditText) signUp.findViewById(R.id.mobileEt)).setText("9800000001");
        ((EditText) signUp.findViewById(R.id.passwordEt)).setText("secret1");
        ((EditText) signUp.findViewById(R.id.confirmPasswordEt)).setText("secret1");
        signUp.findViewById(R.id.signUpBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "Network error, please try again"
                .equals(String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())));
        assertFalse(signUp.isFinishing());
    }
}
