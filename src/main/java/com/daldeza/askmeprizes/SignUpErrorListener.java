/*
 * Volley error listener tied to one SignUpActivity that passes each VolleyError to that activity's
 * handleSignUpError. Instances come only from create.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SignUpErrorListener implements Response.ErrorListener {
    private final SignUpActivity activity;

    private SignUpErrorListener(SignUpActivity activity) {
        this.activity = activity;
    }

    public static Response.ErrorListener create(SignUpActivity activity) {
        return new SignUpErrorListener(activity);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handleSignUpError(error);
    }
}
