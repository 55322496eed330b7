/*
 * Creates an account from name, email and password, then signs in with the same password to obtain
 * an auth token. It finishes like sign-in: the account is stored, the alarm is scheduled, and the
 * user moves to the pending question or the profile screen. onSignUpButtonPressed checks the
 * fields locally, shows a progress dialog and calls signUp. onEmailResponse takes a reply carrying
 * email_address and starts the sign-in, and handleAccountCreated takes the token reply.
 * handleSignUpError and logSignUpError handle failures, turning known server error codes into
 * specific dialogs. Users who already have an account can switch to SignInActivity with the
 * pending question kept.
 */
package com.daldeza.askmeprizes;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends android.support.v7.app.AppCompatActivity {

    private EditText nameField;
    private EditText emailField;
    private EditText passwordField;
    /**
     * Null until the first valid submission, which is why every dismiss checks for null first.
     */
    private ProgressDialog progressDialog;

    /**
     * Passed on to SignInActivity or AnswerQuestionActivity so the chosen question survives
     * account creation.
     */
    private Question pendingQuestion;

    private ApiClient accountApi;

    /**
     * Forwards the pending question only when there is one. NO_HISTORY keeps the sign-in screen
     * out of the back stack once the user leaves it.
     */
    void openSignIn(View v) {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        if (pendingQuestion != null) {
            intent.putExtra("com.daldeza.askme.QUESTION_DATA", pendingQuestion);
        }
        startActivity(intent);
    }

    /**
     * Dismissing can throw IllegalArgumentException when the dialog's window is no longer
     * attached, so that exception is caught and printed. After that, three server codes get their
     * own dialogs. Any other code, no body, or a body that is not JSON gets the unknown-error
     * dialog.
     */
    void handleSignUpError(com.android.volley.VolleyError error) {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        }

        // Timeouts and missing connections show a retry toast instead of a dialog.
        if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            Toast.makeText(this, getString(R.string.network_error_prefix) + " and retry.", Toast.LENGTH_LONG).show();
        } else {
            com.android.volley.NetworkResponse response = error.networkResponse;
            try {
                if (response != null) {
                    JSONObject errorResponseObj = new JSONObject(new String(response.data));
                    String errorMsg = errorResponseObj.getString("error");
                    if (errorMsg.equals("user_already_registered")) {
                        showAlreadyRegisteredDialog();
                    } else if (errorMsg.equals("email_address_invalid")) {
                        showInvalidEmailDialog();
                    } else if (errorMsg.equals("password_too_short")) {
                        showShortPasswordDialog();
                    } else {
                        showUnknownErrorDialog();
                    }
                } else {
                    showUnknownErrorDialog();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                showUnknownErrorDialog();
            }
        }
    }

    /**
     * Signs in with the email returned by the server and the password still in the form. If
     * email_address is missing, the dialog is dismissed and the flow stops on this screen.
     */
    void onEmailResponse(JSONObject response) {
        try {
            String email = response.getString("email_address");
            Log.d("SignUpActivity", "Email Address: " + email);

            // The follow-up sign-in uses listener objects separate from the ones for the sign-up
            // request.
            this.accountApi.signIn(
                    email,
                    passwordField.getText().toString(),
                    SignUpDataListener.create(this),
                    SignUpFailureListener.create(this));
        } catch (JSONException e) {
            e.printStackTrace();
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        }
    }

    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Only the length is checked: "abcdef" passes and "abcde" fails, whatever the characters.
     */
    public static final boolean isValidPassword(String target) {
        return target.length() >= 6;
    }

    /**
     * Dismisses and toasts like handleSignUpError. For other failures, it only logs the server's
     * error field when one is readable and prints the error, with no dialog.
     */
    void logSignUpError(com.android.volley.VolleyError error) {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        }

        if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
            Toast.makeText(this, getString(R.string.network_error_prefix) + " and retry.", Toast.LENGTH_LONG).show();
        } else {
            com.android.volley.NetworkResponse response = error.networkResponse;
            if (response != null) {
                try {
                    JSONObject errorResponseObj = new JSONObject(new String(response.data));
                    String errorMsg = errorResponseObj.getString("error");
                    Log.e("SignUpActivity", errorMsg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            error.printStackTrace();
        }
    }

    /**
     * The token comes from the response, but name and email are read back from the form. The
     * fields must therefore still hold what was submitted.
     */
    void handleAccountCreated(JSONObject response) {
        try {
            String authToken = response.getString("access_token");
            String name = nameField.getText().toString();
            String email = emailField.getText().toString();

            // A null result from addAccount stores nothing and leaves the user here once the
            // dialog closes.
            if (AccountHelper.addAccount(this, email) != null) {
                // save name, email and auth token locally
                AccountHelper.setAuthToken(this, authToken);
                UserProfile prefs = AskMeApplication.getInstance().getProfile();
                prefs.putString("name", name);
                prefs.putString("email", email);
                Log.d("SignUpActivity", "Created account successfully");

                // scheduleAlarm leaves an existing alarm in place, so an account created after an
                // earlier sign-in does not add a second one.
                NewQuestionsService.scheduleAlarm(this);

                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }

                // With a pending question, the user goes straight to answering it. Otherwise
                // MainActivity opens with the show-profile action, and CLEAR_TOP removes
                // activities above an existing MainActivity.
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
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                Log.e("SignUpActivity", "Failed to create account for unknown reason");
            }
        } catch (JSONException e1) {
            // A reply without access_token ends here, with the dialog dismissed and no account
            // stored.
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            e1.printStackTrace();
        }
    }

    /**
     * Each of these static helpers only dismisses the dialog it is given.
     */
    static void onEmailErrorDismissed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    static void onPasswordErrorDismissed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    static void onAlreadyRegisteredDismissed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    static void onUnknownErrorDismissed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Shown both by the local check before submitting and by the server's email_address_invalid
     * code.
     */
    private void showInvalidEmailDialog() {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();

        dialog.setTitle("Error");

        dialog.setMessage("Please enter a valid email address.");

        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", SignUpDialogNeutralListener.getInstance());

        dialog.show();
    }

    /**
     * Shown both by the local length check and by the server's password_too_short code. The
     * message states the same 6-character minimum that isValidPassword uses.
     */
    private void showShortPasswordDialog() {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();

        dialog.setTitle("Error");

        dialog.setMessage("Your password must contain at least 6 characters.");

        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", SignUpDialogNegativeListener.getInstance());

        dialog.show();
    }

    /**
     * Shown only for the server code user_already_registered.
     */
    private void showAlreadyRegisteredDialog() {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();

        dialog.setTitle("Error");

        dialog.setMessage("Your email address is already registered.");

        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", SignUpDialogPositiveListener.getInstance());

        dialog.show();
    }

    /**
     * Fallback dialog for any failure that has no specific message.
     */
    private void showUnknownErrorDialog() {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();

        dialog.setTitle("Error");

        dialog.setMessage("An unknown error has occurred.");

        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", SignUpDialogOkListener.getInstance());

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when sign-up was started without a question, for example from somewhere other than
        // the answer button.
        this.pendingQuestion = (Question)getIntent().getSerializableExtra("com.daldeza.askme.QUESTION_DATA");
        this.accountApi = AskMeApplication.getInstance().createDefaultApiClient();

        // Set up the sign-up form.
        setContentView(R.layout.activity_sign_up);
        nameField = (EditText) findViewById(R.id.edit_name);
        emailField = (EditText) findViewById(R.id.edit_email);
        passwordField = (EditText) findViewById(R.id.edit_password);

        TextView loginText = (TextView) findViewById(R.id.create_account_para2);
        // The second paragraph of the form is made clickable with a listener built for this
        // activity.
        loginText.setOnClickListener(SignUpClickListener.create(this));

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        if(myToolbar != null) {
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Logs a SignUp event each time the screen is created.
        com.b.a.AnalyticsAgent.logEvent("SignUp");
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

    public void onSignUpButtonPressed(final View view) {
        if (!isValidEmail(emailField.getText().toString())) {
            showInvalidEmailDialog();
        } else if (!isValidPassword(passwordField.getText().toString())) {
            showShortPasswordDialog();
        } else {
            // A non-cancelable dialog stays up until a callback dismisses it, which blocks a
            // second submission while the request is pending.
            this.progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Creating account...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            // Name, email and password are sent as entered; the email and password passed the
            // local checks just above.
            this.accountApi.signUp(
                    nameField.getText().toString(),
                    emailField.getText().toString(),
                    passwordField.getText().toString(),
                            SignUpResponseListener.create(this),
                            SignUpErrorListener.create(this)
            );
        }
    }
}
