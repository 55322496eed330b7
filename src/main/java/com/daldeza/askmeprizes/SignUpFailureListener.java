/*
 * Volley error listener tied to one SignUpActivity that passes each VolleyError to that activity's
 * instance method logSignUpError. It is built only through create, since the constructor is
 * private.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SignUpFailureListener implements Response.ErrorListener {
    private final SignUpActivity signUpActivity;

    private SignUpFailureListener(SignUpActivity signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    public static Response.ErrorListener create(SignUpActivity signUpActivity) {
        return new SignUpFailureListener(signUpActivity);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        signUpActivity.logSignUpError(error);
    }
}
