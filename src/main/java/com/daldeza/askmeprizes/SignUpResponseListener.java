/*
 * Volley success listener for one SignUpActivity that casts the response to JSONObject and passes
 * it to onEmailResponse. Any other response type throws ClassCastException.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import org.json.JSONObject;

final class SignUpResponseListener implements Response.Listener {
    private final SignUpActivity activity;

    private SignUpResponseListener(SignUpActivity activity) {
        this.activity = activity;
    }

    public static Response.Listener create(SignUpActivity activity) {
        return new SignUpResponseListener(activity);
    }

    @Override
    public void onResponse(Object object) {
        activity.onEmailResponse((JSONObject) object);
    }
}
