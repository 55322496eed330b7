/*
 * Volley error listener for a refresh by a user with an account. The error goes to the adapter's
 * showNetworkError, and the current list is left as it was.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RefreshQuestionsErrorListener implements Response.ErrorListener {
    private final QuestionsAdapter adapter;

    private RefreshQuestionsErrorListener(QuestionsAdapter adapter) {
        this.adapter = adapter;
    }

    public static Response.ErrorListener create(QuestionsAdapter adapter) {
        return new RefreshQuestionsErrorListener(adapter);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.adapter.showNetworkError(error);
    }
}
