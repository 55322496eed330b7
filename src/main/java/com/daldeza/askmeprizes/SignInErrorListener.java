/*
 * Volley error listener bound to one SignInActivity that passes each error to its
 * handleSignInError. The activity stays referenced for as long as a request holds this listener.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SignInErrorListener implements Response.ErrorListener {
    private final SignInActivity activity;

    private SignInErrorListener(SignInActivity activity) {
        this.activity = activity;
    }

    public static Response.ErrorListener create(SignInActivity activity) {
        return new SignInErrorListener(activity);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handleSignInError(error);
    }
}
