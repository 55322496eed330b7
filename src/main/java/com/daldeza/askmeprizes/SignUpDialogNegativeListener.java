/*
 * Single shared, stateless dialog click listener that forwards the dialog and button index to
 * SignUpActivity's static onPasswordErrorDismissed. getInstance always returns the same object.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class SignUpDialogNegativeListener implements DialogInterface.OnClickListener {
    private static final SignUpDialogNegativeListener INSTANCE = new SignUpDialogNegativeListener();

    private SignUpDialogNegativeListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SignUpActivity.onPasswordErrorDismissed(dialog, which);
    }
}
