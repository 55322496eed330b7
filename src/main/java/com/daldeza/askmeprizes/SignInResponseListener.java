/*
 * Routes a successful Volley response to one SignInActivity's handleSignInResponse after casting
 * it to JSONObject. The cast throws ClassCastException for any other response type.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import org.json.JSONObject;

final class SignInResponseListener implements Response.Listener {
    private final SignInActivity activity;

    private SignInResponseListener(SignInActivity activity) {
        this.activity = activity;
    }

    public static Response.Listener create(SignInActivity activity) {
        return new SignInResponseListener(activity);
    }

    @Override
    public void onResponse(Object object) {
        activity.handleSignInResponse((JSONObject) object);
    }
}
