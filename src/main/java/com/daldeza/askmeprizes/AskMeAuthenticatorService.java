/*
 * Gives the account framework the binder of a new AskMeAccountAuthenticator on every bind.
 */
package com.daldeza.askmeprizes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Service required by {@link android.accounts.AccountManager}. */
public class AskMeAuthenticatorService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return new AskMeAccountAuthenticator(this).getIBinder(); }
}
