/*
 * Adapts Volley success callbacks for one AnswerQuestionActivity by casting each response to
 * JSONObject and passing it to handleResponse. A response of any other type throws
 * ClassCastException.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import org.json.JSONObject;

final class AnswerSuccessListener implements Response.Listener {
    private final AnswerQuestionActivity activity;

    private AnswerSuccessListener(AnswerQuestionActivity answerQuestionActivity) {
        this.activity = answerQuestionActivity;
    }

    public static Response.Listener create(AnswerQuestionActivity activity) {
        return new AnswerSuccessListener(activity);
    }

    @Override
    public void onResponse(Object object) {
        activity.handleResponse((JSONObject) object);
    }
}
