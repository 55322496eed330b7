/*
 * Stateless dialog click listener kept as one shared instance. Each click passes the dialog and
 * button index to SignUpActivity's static onEmailErrorDismissed.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class SignUpDialogNeutralListener implements DialogInterface.OnClickListener {
    private static final SignUpDialogNeutralListener INSTANCE = new SignUpDialogNeutralListener();

    private SignUpDialogNeutralListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SignUpActivity.onEmailErrorDismissed(dialog, which);
    }
}
