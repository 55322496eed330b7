/*
 * Relays a Volley response to the question detail activity: the factory binds the activity, and
 * onResponse hands the response to onDetailsReceived.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import org.json.JSONObject;

final class QuestionDetailResponseListener implements Response.Listener {
    private final QuestionDetailActivity activity;

    private QuestionDetailResponseListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    public static Response.Listener create(QuestionDetailActivity activity) {
        return new QuestionDetailResponseListener(activity);
    }

    @Override
    public void onResponse(Object object) {
        // The listener is raw-typed, so a response that is not a JSONObject fails here with
        // ClassCastException.
        activity.onDetailsReceived((JSONObject) object);
    }
}
