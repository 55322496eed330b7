/*
 * Adapts a dialog click into a call on the question detail activity: the factory binds the
 * activity, and each click passes the dialog and its which index to onReportReasonChosen.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;

final class UnclearQuestionListener implements DialogInterface.OnClickListener {
    private final QuestionDetailActivity activity;

    private UnclearQuestionListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(QuestionDetailActivity activity) {
        return new UnclearQuestionListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onReportReasonChosen(dialog, which);
    }
}
