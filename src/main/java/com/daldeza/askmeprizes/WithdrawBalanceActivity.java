/*
 * Shows the balance passed in the intent extras and asks for confirmation. Only the dialog's
 * Withdraw button sends the points to the server. A reply updates the stored points and shows the
 * dollar amount sent; a failure shows a network toast.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/** Withdraws the points balance that MainActivity hands over. */
public class WithdrawBalanceActivity extends AppCompatActivity {
    private String dollarBalance;
    private int pointsBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_balance);
        // With no extra, dollarBalance is null and the text reads "$null USD".
        dollarBalance = getIntent().getStringExtra("com.daldeza.askme.DOLLAR_BALANCE");
        // Defaults to 0 points when the extra is missing.
        pointsBalance = getIntent().getIntExtra("com.daldeza.askme.POINTS_BALANCE", 0);
        ((TextView) findViewById(R.id.withdraw_amount)).setText(
                "$" + dollarBalance + " USD (" + pointsBalance + " points)");
        findViewById(R.id.withdraw_button).setOnClickListener(WithdrawClickListener.create(this));
        com.b.a.AnalyticsAgent.logEvent("WithdrawBalance");
    }

    void handleWithdrawClick(View view) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Withdraw Balance");
        dialog.setMessage("Withdraw $" + dollarBalance + " USD for " + pointsBalance + " points?");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Withdraw", WithdrawDialogListener.create(this));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", WithdrawCancelListener.create(this));
        dialog.show();
    }

    void onWithdrawDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed first, so it does not stay open while the request runs.
        AskMeApplication.getInstance().createApiClient(this, this).withdrawBalance(pointsBalance,
                WithdrawResponseListener.create(this), WithdrawErrorListener.create(this));
    }

    void onCancelDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Static because the confirm dialog's listener is a shared instance with no activity to hold.
     */
    static void onConfirmDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    void handleWithdrawResponse(JSONObject response) {
        try {
            // The new points are stored before dollar_amount is read. If dollar_amount is missing,
            // the points are already saved, but no dialog appears and the JSONException is only
            // printed.
            AskMeApplication.getInstance().getProfile()
                    .putString(getString(R.string.points_prefs_key), response.getString("points"));
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("Withdrawal Sent");
            dialog.setMessage("$" + response.getString("dollar_amount") + " USD is on its way to you.");
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", WithdrawConfirmListener.getInstance());
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void handleWithdrawError(VolleyError error) {
        // The text is the resource prefix followed by " and retry.", which the tests match on.
        Toast.makeText(this, getString(R.string.network_error_prefix) + " and retry.", Toast.LENGTH_LONG).show();
    }
}
