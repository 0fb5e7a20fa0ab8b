/*
 * Tests that CustomCameraActivity sends image capture to a camera app, with a FileProvider Uri for
 * the photo file, and returns the photo's Uri in a one-item "intent_path" list when the capture
 * succeeds, or only a cancelled result. Before each test, a camera app is registered for
 * ACTION_IMAGE_CAPTURE, the activity is started, and the capture intent it fired is kept for the
 * tests to answer.
 */
package com.alridex.veda.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomCameraActivityTest {

    private CustomCameraActivity activity;
    /**
     * The capture request that the activity started during setup; the tests answer it with
     * receiveResult.
     */
    private Intent capture;

    @Before
    public void startTheCameraApp() throws Exception {
        // FileProvider keeps each authority's folders for the process; each test has new folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection must make it accessible before it can be read and
        // cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Registers a ResolveInfo for ACTION_IMAGE_CAPTURE, so the package manager finds an app
        // that can handle the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        activity = Robolectric.buildActivity(CustomCameraActivity.class).setup().get();
        capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
    }

    @Test
    public void returnsThePathOfThePhotoTheCameraAppTook() throws Exception {
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.alridex.maitrischool.provider", output.getAuthority());
        // The camera app writes the photo into the file that the Uri grants it.
        File granted = new File(activity.currentPhotoPath);
        assertEquals(granted.getName(), output.getLastPathSegment());
        Files.write(granted.toPath(), new byte[]{9, 8, 7});
        // The result data is null, so the activity can find the photo only through the file it
        // created, not through the returned intent.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<Uri> paths = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("intent_path");
        assertEquals(1, paths.size());
        assertArrayEquals(new byte[]{9, 8, 7}, Files.readAllBytes(new File(paths.get(0).getPath()).toPath()));
    }

    @Test
    public void returnsNothingWhenThePhotoIsCancelled() {
        // A cancelled capture must finish the activity with RESULT_CANCELED.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
