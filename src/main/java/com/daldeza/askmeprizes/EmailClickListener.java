/*
 * Dialog button listener bound to one QuestionsAdapter. A click passes the dialog and the button
 * to sendFailureEmail, which dismisses the dialog and then opens an email composer.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class EmailClickListener implements DialogInterface.OnClickListener {
    private final QuestionsAdapter adapter;

    private EmailClickListener(QuestionsAdapter adapter) {
        this.adapter = adapter;
    }

    public static DialogInterface.OnClickListener create(QuestionsAdapter adapter) {
        return new EmailClickListener(adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.adapter.sendFailureEmail(dialog, which);
    }
}
