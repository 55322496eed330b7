/*
 * Shared, stateless Volley error listener that hands each error to SignInActivity.logSignInError.
 * It holds no activity, so it keeps none alive.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SignInErrorIgnoreListener implements Response.ErrorListener {
    private static final SignInErrorIgnoreListener INSTANCE = new SignInErrorIgnoreListener();

    private SignInErrorIgnoreListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SignInActivity.logSignInError(error);
    }
}
