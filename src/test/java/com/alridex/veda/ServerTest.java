/*
 * Base of the tests that talk to the stand-in school server: starts it on a free port, points
 * the app at it through veda.server, and runs the main looper until an answer has arrived.
 */
package com.alridex.veda;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start();
        System.setProperty("veda.server", server.url());
    }

    @After
    public void stopServer() {
        AppController.getInstance().getRequestQueue().stop();
        server.stop();
    }

    /** Makes the student current as a login does, with the login data the server holds. */
    protected void logIn(String userName) {
        JsonObject data = server.studentByUserName(userName).deepCopy();
        data.remove("password");
        new UserUtil().setCurrentStudent(Robolectric.buildActivity(Activity.class).create().get(), data.toString(), true);
    }

    /** Runs the main looper until done holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's answer");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
