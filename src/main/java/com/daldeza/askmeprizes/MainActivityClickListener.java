/*
 * A dialog click handler that captures an activity and a pair of balances at creation time. When
 * clicked, it passes those values with the dialog and button id to openWithdrawActivity.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class MainActivityClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final String dollarBalance;
    private final int pointsBalance;

    /**
     * Values are fixed here; a balance that changes after the dialog is built will not reach the
     * withdraw screen.
     */
    private MainActivityClickListener(MainActivity activity, String dollarBalance, int pointsBalance) {
        this.activity = activity;
        this.dollarBalance = dollarBalance;
        this.pointsBalance = pointsBalance;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity, String dollarBalance, int pointsBalance) {
        return new MainActivityClickListener(activity, dollarBalance, pointsBalance);
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.openWithdrawActivity(dollarBalance, pointsBalance, dialog, id);
    }
}
