/*
 * Volley success listener for one SignInActivity that casts the response to JSONObject and passes
 * it to saveProfilePrefs. A response of any other type throws ClassCastException.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import org.json.JSONObject;

final class SignInProfileListener implements Response.Listener {
    private final SignInActivity activity;

    private SignInProfileListener(SignInActivity activity) {
        this.activity = activity;
    }

    public static Response.Listener create(SignInActivity activity) {
        return new SignInProfileListener(activity);
    }

    @Override
    public void onResponse(Object object) {
        activity.saveProfilePrefs((JSONObject) object);
    }
}
