/*
 * Drives sign-up and sign-in through the real activities against the base class's test server.
 * Each test then checks the account, auth token, stored profile, next started activity, or dialog
 * and toast texts. The error cases include local form checks, server refusals, bodies that are not
 * JSON, and a stopped server. The last test checks that the authenticator service answers the
 * account manager's bind.
 */
package com.daldeza.askmeprizes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {
    /**
     * The action that MainActivity's intent must carry after a successful sign-in or sign-up.
     */
    static final String SHOW_PROFILE = "daldeza.askme.activity.MainActivity.ACTION_SHOW_PROFILE";
    Application app = RuntimeEnvironment.getApplication();

    static String dialog() {
        // Reads the latest dialog's message; it throws if no dialog has been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Fills in the name Zoe and presses the button with a null view, so the handler must not need
     * its view.
     */
    SignUpActivity signUp(Intent intent, String email, String password) {
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        type(a, R.id.edit_name, "Zoe");
        type(a, R.id.edit_email, email);
        type(a, R.id.edit_password, password);
        a.onSignUpButtonPressed(null);
        return a;
    }

    String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Gives, for example, ".MainActivity " followed by SHOW_PROFILE.
        return next.getComponent().getShortClassName() + " " + next.getAction();
    }

    @Test
    public void signUpCreatesAccountAndShowsProfile() {
        SignUpActivity a = signUp(null, "zoe@mail.example", "secret9");
        waitFor(() -> AccountHelper.hasAccount(app));
        assertNotNull(AccountHelper.getAuthToken(app, AccountHelper.PARAM_AUTHTOKEN));
        UserProfile p = AskMeApplication.getInstance().getProfile();
        assertEquals("Zoe zoe@mail.example", p.getString("name", null) + " " + p.getString("email", null));
        assertEquals(".MainActivity " + SHOW_PROFILE, started(a));
        // The server keeps the name typed into the form as username.
        assertEquals("Zoe", server.user("zoe@mail.example").optString("username"));
    }

    @Test
    public void signUpWithPendingQuestionOpensIt() {
        Question q = new Question(3, 100, "math", "200", "points", null, null, null, 600, false);
        // A pending question in the intent sends the new user to answer it instead of to the
        // profile.
        SignUpActivity a = signUp(new Intent().putExtra("com.daldeza.askme.QUESTION_DATA", q), "zoe@mail.example", "secret9");
        waitFor(() -> AccountHelper.hasAccount(app));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AnswerQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, ((Question) next.getSerializableExtra("com.daldeza.askme.QUESTION_DATA")).id);
    }

    @Test
    public void signUpMistakesAndErrors() {
        SignUpActivity a = signUp(null, "zoe@mail", "secret9");
        // The dialog is checked without waiting, so email validation happens before any request is
        // sent.
        assertEquals("Please enter a valid email address.", dialog());
        signUp(null, "zoe@mail.example", "12345");
        // "12345" has 5 characters, one short of the minimum of 6.
        assertEquals("Your password must contain at least 6 characters.", dialog());
        signUp(null, "ada@mail.example", "secret9");
        waitFor(() -> dialog().equals("Your email address is already registered."));
        // A body that is not JSON gives the generic message.
        a.handleSignUpError(new VolleyError(new NetworkResponse("Bad Gateway".getBytes()))); // not JSON
        assertEquals("An unknown error has occurred.", dialog());
        // None of the failed attempts created zoe on the server.
        assertNull(server.user("zoe@mail.example"));
        // Once the server stops, the network-error toast appears and no account is added.
        server.stop();
        signUp(null, "zoe@mail.example", "secret9");
        waitFor(() -> (ShadowToast.getTextOfLatestToast() + "").endsWith(" and retry."));
        assertFalse(AccountHelper.hasAccount(app));
        a.findViewById(R.id.create_account_para2).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInStoresAccountTokenAndProfile() {
        SignInActivity a = signIn("ada@mail.example", "secret1");
        // Waits for the points as well, since the account can exist before the profile is stored.
        waitFor(() -> AccountHelper.hasAccount(app) && AskMeApplication.getInstance().getProfile().getString("points", null) != null);
        assertNotNull(AccountHelper.getAuthToken(app, AccountHelper.PARAM_AUTHTOKEN));
        UserProfile p = AskMeApplication.getInstance().getProfile();
        // The test server's Ada profile: rating 4.5, 2400 points.
        assertEquals("Ada ada@mail.example 4.5 2400", p.getString("name", null) + " " + p.getString("email", null)
                + " " + p.getString("rating", null) + " " + p.getString("points", null));
        assertEquals(".MainActivity " + SHOW_PROFILE, started(a));
    }

    @Test
    public void signInFailures() {
        // A body that is not JSON at sign-in still gets the credentials message, unlike at
        // sign-up.
        Robolectric.setupActivity(SignInActivity.class).handleSignInError(new VolleyError(new NetworkResponse("Bad Gateway".getBytes())));
        assertTrue(dialog().startsWith("Please check your email address and password"));
        signIn("ada@mail.example", "wrong");
        waitFor(() -> dialog().startsWith("Please check your email address and password"));
        server.stop();
        signIn("ada@mail.example", "secret1");
        waitFor(() -> (ShadowToast.getTextOfLatestToast() + "").endsWith(" and retry."));
        assertFalse(AccountHelper.hasAccount(app));
    }

    @Test
    public void authenticatorServiceIsBoundByAccountManager() throws Exception {
        // The intent the account manager uses to bind an authenticator, limited to this app's
        // package.
        Intent bind = new Intent("android.accounts.AccountAuthenticator").setPackage(app.getPackageName());
        assertEquals(AskMeAuthenticatorService.class.getName(),
                app.getPackageManager().queryIntentServices(bind, 0).get(0).serviceInfo.name);
        assertEquals("android.accounts.IAccountAuthenticator",
                Robolectric.buildService(AskMeAuthenticatorService.class).create().get().onBind(bind).getInterfaceDescriptor());
    }
}
