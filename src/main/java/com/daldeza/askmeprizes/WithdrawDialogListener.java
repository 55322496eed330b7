/*
 * Dialog click listener bound to one WithdrawBalanceActivity that passes the dialog and button
 * index of each click to that activity's onWithdrawDialogClick. It is built only through create.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class WithdrawDialogListener implements DialogInterface.OnClickListener {
    private final WithdrawBalanceActivity activity;

    private WithdrawDialogListener(WithdrawBalanceActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(WithdrawBalanceActivity activity) {
        return new WithdrawDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onWithdrawDialogClick(dialog, which);
    }
}
