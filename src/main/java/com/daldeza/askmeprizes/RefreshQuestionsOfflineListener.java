/*
 * Volley success listener for a guest refresh. It casts the response to JSONObject and calls
 * replaceQuestions, so the new guest questions replace the whole list instead of being appended.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;

import org.json.JSONObject;

final class RefreshQuestionsOfflineListener implements Response.Listener {
    private final QuestionsAdapter adapter;

    private RefreshQuestionsOfflineListener(QuestionsAdapter adapter) {
        this.adapter = adapter;
    }

    public static Response.Listener create(QuestionsAdapter adapter) {
        return new RefreshQuestionsOfflineListener(adapter);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        this.adapter.replaceQuestions(jsonResponse);
    }
}
