/*
 * Volley success listener for the first guest question request. It casts the response to
 * JSONObject and passes it to addQuestions, so guest questions are parsed and appended just like
 * account questions.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;

import org.json.JSONObject;

final class LoadQuestionsOfflineListener implements Response.Listener {
    private final QuestionsAdapter adapter;

    private LoadQuestionsOfflineListener(QuestionsAdapter adapter) {
        this.adapter = adapter;
    }

    public static Response.Listener create(QuestionsAdapter adapter) {
        return new LoadQuestionsOfflineListener(adapter);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        this.adapter.addQuestions(jsonResponse);
    }
}
