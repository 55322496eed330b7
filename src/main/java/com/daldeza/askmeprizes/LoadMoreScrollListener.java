/*
 * Endless-scroll hook: when onLoadMore fires, it casts the RecyclerView's adapter to
 * QuestionsAdapter and has it load more questions. Any other adapter type throws
 * ClassCastException.
 */
package com.daldeza.askmeprizes;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends EndlessScrollListener {
    final QuestionsFragment owner;

    LoadMoreScrollListener(QuestionsFragment questionsFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.owner = questionsFragment;
    }

    @Override
    public void onLoadMore(RecyclerView view) {
        ((QuestionsAdapter)view.getAdapter()).loadMoreQuestions();
    }
}
