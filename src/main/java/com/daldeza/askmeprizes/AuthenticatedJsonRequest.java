/*
 * A Volley JSON object request that sends a bearer token with each request. The method, URL, body
 * and both listeners go straight to JsonObjectRequest, and the token is kept in a field for
 * getHeaders.
 */
package com.daldeza.askmeprizes;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
class AuthenticatedJsonRequest extends JsonObjectRequest {
    final ApiClient requestManager;
    final String token;

    AuthenticatedJsonRequest(final ApiClient requestManager, int method, String url, JSONObject data, Response.Listener listener, Response.ErrorListener errorListener, final String token) {
        super(method, url, data, listener, errorListener);
        this.requestManager = requestManager;
        this.token = token;
    }

    // Adds the bearer token to the request
    @Override
    public Map getHeaders() {
        // Each call builds a new map that holds only the Authorization header; for example, token
        // abc gives the value "Bearer abc".
        final Map headers = new HashMap();
        headers.put("Authorization", "Bearer " + this.token);
        return headers;
    }
}
