/*
 * One shared, stateless dialog click listener that hands each click's dialog and button index to
 * SignUpActivity's static onUnknownErrorDismissed.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class SignUpDialogOkListener implements DialogInterface.OnClickListener {
    private static final SignUpDialogOkListener INSTANCE = new SignUpDialogOkListener();

    private SignUpDialogOkListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SignUpActivity.onUnknownErrorDismissed(dialog, which);
    }
}
