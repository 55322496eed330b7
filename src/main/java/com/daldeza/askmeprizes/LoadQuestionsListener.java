/*
 * Volley success listener for the first request made by a user with an account. It casts the
 * response to JSONObject and hands it to addQuestions, which appends the parsed questions to the
 * adapter's list.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;

import org.json.JSONObject;

final class LoadQuestionsListener implements Response.Listener {
    private final QuestionsAdapter adapter;

    private LoadQuestionsListener(QuestionsAdapter adapter) {
        this.adapter = adapter;
    }

    public static Response.Listener create(QuestionsAdapter adapter) {
        return new LoadQuestionsListener(adapter);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        this.adapter.addQuestions(jsonResponse);
    }
}
