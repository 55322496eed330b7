/*
 * Volley success listener bound to one WithdrawBalanceActivity that casts the response to
 * JSONObject for handleWithdrawResponse. Any other response type throws ClassCastException.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import org.json.JSONObject;

final class WithdrawResponseListener implements Response.Listener {
    private final WithdrawBalanceActivity activity;

    private WithdrawResponseListener(WithdrawBalanceActivity activity) {
        this.activity = activity;
    }

    public static Response.Listener create(WithdrawBalanceActivity activity) {
        return new WithdrawResponseListener(activity);
    }

    @Override
    public void onResponse(Object object) {
        activity.handleWithdrawResponse((JSONObject) object);
    }
}
