/*
 * Tests the wallet sign-up form in KhaltiActivity against the wallet records in server.school. The
 * first test reaches the form the way a user does, from the fees screen. It fills in every field,
 * checks the record stored in "khalti_wallets", and checks that the form is cleared and a
 * thank-you toast is shown. The other two tests build the form directly with a "signup_key" extra.
 * They show that a missing phone number sends nothing, and that a sign-up the server refuses keeps
 * the typed name.
 */
package com.alridex.veda.khalti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.activities.FragmentHostActivity;
import com.alridex.veda.fragment.AccountFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class KhaltiActivityTest extends ServerTest {

    @Before
    public void logInAarav() {
        logIn("aarav");
        // Runs before each test, so every screen the tests build finds aarav logged in and
        // "primaryColor" already stored.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("primaryColor", "#1565C0").apply();
    }

    /**
     * Throws ClassCastException if the id is not an EditText.
     */
    private static void type(KhaltiActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void registersAWalletFromTheFeesScreen() {
        FragmentHostActivity fees = Robolectric.buildActivity(FragmentHostActivity.class, new Intent()
                .putExtra("fragment", AccountFragment.class.getName())).setup().get();
        // The pay card is only shown once the account data has loaded, so the test polls for it
        // before clicking inside it.
        waitFor(() -> fees.findViewById(R.id.payCard).isShown());
        fees.findViewById(R.id.khaltiSignUp).performClick();
        // Builds the form from the exact intent the fees screen started, so every extra the fees
        // screen put on it reaches the form.
        KhaltiActivity form = Robolectric.buildActivity(KhaltiActivity.class, shadowOf(fees).getNextStartedActivity()).setup().get();

        type(form, R.id.fullName, "Sita Sharma");
        type(form, R.id.phone, "9846022222");
        form.findViewById(R.id.male).performClick();
        // Choosing male and then female leaves female, as the stored "gender" shows: the last
        // choice wins.
        form.findViewById(R.id.female).performClick();
        // The email and date of birth are only filled in after this click.
        form.findViewById(R.id.addOtherDetail).performClick();
        type(form, R.id.email, "sita@example.com");
        form.findViewById(R.id.dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from 0, so 2 is March. The field shows "9 Mar, 1985" and the
        // server stores "1985-03-09".
        picker.updateDate(1985, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9 Mar, 1985", ((EditText) form.findViewById(R.id.dob)).getText().toString());
        form.findViewById(R.id.signUp).performClick();

        // The sign-up request answers asynchronously, so the test waits until exactly one wallet
        // is stored.
        waitFor(() -> server.school.getAsJsonArray("khalti_wallets").size() == 1);
        JsonObject wallet = server.school.getAsJsonArray("khalti_wallets").get(0).getAsJsonObject();
        assertEquals("Sita Sharma", wallet.get("name").getAsString());
        assertEquals("9846022222", wallet.get("mobile").getAsString());
        assertEquals("female", wallet.get("gender").getAsString());
        assertEquals("1985-03-09", wallet.get("dob").getAsString());
        // The form is cleared only after the server's answer arrives, so the test waits for the
        // name field to become empty.
        waitFor(() -> ((EditText) form.findViewById(R.id.fullName)).getText().length() == 0);
        assertEquals("Your registration is completed Mr/Mrs Sita Sharma.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameAndPhoneAreRequired() {
        KhaltiActivity form = Robolectric.buildActivity(KhaltiActivity.class, new Intent()
                .putExtra("signup_key", "khalti-signup-key-122")).setup().get();
        type(form, R.id.fullName, "Sita Sharma");
        // The phone field is left empty.
        form.findViewById(R.id.signUp).performClick();
        assertEquals("Name and Phone Number Required!", ShadowToast.getTextOfLatestToast());
        // Nothing was sent: no progress dialog came up.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRefusedSignUpSaysSoAndKeepsTheForm() {
        KhaltiActivity form = Robolectric.buildActivity(KhaltiActivity.class, new Intent()
                .putExtra("signup_key", "not-the-schools-key")).setup().get();
        type(form, R.id.fullName, "Sita Sharma");
        type(form, R.id.phone, "9846022222");
        form.findViewById(R.id.signUp).performClick();
        // Waits for the failure toast, matching its exact text, before checking that the name is
        // kept.
        waitFor(() -> "Registration failed again.Please try again!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sita Sharma", ((EditText) form.findViewById(R.id.fullName)).getText().toString());
    }
}
