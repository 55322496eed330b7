/*
 * Volley error listener for a guest refresh. The failure goes to showNetworkError, which shows the
 * refresh toast, and the questions already listed are left untouched.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RefreshQuestionsOfflineErrorListener implements Response.ErrorListener {
    private final QuestionsAdapter adapter;

    private RefreshQuestionsOfflineErrorListener(QuestionsAdapter adapter) {
        this.adapter = adapter;
    }

    public static Response.ErrorListener create(QuestionsAdapter adapter) {
        return new RefreshQuestionsOfflineErrorListener(adapter);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.adapter.showNetworkError(error);
    }
}
