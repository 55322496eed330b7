/*
 * Shared, stateless dialog click listener that hands every click, with its dialog and button
 * index, to SignUpActivity's static onAlreadyRegisteredDismissed. getInstance returns that one
 * object.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class SignUpDialogPositiveListener implements DialogInterface.OnClickListener {
    private static final SignUpDialogPositiveListener INSTANCE = new SignUpDialogPositiveListener();

    private SignUpDialogPositiveListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SignUpActivity.onAlreadyRegisteredDismissed(dialog, which);
    }
}
