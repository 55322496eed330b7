/*
 * A Runnable that bindQuestion posts to the first card's price view once tooltip 1 has been seen.
 * When it runs, it shows tooltip 2, anchored to that holder's price.
 */
package com.daldeza.askmeprizes;

final class ShowSecondTooltipRunnable implements Runnable {
    private final QuestionsAdapter adapter;
    private final QuestionViewHolder holder;

    private ShowSecondTooltipRunnable(QuestionsAdapter adapter, QuestionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static Runnable create(QuestionsAdapter adapter, QuestionViewHolder holder) {
        return new ShowSecondTooltipRunnable(adapter, holder);
    }

    @Override
    public void run() {
        this.adapter.showSecondTooltip(this.holder);
    }
}
