/*
 * Volley error listener bound to one WithdrawBalanceActivity that hands each VolleyError to its
 * handleWithdrawError. Instances come only from create.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class WithdrawErrorListener implements Response.ErrorListener {
    private final WithdrawBalanceActivity activity;

    private WithdrawErrorListener(WithdrawBalanceActivity activity) {
        this.activity = activity;
    }

    public static Response.ErrorListener create(WithdrawBalanceActivity activity) {
        return new WithdrawErrorListener(activity);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handleWithdrawError(error);
    }
}
