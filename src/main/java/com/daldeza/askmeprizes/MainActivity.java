/*
 * Hosts the two-page tabbed home screen and handles the sign-up and withdraw buttons. On creation
 * it schedules the new-questions alarm and sets up the rating prompt. Withdrawing turns the stored
 * points balance into dollars and, at or above the minimum, opens WithdrawBalanceActivity after a
 * confirmation dialog.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import java.math.BigDecimal;

public class MainActivity extends android.support.v4.app.FragmentActivity {
    private void setupPager(Intent intent) {
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        viewPager.setAdapter(new MainPagerAdapter(this, this.getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

        // Only the intent's action chooses the page: the profile action opens page 1, and
        // otherwise the adapter's first page shows.
        boolean showProfileActivity = intent != null && "daldeza.askme.activity.MainActivity.ACTION_SHOW_PROFILE".equals(intent.getAction());
        if (showProfileActivity) viewPager.setCurrentItem(1);

        // Give the TabLayout the ViewPager
        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    void openWithdrawActivity(String dollarBalance, int pointsBalance, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(this, WithdrawBalanceActivity.class);
        intent.putExtra("com.daldeza.askme.DOLLAR_BALANCE", dollarBalance);
        intent.putExtra("com.daldeza.askme.POINTS_BALANCE", pointsBalance);
        // NO_HISTORY keeps the withdraw screen off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    static void dismissDialog(DialogInterface dialogInterface, int i) { dialogInterface.dismiss(); }
    static void dismissAlertDialog(DialogInterface dialogInterface, int i) { dialogInterface.dismiss(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When the activity is recreated the intent is ignored, so the profile action does not
        // force page 1 again.
        if (savedInstanceState == null) setupPager(this.getIntent());
        else setupPager(null);

        NewQuestionsService.scheduleAlarm(this);

        // The rating prompt has no install-day wait, needs 15 launches, uses a remind interval of
        // 1 and offers a later button; monitor records this launch before the next call checks
        // whether to show the dialog.
        hotchemi.android.rate.AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(15)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .monitor();
        hotchemi.android.rate.AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void onSignUpButtonPressed(View view) {
        Intent intent = new Intent(this, SignUpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    public void onWithdrawBalanceButtonPressed(View view) {
        AskMeApplication app = AskMeApplication.getInstance();
        UserProfile profile = app.getProfile();
        // A missing points preference counts as 0.
        int points = Integer.parseInt(profile.getString(getString(R.string.points_prefs_key), "0"));

        // The minimum is 1500 points, which at 100 points per dollar is $15.00. Example: 1537
        // points divides to 15.37, kept to two decimals and rounded half up.
        if (points >= 1500) {
            String dollarBalance = new BigDecimal(String.valueOf(points)).divide(new BigDecimal("100.00"), 2, BigDecimal.ROUND_HALF_UP).toString();
            android.support.v7.app.AlertDialog adb = new android.support.v7.app.AlertDialog.Builder(view.getContext()).create();
            adb.setTitle("Withdraw Balance");
            adb.setMessage("Would you like to withdraw $" + dollarBalance + " USD?");
            // The lambda captures the dollar string and the points, so the withdraw screen
            // receives both as extras.
            adb.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", (dialog, which) -> openWithdrawActivity(dollarBalance, points, dialog, which));
            adb.setButton(DialogInterface.BUTTON_NEGATIVE, "No", MainActivity::dismissDialog);
            adb.show();
        } else {
            android.support.v7.app.AlertDialog adb = new android.support.v7.app.AlertDialog.Builder(view.getContext()).create();
            adb.setTitle("Insufficient Balance");
            adb.setMessage("You need a minimum balance of 1500 points before we can process your withdrawal.");
            adb.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", MainActivity::dismissAlertDialog);
            adb.show();
        }
    }
}
