/*
 * A Runnable that bindQuestion posts to the first card's time-left view. When it runs, it asks the
 * adapter to show tooltip 1, anchored to that holder's time-left label.
 */
package com.daldeza.askmeprizes;

final class ShowFirstTooltipRunnable implements Runnable {
    private final QuestionsAdapter adapter;
    private final QuestionViewHolder holder;

    private ShowFirstTooltipRunnable(QuestionsAdapter adapter, QuestionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static Runnable create(QuestionsAdapter adapter, QuestionViewHolder holder) {
        return new ShowFirstTooltipRunnable(adapter, holder);
    }

    @Override
    public void run() {
        this.adapter.showFirstTooltip(this.holder);
    }
}
