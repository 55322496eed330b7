/*
 * Volley error listener created for one QuestionDetailActivity. It forwards the VolleyError of a
 * failed request to that activity's handleError method.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class QuestionDetailErrorListener implements Response.ErrorListener {
    private final QuestionDetailActivity activity;

    private QuestionDetailErrorListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    public static Response.ErrorListener create(QuestionDetailActivity activity) {
        return new QuestionDetailErrorListener(activity);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.handleError(error);
    }
}
