/*
 * Wraps a showTooltip call as a Runnable: the factory binds the activity and the image view, and
 * running it shows the tooltip for that view, so the call can be queued and made later.
 */
package com.daldeza.askmeprizes;

final class ShowTooltipRunnable implements Runnable {
    private final QuestionDetailActivity activity;
    private final TouchNetworkImageView view;

    private ShowTooltipRunnable(QuestionDetailActivity activity, TouchNetworkImageView view) {
        this.activity = activity;
        this.view = view;
    }

    public static Runnable create(QuestionDetailActivity activity, TouchNetworkImageView view) {
        return new ShowTooltipRunnable(activity, view);
    }

    @Override
    public void run() {
        this.activity.showTooltip(this.view);
    }
}
