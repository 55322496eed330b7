/*
 * Stateless dialog click handler shared as one instance. It forwards each click, with its dialog
 * and button, to SignInActivity's static onErrorDialogDismissed.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class SignInDialogClickListener implements DialogInterface.OnClickListener {
    private static final SignInDialogClickListener INSTANCE = new SignInDialogClickListener();

    private SignInDialogClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SignInActivity.onErrorDialogDismissed(dialog, which);
    }
}
