/*
 * Refreshes the fragment's questions, then reposts itself on refreshHandler after delayMillis, so
 * it repeats until it is removed from that handler.
 */
package com.daldeza.askmeprizes;

class RepeatingTask implements Runnable {
    final int delayMillis;
    final QuestionsFragment owner;

    RepeatingTask(QuestionsFragment questionsFragment, int delayMillis) {
        owner = questionsFragment;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        owner.refreshQuestions();
        owner.refreshHandler.postDelayed(this, delayMillis);
    }
}
