/*
 * Volley JSON request that sends the token given to its constructor as a bearer Authorization
 * header every time headers are built.
 */
package com.daldeza.askmeprizes;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

class TokenPostRequest extends JsonObjectRequest {
    final String authToken;
    final ApiClient owner;

    TokenPostRequest(ApiClient apiClient, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener, String authToken) {
        super(method, url, jsonRequest, listener, errorListener);
        this.owner = apiClient;
        this.authToken = authToken;
    }

    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        // A null token becomes the header value Bearer null through string concatenation.
        headers.put("Authorization", "Bearer " + this.authToken);
        return headers;
    }
}
