/*
 * Volley JSON request whose Authorization header carries the bearer token stored on the single
 * account, read through AccountHelper with the owning ApiClient's context.
 */
package com.daldeza.askmeprizes;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

class AuthenticatedRequest extends JsonObjectRequest {
    final ApiClient owner;

    AuthenticatedRequest(ApiClient apiClient, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.owner = apiClient;
    }

    /**
     * The token is read at header-building time, not at construction. A missing account or token
     * produces the value Bearer null.
     */
    @Override
    public Map getHeaders() {
        Map headers = new HashMap();
        headers.put("Authorization", "Bearer " + AccountHelper.getAuthToken(this.owner.context, AccountHelper.PARAM_AUTHTOKEN));
        return headers;
    }
}
