/*
 * Holds app-wide objects: one Volley request queue, an image loader holder and an
 * answered-questions store for the signed-in account. Activities reach it through the static
 * getInstance, which onCreate sets, and build ApiClients that share the one queue.
 */
package com.daldeza.askmeprizes;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;

/** Contains global data. */
public class AskMeApplication extends Application {
    private static AskMeApplication instance = null;
    private com.android.volley.RequestQueue requestQueue;
    private ImageLoaderHolder imageCache;
    private AnsweredQuestionsStore userSession;

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static AskMeApplication getInstance() { return instance; }

    public ApiClient createApiClient(Context context, Object tag) { return new ApiClient(requestQueue, context, tag); }

    public com.android.volley.RequestQueue getRequestQueue() { return requestQueue; }

    public ImageLoaderHolder getImageCache() { return imageCache; }

    public ApiClient createDefaultApiClient() { return new ApiClient(requestQueue, this, null); }

    public UserProfile getProfile() {
        UserProfile result = null;
        if (AccountHelper.hasAccount(this)) {
            Account account = AccountHelper.getAccount(this);
            // Profile preferences are stored under "profile" plus the account name, so each
            // account reads its own set; without an account the result is null.
            result = new UserProfile(PreferencesProvider.get(this, "profile" + account.name));
        }
        return result;
    }

    public synchronized AnsweredQuestionsStore getSession() {
        if (AccountHelper.hasAccount(this)) {
            Account account = AccountHelper.getAccount(this);
            // The old store is closed and a new one built whenever the signed-in account name
            // differs from the store's user id. With no account, any open store is closed and null
            // is returned. synchronized keeps two callers from each creating a store.
            if (userSession == null || !userSession.getUserId().equals(account.name)) {
                if (userSession != null) userSession.close();
                userSession = new AnsweredQuestionsStore(this, account.name);
            }
        } else if (userSession != null) {
            userSession.close();
            userSession = null;
        }
        return userSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        io.sdk.core.base.SdkCore.with(this, new com.a.a.CrashReportingKit());
        instance = this;
        com.b.a.AnalyticsAgent.setLogEnabled(false);
        com.b.a.AnalyticsAgent.init(this, "YOUR_API_KEY");
        this.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        imageCache = new ImageLoaderHolder(this.getApplicationContext());
    }
}
