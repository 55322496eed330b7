/*
 * Volley error listener for a request that asks for further questions. The error is passed to the
 * adapter's showNetworkError, which shows a long toast asking the user to refresh.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LoadMoreQuestionsErrorListener implements Response.ErrorListener {
    private final QuestionsAdapter adapter;

    private LoadMoreQuestionsErrorListener(QuestionsAdapter adapter) {
        this.adapter = adapter;
    }

    public static Response.ErrorListener create(QuestionsAdapter adapter) {
        return new LoadMoreQuestionsErrorListener(adapter);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.adapter.showNetworkError(error);
    }
}
