/*
 * Dialog click listener bound to one WithdrawBalanceActivity that forwards the dialog and the
 * clicked button to its onCancelDialogClick. Instances come only from create.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class WithdrawCancelListener implements DialogInterface.OnClickListener {
    private final WithdrawBalanceActivity activity;

    private WithdrawCancelListener(WithdrawBalanceActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(WithdrawBalanceActivity activity) {
        return new WithdrawCancelListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onCancelDialogClick(dialog, which);
    }
}
