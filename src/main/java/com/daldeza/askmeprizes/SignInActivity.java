/*
 * Signs a user in with email and password, saves the account on the device, and then continues to
 * a pending question or to the profile screen. onSignInButtonPressed shows a blocking progress
 * dialog and sends the credentials through ApiClient. The listener objects built for this activity
 * lead to handleSignInResponse or handleSignInError, and both paths dismiss that dialog. On
 * success, AccountHelper stores the account and token, and UserProfile gets the name and email. A
 * second request fetches rating and points for saveProfilePrefs, and the new-questions alarm is
 * scheduled. pendingQuestion, read from the launching intent, decides where the user lands.
 */
package com.daldeza.askmeprizes;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login screen that offers login via email/password.
 */
public class SignInActivity extends android.support.v7.app.AppCompatActivity {
    // UI references.
    private EditText emailField;
    private EditText passwordField;
    /**
     * Created anew for each sign-in attempt and null before the first one, which is why every
     * dismiss checks for null first.
     */
    private ProgressDialog progressDialog;

    /**
     * The question the user wanted to answer before signing in, or null when sign-in was opened
     * without one.
     */
    private Question pendingQuestion;

    private ApiClient accountApi;

    /**
     * A timeout or missing connection gets a retry toast. Every other failure shows the same
     * sign-in failed dialog, whatever error code the server sent. It also shows it when there is
     * no response body or the body is not JSON.
     */
    void handleSignInError(com.android.volley.VolleyError volleyError) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

        if (volleyError instanceof com.android.volley.TimeoutError || volleyError instanceof com.android.volley.NoConnectionError) {
            Toast.makeText(this,
                    getString(R.string.network_error_prefix) + " and retry.", Toast.LENGTH_LONG).show();
        } else {
            com.android.volley.NetworkResponse response = volleyError.networkResponse;
            try {
                if (response != null) {
                    JSONObject errorResponseObj = new JSONObject(new String(response.data));
                    String error = errorResponseObj.getString("error");
                    if (error.equals("invalid_request"))
                        showSignInFailedDialog();
                    else if (error.equals("invalid_client"))
                        showSignInFailedDialog();
                    else if (error.equals("invalid_grant"))
                        showSignInFailedDialog();
                    else
                        showSignInFailedDialog();
                } else {
                    showSignInFailedDialog();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                showSignInFailedDialog();
            }

            // Printed only for non-network failures; the toast path prints nothing.
            volleyError.printStackTrace();
        }
    }

    /**
     * The dialog has a single neutral OK button, whose listener is a shared instance rather than
     * one built for this activity.
     */
    private void showSignInFailedDialog() {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();

        dialog.setTitle("Unable to sign in");

        dialog.setMessage("Please check your email address and password and try again.");

        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", SignInDialogClickListener.getInstance());

        dialog.show();
    }

    /**
     * Stores the signed-in account, its auth token and profile details locally.
     */
    void handleSignInResponse(JSONObject response) {
        // All three fields are required. A missing one jumps to the catch, which dismisses the
        // dialog and leaves the user on this screen.
        try {
            String authToken = response.getString("access_token");
            String name = response.getString("username");
            String email = response.getString("email_address");
            Log.d("SignInActivity", "Downloaded account with name " + name + ", email " + email);

            // A null result from addAccount counts as failure: no token or profile data is stored,
            // and the screen stays open after the dialog closes.
            if (AccountHelper.addAccount(this, email) != null) {
                AccountHelper.setAuthToken(this, authToken);
                UserProfile preferences = AskMeApplication.getInstance().getProfile();
                preferences.putString("name", name);
                preferences.putString("email", email);
                Log.d("SignInActivity", "Created local account successfully");

                // fetch the profile (rating and points) and store it in the preferences
                this.accountApi.getProfile(this,
                        SignInProfileListener.create(this),
                        SignInErrorIgnoreListener.getInstance());

                // Scheduled only after a successful sign-in. scheduleAlarm leaves an existing
                // alarm alone, so repeated sign-ins do not add alarms.
                NewQuestionsService.scheduleAlarm(this);

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Navigation does not wait for the profile request, so saveProfilePrefs may run
                // after the next screen has opened. With a pending question, the user goes
                // straight to answering it. Otherwise MainActivity opens with the show-profile
                // action, and CLEAR_TOP removes activities above an existing MainActivity.
                if (pendingQuestion != null) {
                    Intent answerQuestionIntent = new Intent(this, AnswerQuestionActivity.class);
                    answerQuestionIntent.putExtra("com.daldeza.askme.QUESTION_DATA", pendingQuestion);
                    startActivity(answerQuestionIntent);
                } else {
                    Intent mainActIntent = new Intent(this, MainActivity.class);
                    mainActIntent.setAction("daldeza.askme.activity.MainActivity.ACTION_SHOW_PROFILE");
                    mainActIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainActIntent);
                }
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("SignInActivity", "Failed to create account for unknown reason");
            }
        } catch (JSONException e1) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            e1.printStackTrace();
        }
    }

    static void onErrorDialogDismissed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Stores rating and points as strings under keys taken from string resources. A missing field
     * throws before anything is written, and a null profile is only logged.
     */
    void saveProfilePrefs(JSONObject profile) {
        try {
            String rating = profile.getString("rating");
            String points = profile.getString("points");
            UserProfile preferences = AskMeApplication.getInstance().getProfile();

            if (preferences != null) {
                preferences.putString(getString(R.string.rating_prefs_key), rating);
                preferences.putString(getString(R.string.points_prefs_key), points);
            } else {
                Log.e("SignInActivity", "Error: No profile preferences found; do you have an account?");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void logSignInError(com.android.volley.VolleyError error) {
        Log.w("SignInActivity", error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when sign-in was started without a question.
        this.pendingQuestion = (Question) getIntent().getSerializableExtra("com.daldeza.askme.QUESTION_DATA");
        this.accountApi = AskMeApplication.getInstance().createDefaultApiClient();

        // Set up the login form.
        setContentView(R.layout.activity_sign_in);
        emailField = (EditText) findViewById(R.id.edit_email);
        passwordField = (EditText) findViewById(R.id.edit_password);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        if(myToolbar != null) {
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Logs a SignIn event each time the screen is created.
        com.b.a.AnalyticsAgent.logEvent("SignIn");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            default:
                break;
        }

        // The switch has no cases, so every item, including the up arrow, goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public void onSignInButtonPressed(final View view) {
        // A new non-cancelable dialog on each press stays up until a callback dismisses it, so the
        // form cannot be sent again in the meantime.
        this.progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Signing in...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        // Email and password are sent exactly as typed; this screen does not check their format
        // first.
        this.accountApi.signIn(
                emailField.getText().toString(),
                passwordField.getText().toString(),
                        SignInResponseListener.create(this),
                        SignInErrorListener.create(this));
    }
}
