/*
 * Tests the login screen and the screens it leads to against the test server. Most tests build
 * LoginActivity, fill its fields through type, tap a view, and then wait for the activity to
 * finish, a dialog to appear or an intent to start. Scanner tests read the opened camera from a
 * private field of the library view by reflection and check that every way of closing a scanner
 * releases it. Password reset and the privacy-policy link are checked through their own screens.
 */
package com.alridex.veda.combinedAppLogin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.activities.HomeActivity;
import com.alridex.veda.activities.LoginActivity;
import com.alridex.veda.activities.WebActivity;
import com.alridex.veda.forgotpassword.ForgotPasswordActivity;
import com.alridex.veda.fragment.BottomSheetQrCodeFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;

public class CombinedLogInFragmentTest extends ServerTest {

    private LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(LoginActivity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.userNameET)).setText(userName);
        ((EditText) login.findViewById(R.id.passwordEt)).setText(password);
    }

    /**
     * Takes the next start recorded on the application rather than on one activity, and gives null
     * when none is left, as the privacy test checks at the end.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logsInWithTheRightPasswordAndStoresTheStudent() {
        LoginActivity login = openLogin();
        View button = login.findViewById(R.id.btn_login);
        // The button cannot be used while the user name or password is empty; it works only once
        // both are filled.
        assertFalse(button.isEnabled());
        type(login, "aarav", "");
        assertFalse(button.isEnabled());
        type(login, "aarav", "aarav123");
        button.performClick();
        waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(login);
        assertEquals("aarav", preferences.getString("userName", ""));
        // The public key and the app user id come from the server's answer for this student.
        assertEquals("pk-5001-aarav", preferences.getString("publicKey", ""));
        assertEquals("5001", preferences.getString("app_user_id", ""));
        assertEquals("Ten", preferences.getString("class", ""));
        // Login sets a per-user flag whose key is loggedIn followed by the user name.
        assertTrue(preferences.getBoolean("loggedInaarav", false));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLoginButtonShowsTheSchoolsColour() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("primaryColor", "#1565C0").apply();
        // visible() attaches and lays out the window, giving the button the width and height the
        // bitmap needs.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        type(login, "aarav", "aarav123");
        View button = login.findViewById(R.id.btn_login);
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        // The pixel is sampled 10 pixels in from the left edge at mid-height, inside the button's
        // fill.
        assertEquals(Color.parseColor("#1565C0"), bitmap.getPixel(10, button.getHeight() / 2));
    }

    @Test
    public void showsTheServersMessageForAWrongPassword() {
        LoginActivity login = openLogin();
        type(login, "aarav", "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The error arrives asynchronously, so the test polls for the dialog text instead of
        // reading it once.
        waitFor(() -> !login.isFinishing() && ShadowDialog.getLatestDialog() != null
                && "The user name or password is wrong.".equals(String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aStudentLoggedInBeforeLogsInAgainWithoutNetwork() {
        logIn("priya");
        server.stop();
        LoginActivity login = openLogin();
        // An upper-case user name with any password still logs in offline, and the stored user
        // name remains the lower-case form.
        type(login, "PRIYA", "anything");
        login.findViewById(R.id.btn_login).performClick();
        // No waiting is needed because the offline path finishes the activity within the click.
        assertTrue(login.isFinishing());
        assertEquals("priya", PreferenceManager.getDefaultSharedPreferences(login).getString("userName", ""));
    }

    @Test
    public void aScannedCodeFillsTheUserNameAndTheScannerSheetOpens() {
        LoginActivity login = openLogin();
        CombinedLogInFragment fragment = (CombinedLogInFragment) login.getSupportFragmentManager().findFragmentById(R.id.loginContainer);
        login.findViewById(R.id.llScan).performClick();
        // Calls the scan callback directly with what a QR code carrying the user name would give.
        fragment.handleResult(new Result("aarav", null, null, BarcodeFormat.QR_CODE));
        EditText userName = login.findViewById(R.id.userNameET);
        assertEquals("aarav", userName.getText().toString());
        // After a scan, the user name field is filled in and hidden.
        assertEquals(View.GONE, userName.getVisibility());

        BottomSheetQrCodeFragment sheet = BottomSheetQrCodeFragment.getInstance(login);
        sheet.show();
        assertTrue(sheet.isShowing());
    }

    /** The camera the dialog's scanner has opened, once its opening thread has handed it over. */
    private static Camera openedCamera(Dialog dialog) {
        BarcodeScannerView scanner = dialog.findViewById(R.id.scanner_view);
        waitFor(() -> cameraWrapper(scanner) != null);
        return cameraWrapper(scanner).mCamera;
    }

    private static CameraWrapper cameraWrapper(BarcodeScannerView scanner) {
        try {
            // The wrapper is a private field of the library view and stays null until the camera
            // has been handed over.
            Field wrapper = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
            wrapper.setAccessible(true);
            return (CameraWrapper) wrapper.get(scanner);
        } catch (ReflectiveOperationException e) {
            // Turns a missing or inaccessible field into a test failure rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aDeniedCameraClosesTheScanner() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.llScan).performClick();
        Dialog scanner = ShadowDialog.getLatestDialog();
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // Answers the camera request as denied, which must dismiss the scanner dialog.
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(scanner.isShowing());
    }

    @Test
    public void theScannersLetTheCameraGoWhenTheyClose() {
        LoginActivity login = openLogin();
        CombinedLogInFragment fragment = (CombinedLogInFragment) login.getSupportFragmentManager().findFragmentById(R.id.loginContainer);
        login.findViewById(R.id.llScan).performClick();
        Camera camera = openedCamera(ShadowDialog.getLatestDialog());
        fragment.handleResult(new Result("aarav", null, null, BarcodeFormat.QR_CODE));
        // A scan result must release the camera the first dialog opened.
        assertTrue(shadowOf(camera).isReleased());

        login.findViewById(R.id.llScan).performClick();
        Dialog scanner = ShadowDialog.getLatestDialog();
        camera = openedCamera(scanner);
        scanner.cancel();
        // Running the queued main-looper work lets the cancel's handling release the camera before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(camera).isReleased());

        BottomSheetQrCodeFragment sheet = BottomSheetQrCodeFragment.getInstance(login);
        sheet.show();
        camera = openedCamera(sheet);
        sheet.cancel();
        // The bottom sheet releases its camera on cancel with no looper idling beforehand.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void resetsAForgottenPasswordWithTheTextedCode() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.userNameEt)).setText("nobody");
        forgot.findViewById(R.id.sendCodeBtn).performClick();
        TextView message = forgot.findViewById(R.id.messageTv);
        waitFor(() -> message.length() > 0);
        // An unknown user name is reported in the message view.
        assertEquals("No user has this user name.", message.getText().toString());

        ((EditText) forgot.findViewById(R.id.userNameEt)).setText("aarav");
        forgot.findViewById(R.id.sendCodeBtn).performClick();
        waitFor(() -> forgot.findViewById(R.id.resetBtn).getVisibility() == View.VISIBLE);
        ((EditText) forgot.findViewById(R.id.codeEt)).setText("000000");
        ((EditText) forgot.findViewById(R.id.newPasswordEt)).setText("newpass1");
        forgot.findViewById(R.id.resetBtn).performClick();
        // A code other than the one the server issued is refused with this message.
        waitFor(() -> message.getText().toString().equals("The code is wrong."));

        // The real code is read from what the server stored for this user when the code was sent.
        String code = server.school.getAsJsonObject("reset_codes").get("aarav").getAsString();
        ((EditText) forgot.findViewById(R.id.codeEt)).setText(code);
        forgot.findViewById(R.id.resetBtn).performClick();
        waitFor(forgot::isFinishing);
        // A successful reset finishes the screen and changes the password stored on the server.
        assertEquals("newpass1", server.studentByUserName("aarav").get("password").getAsString());
    }

    @Test
    public void opensThePrivacyPolicyFromTheServer() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.privacyPolicy).performClick();
        Intent intent = nextStarted();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The web screen loads the policy from the test server's privacy-policy path.
        assertEquals(server.url() + "/school/json/privacyPolicy/202",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The tap started exactly one activity.
        assertNull(nextStarted());
    }
}
