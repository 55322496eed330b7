/*
 * A single shared dialog button listener that closes the dialog through
 * QuestionsAdapter.dismissDialog. It holds no state, so one instance can serve any number of
 * dialogs.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    private static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QuestionsAdapter.dismissDialog(dialog, which);
    }
}
