/*
 * Swipe-to-refresh callback that calls QuestionsFragment.refreshQuestions. That method reloads the
 * list through the adapter, hides the spinner and resets the scroll listener.
 */
package com.daldeza.askmeprizes;

import android.support.v4.widget.SwipeRefreshLayout;

final class QuestionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final QuestionsFragment fragment;

    private QuestionsRefreshListener(QuestionsFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(QuestionsFragment fragment) {
        return new QuestionsRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshQuestions();
    }
}
