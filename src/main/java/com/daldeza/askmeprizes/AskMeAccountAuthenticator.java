/*
 * Account authenticator whose callbacks do no work. addAccount and getAuthToken answer with an
 * empty Bundle, and getAuthTokenLabel returns a fixed label. The other four operations return
 * null.
 */
package com.daldeza.askmeprizes;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

public class AskMeAccountAuthenticator extends AbstractAccountAuthenticator {
    public AskMeAccountAuthenticator(Context context) {
        super(context);
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        // The empty Bundle carries no account name, token or intent, and none of the arguments are
        // read.
        return new Bundle();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        // Like addAccount, this returns an empty Bundle without reading the account or the token
        // type, so no token is issued here.
        return new Bundle();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return "Ask Me";
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return null;
    }
}
