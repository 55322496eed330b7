/*
 * Runs each test in Robolectric on a fixed 360x640dp screen against a local ApiServer loaded with
 * sample data. Before a test it starts the server and puts its URL in the askme.api.url system
 * property; after the test it stops the server and clears the property. Subclasses reach the
 * running server through the protected field and share static helpers. waitFor pumps the main
 * looper until a condition holds, and signIn and signInAs drive the sign-in screen the way a user
 * would.
 */
package com.daldeza.askmeprizes;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiServer;

/** Runs the app in Robolectric against the API server stand-in, started on 127.0.0.1 for each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    /**
     * A new server is created before each test; subclasses may stop it or swap it for another, and
     * stopServer stops whichever instance the field holds.
     */
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(ApiServer.sampleData());
        System.setProperty("askme.api.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("askme.api.url");
    }

    /** Runs the main looper, where the app's network answers arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // There are at most 300 rounds of 20 ms of looper time plus 20 ms of real sleep, which
        // gives about 6 s of each before the test fails.
        for (int i = 0; i < 300; i++) {
            // idleFor moves the Robolectric clock and runs the main-looper tasks that fall due;
            // the real sleep gives background network threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Signs in through the sign-in screen, as a user does. */
    protected static SignInActivity signIn(String email, String password) {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        type(activity, R.id.edit_email, email);
        type(activity, R.id.edit_password, password);
        // The press returns at once with the request still in flight, so callers that need the
        // profile must wait for it.
        activity.onSignInButtonPressed(null);
        return activity;
    }

    protected static void signInAs(String email, String password) {
        signIn(email, password);
        // The profile is checked for null first, so the points lookup runs only on an existing
        // profile.
        waitFor(() -> AskMeApplication.getInstance().getProfile() != null
                && AskMeApplication.getInstance().getProfile().getString("points", null) != null);
    }

    protected static String text(Activity activity, int id) {
        // This throws if the id is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
