/*
 * Volley error listener for the first question request made by a user with an account. The error
 * goes to the adapter's showNetworkError, which shows a long toast asking the user to refresh.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LoadQuestionsErrorListener implements Response.ErrorListener {
    private final QuestionsAdapter adapter;

    private LoadQuestionsErrorListener(QuestionsAdapter adapter) {
        this.adapter = adapter;
    }

    public static Response.ErrorListener create(QuestionsAdapter adapter) {
        return new LoadQuestionsErrorListener(adapter);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.adapter.showNetworkError(error);
    }
}
