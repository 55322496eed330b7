/*
 * Adapts Volley error callbacks for one AnswerQuestionActivity by passing each VolleyError
 * straight to its handleError. Instances are built only through create, since the constructor is
 * private.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AnswerErrorListener implements Response.ErrorListener {
    private final AnswerQuestionActivity activity;

    private AnswerErrorListener(AnswerQuestionActivity answerQuestionActivity) {
        this.activity = answerQuestionActivity;
    }

    public static Response.ErrorListener create(AnswerQuestionActivity activity) {
        return new AnswerErrorListener(activity);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handleError(error);
    }
}
