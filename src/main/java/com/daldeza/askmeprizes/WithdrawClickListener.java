/*
 * View click listener that passes the clicked view to handleWithdrawClick on the
 * WithdrawBalanceActivity given to create.
 */
package com.daldeza.askmeprizes;

import android.view.View;

final class WithdrawClickListener implements View.OnClickListener {
    private final WithdrawBalanceActivity activity;

    private WithdrawClickListener(WithdrawBalanceActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WithdrawBalanceActivity activity) {
        return new WithdrawClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.handleWithdrawClick(v);
    }
}
