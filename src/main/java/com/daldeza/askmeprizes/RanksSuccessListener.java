/*
 * Receives the successful ranks response and hands it to the adapter for parsing and display.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;

import org.json.JSONObject;

final class RanksSuccessListener implements Response.Listener {
    private final RankAdapter adapter;

    private RanksSuccessListener(RankAdapter adapter) {
        this.adapter = adapter;
    }

    public static Response.Listener create(RankAdapter adapter) {
        return new RanksSuccessListener(adapter);
    }

    @Override
    public void onResponse(Object response) {
        // The raw Listener delivers an Object; a response that is not a JSONObject throws a
        // ClassCastException here.
        adapter.parseRanks((JSONObject) response);
    }
}
