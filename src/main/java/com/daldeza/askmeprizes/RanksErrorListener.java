/*
 * Sends Volley errors from the ranks request to the adapter it was created for, which shows a
 * network error toast.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RanksErrorListener implements Response.ErrorListener {
    private final RankAdapter adapter;

    private RanksErrorListener(RankAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The only way to get an instance, since the constructor is private.
     */
    public static Response.ErrorListener create(RankAdapter adapter) {
        return new RanksErrorListener(adapter);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        adapter.showNetworkError(error);
    }
}
