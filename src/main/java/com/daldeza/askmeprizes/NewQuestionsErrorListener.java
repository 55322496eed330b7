/*
 * One stateless Volley error listener is shared by every request it is attached to, and each
 * failure is handed to NewQuestionsService.logError.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NewQuestionsErrorListener implements Response.ErrorListener {
    private static final NewQuestionsErrorListener INSTANCE = new NewQuestionsErrorListener();

    private NewQuestionsErrorListener() {
    }

    public static Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NewQuestionsService.logError(error);
    }
}
