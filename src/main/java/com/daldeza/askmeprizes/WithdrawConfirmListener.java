/*
 * Stateless dialog click listener kept as one shared instance. Each click, with its dialog and
 * button index, goes to WithdrawBalanceActivity's static onConfirmDialogClick.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class WithdrawConfirmListener implements DialogInterface.OnClickListener {
    private static final WithdrawConfirmListener INSTANCE = new WithdrawConfirmListener();

    private WithdrawConfirmListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WithdrawBalanceActivity.onConfirmDialogClick(dialog, which);
    }
}
