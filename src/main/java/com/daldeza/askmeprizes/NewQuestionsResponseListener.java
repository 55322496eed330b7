/*
 * Relays a Volley response to a NewQuestionsService: the factory binds the service, and onResponse
 * casts the raw response before calling handleResponse.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import org.json.JSONObject;

final class NewQuestionsResponseListener implements Response.Listener {
    private final NewQuestionsService service;

    private NewQuestionsResponseListener(NewQuestionsService service) {
        this.service = service;
    }

    public static Response.Listener create(NewQuestionsService service) {
        return new NewQuestionsResponseListener(service);
    }

    @Override
    public void onResponse(Object object) {
        // The listener is raw-typed, so a response that is not a JSONObject fails here with
        // ClassCastException.
        service.handleResponse((JSONObject) object);
    }
}
