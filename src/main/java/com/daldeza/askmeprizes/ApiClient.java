/*
 * Builds the app's API requests. Each method takes its arguments, posts or gets a path under
 * baseUrl plus "/1/", usually with a JSON body built by json, and passes the result to send. send
 * tags the request and adds it to the queue, where the caller's listeners get the reply. The one
 * exception is uploadAnswer, which goes through its own AsyncHttpClient.
 */
package com.daldeza.askmeprizes;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** The app's client of its API server: every request carries this client's tag. */
@SuppressWarnings("unchecked")
public class ApiClient {
    /**
     * Queue that every Volley request from this client is added to.
     */
    private final RequestQueue requestQueue;
    final Context context;
    /**
     * Put on every queued request, so that cancelAll with the same tag can drop them.
     */
    private final Object tag;

    public ApiClient(RequestQueue requestQueue, Context context, Object tag) {
        this.requestQueue = requestQueue;
        this.context = context;
        this.tag = tag;
    }

    /** The API server's address: the api_base_url setting, or the system property askme.api.url. */
    public static String baseUrl(Context context) {
        // A set system property askme.api.url wins over the string resource.
        return System.getProperty("askme.api.url", context.getString(R.string.api_base_url));
    }

    public static void cancelAll(Object tag) {
        // Cancels on the application's queue, so it reaches this client's requests only when the
        // client was built with that same queue.
        AskMeApplication.getInstance().getRequestQueue().cancelAll(tag);
    }

    private String url(String path) {
        // If baseUrl gives B, url("ranks") gives B/1/ranks.
        return baseUrl(this.context) + "/1/" + path;
    }

    private static String token(Context context) {
        return AccountHelper.getAuthToken(context, AccountHelper.PARAM_AUTHTOKEN);
    }

    /**
     * Arguments alternate name and value, so ("points", 5) gives {"points":5}. An odd count throws
     * ArrayIndexOutOfBoundsException on the last name.
     */
    private static JSONObject json(Object... namesAndValues) {
        Map map = new HashMap();
        for (int i = 0; i < namesAndValues.length; i += 2) map.put(namesAndValues[i], namesAndValues[i + 1]);
        return new JSONObject(map);
    }

    private void send(Request request) {
        // The tag must be set before add, so that a cancelAll right after this call already
        // matches the request.
        request.setTag(this.tag);
        this.requestQueue.add(request);
    }

    public void requestQuestions(Integer lastPaidQuestionId, List excludedIds, List subjects, Response.Listener listener, Response.ErrorListener errorListener) {
        // Unlike requestGuestQuestions, the body also carries last_paid_question_id, and the
        // request goes out as an AuthenticatedRequest.
        send(new AuthenticatedRequest(this, Request.Method.POST, url("questions"), json("last_paid_question_id", lastPaidQuestionId,
                "excluded_question_ids", excludedIds, "subjects", subjects), listener, errorListener));
    }

    public void requestGuestQuestions(List excludedIds, List subjects, Response.Listener listener, Response.ErrorListener errorListener) {
        send(new JsonObjectRequest(Request.Method.POST, url("guest_questions"), json("excluded_question_ids", excludedIds,
                "subjects", subjects), listener, errorListener));
    }

    /** Tells the server that the user opened the question to answer it. */
    public void loadBanner(int questionId, String userId, String authToken) {
        // This client's context must be an AnswerQuestionActivity, or the cast throws
        // ClassCastException. The reply goes to listeners made for that activity, not to the
        // caller.
        AnswerQuestionActivity activity = (AnswerQuestionActivity) this.context;
        send(new TokenJsonRequest(this, Request.Method.POST, url("question_opened"), json("question_id", questionId, "user_id", userId),
                AnswerSuccessListener.create(activity), AnswerErrorListener.create(activity), authToken));
    }

    public void uploadAnswer(Bitmap bitmap, int questionId, String uploadId, Context context, JsonHttpResponseHandler handler) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The whole JPEG, at quality 90, is held in memory before it is sent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        RequestParams params = new RequestParams();
        params.put("question_id", questionId);
        params.put("upload_id", uploadId);
        params.put("image", new ByteArrayInputStream(jpeg.toByteArray()), "answer.jpg", "image/jpeg");
        // The upload bypasses the Volley queue, so it carries no tag and cancelAll does not stop
        // it. The token comes from the context parameter, not this client's context.
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + token(context));
        client.post(context, url("answers"), params, handler);
    }

    public void reportQuestion(int questionId, Context context, Response.Listener listener, Response.ErrorListener errorListener) {
        send(new AuthenticatedJsonRequest(this, Request.Method.POST, url("reports"), json("question_id", questionId),
                listener, errorListener, token(context)));
    }

    public void signIn(String email, String password, Response.Listener listener, Response.ErrorListener errorListener) {
        // Sign-in and sign-up go out as plain JsonObjectRequests without a token, because the user
        // has none yet.
        send(new JsonObjectRequest(Request.Method.POST, url("sign_in"), json("email_address", email, "password", password),
                listener, errorListener));
    }

    public void signUp(String name, String email, String password, Response.Listener listener, Response.ErrorListener errorListener) {
        send(new JsonObjectRequest(Request.Method.POST, url("users"), json("username", name, "email_address", email,
                "password", password), listener, errorListener));
    }

    public void getProfile(Context context, Response.Listener listener, Response.ErrorListener errorListener) {
        // A GET with a null body. The token is read from the given context at call time.
        send(new AuthenticatedJsonRequest(this, Request.Method.GET, url("profile"), null, listener, errorListener, token(context)));
    }

    public void loadRanks(Context context, Response.Listener listener, Response.ErrorListener errorListener) {
        send(new AuthenticatedJsonRequest(this, Request.Method.GET, url("ranks"), null, listener, errorListener, token(context)));
    }

    public void getNewQuestions(List<String> tags, Response.Listener listener, Response.ErrorListener errorListener) {
        send(new AuthenticatedRequest(this, Request.Method.POST, url("new_questions"), json("subjects", tags), listener, errorListener));
    }

    public void withdrawBalance(int points, Response.Listener listener, Response.ErrorListener errorListener) {
        // Sends only the points; the server replies with the new balance, which
        // WithdrawBalanceActivity stores.
        send(new AuthenticatedRequest(this, Request.Method.POST, url("withdrawals"), json("points", points), listener, errorListener));
    }
}
