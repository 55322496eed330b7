/*
 * Volley success listener that casts the response to JSONObject and hands it to
 * handleAccountCreated on the SignUpActivity given to create. Other response types throw
 * ClassCastException.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import org.json.JSONObject;

final class SignUpDataListener implements Response.Listener {
    private final SignUpActivity signUpActivity;

    private SignUpDataListener(SignUpActivity signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    public static Response.Listener create(SignUpActivity signUpActivity) {
        return new SignUpDataListener(signUpActivity);
    }

    @Override
    public void onResponse(Object object) {
        signUpActivity.handleAccountCreated((JSONObject) object);
    }
}
