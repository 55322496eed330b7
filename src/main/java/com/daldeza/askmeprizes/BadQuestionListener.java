/*
 * Adapts a dialog click into a call on the question detail activity: the factory binds the
 * activity, and each click passes the dialog and its which index to onHideAndReportChosen.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class BadQuestionListener implements DialogInterface.OnClickListener {
    private final QuestionDetailActivity activity;

    private BadQuestionListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(QuestionDetailActivity activity) {
        return new BadQuestionListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onHideAndReportChosen(dialog, which);
    }
}
