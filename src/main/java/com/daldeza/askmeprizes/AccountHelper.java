/*
 * Wraps the Android AccountManager for code that keeps at most one account of ACCOUNT_TYPE. Every
 * lookup takes the first account of that type, and addAccount refuses to add a second one. The
 * auth token is stored on that account and read back from it under the PARAM_AUTHTOKEN token type.
 * setAuthToken throws unless an account has already been added.
 */
package com.daldeza.askmeprizes;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Log;

public class AccountHelper {
    public static final String ACCOUNT_TYPE = "com.daldeza.askme.authentication";
    public static final String PARAM_AUTHTOKEN = "authtoken";

    public static String getAuthToken(Context context, String type) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(context);
        // peekAuthToken only reads the token already stored on the account, so null comes back
        // when there is no account or no token has been set.
        return account != null ? accountManager.peekAuthToken(account, type) : null;
    }

    public static boolean hasAccount(Context context) {
        return getAccount(context) != null;
    }

    public static Account getAccount(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    public static Account addAccount(Context context, String email) {
        if (hasAccount(context)) {
            Log.e("AskMeAuth", "WARNING: Multiple accounts created!");
            // Null is returned both here and when addAccountExplicitly fails, so a caller cannot
            // tell the two cases apart.
            return null;
        }
        AccountManager accountManager = AccountManager.get(context);
        Account account = new Account(email, ACCOUNT_TYPE);
        if (accountManager.addAccountExplicitly(account, null, null)) {
            return account;
        }
        return null;
    }

    private static void requireAccount(Context context) {
        if (!hasAccount(context)) {
            throw new IllegalStateException("No account exists.");
        }
    }

    public static void setAuthToken(Context context, String authToken) {
        requireAccount(context);
        AccountManager.get(context).setAuthToken(getAccount(context), PARAM_AUTHTOKEN, authToken);
    }
}
