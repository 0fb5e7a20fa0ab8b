/*
 * Tests the Profile screen: the rows its list shows, logging out a student the server lists as
 * disabled, and the profile-change dialog that sends a complaint with a photo. A @Before method
 * stores a primary colour and keeps the default preferences in `preferences`.
 * `ComplaintTabsTest.texts` gives the shown texts, each followed by a newline, as the assertions
 * expect.
 */
package com.alridex.veda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.fragment.ComplaintTabsTest;
import com.alridex.veda.helper.CustomCameraActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class ProfileTest extends ServerTest {

    private SharedPreferences preferences;

    @Before
    public void storeTheme() {
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putString("primaryColor", "#1565C0").apply();
    }

    @Test
    public void showsTheStudentAndTheParents() {
        logIn("aarav");
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        RecyclerView list = profile.findViewById(R.id.rvProfileView);
        // 26 items means the profile has loaded.
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        // A height of 20000 lays out all 26 rows, so every text is included.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        String shown = ComplaintTabsTest.texts(list);
        // The joined text is passed as the failure message, so a failing check prints what was
        // shown.
        assertTrue(shown, shown.startsWith("Aarav Sharma\nClass Ten - A\nRoll no. 7\nLakeside, Pokhara\nStudent\nID\naarav\n"));
        assertTrue(shown, shown.contains("Father\nRamesh Sharma\nTeacher\n9846011111\nOffice\nPokhara Campus\n"));
        assertTrue(shown, shown.endsWith("Office phone\n061-520777\n"));
    }

    @Test
    public void logsOutAStudentTheSchoolDisabled() {
        logIn("aarav");
        // The server marks 5001 disabled after login, so opening the profile must log the student
        // out.
        server.school.getAsJsonArray("disabled_students").add(new JsonPrimitive("5001"));
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        waitFor(() -> !preferences.getBoolean("loggedInaarav", false));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", server.school.getAsJsonArray("logouts").get(0).getAsString());
    }

    @Test
    public void aComplaintRefusedForAnEmptyDescriptionCanBeSentAgain() {
        logIn("aarav");
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        profile.findViewById(R.id.ivProfileEdit).performClick();
        View submit = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.submitBtn);
        // Submitting with no description must leave the button enabled, so the user can send
        // again.
        submit.performClick();
        assertTrue(submit.isEnabled());
    }

    @Test
    public void sendsAProfileChangeWithAPicture() throws Exception {
        logIn("aarav");
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        profile.findViewById(R.id.ivProfileEdit).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView pictures = dialog.findViewById(R.id.recycler_view_new_style);
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1080, 200);
        // The first picture tile opens `CustomCameraActivity`.
        pictures.getChildAt(0).performClick();
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(CustomCameraActivity.class.getName(), camera.getComponent().getClassName());

        File photo = new File(profile.getCacheDir(), "photo.jpg");
        // A 1600 by 900 black JPEG is written to the cache dir with `ImageIO`, to stand as the
        // photo taken.
        ImageIO.write(new BufferedImage(1600, 900, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ArrayList<Uri> taken = new ArrayList<>();
        taken.add(Uri.fromFile(photo));
        // Returns the camera result to the profile with the photo's URI list under "intent_path".
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", taken));
        ((EditText) dialog.findViewById(R.id.txt_description)).setText("My phone number is now 9846099999.");
        dialog.findViewById(R.id.submitBtn).performClick();
        // A third complaint means the new one was appended after the two already in the data.
        waitFor(() -> server.school.getAsJsonArray("complaints").size() == 3);

        JsonObject sent = server.school.getAsJsonArray("complaints").get(2).getAsJsonObject();
        assertEquals("Change in profile", sent.get("complain_type").getAsString());
        String url = sent.getAsJsonArray("files").get(0).getAsString();
        // The stored file's key is the URL's part after "/files/". A length other than the photo's
        // shows the upload is not the photo's bytes as they were.
        byte[] file = server.files.get(url.substring(url.indexOf("/files/") + "/files/".length()));
        assertTrue(file.length > 0 && file.length != photo.length());
    }
}
