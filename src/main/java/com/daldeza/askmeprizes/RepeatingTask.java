package com.daldeza.askmeprizes;

class RepeatingTask implements Runnable {
    final int delayMillis;
    final QuestionsFragment owner;

    RepeatingTask(QuestionsFragment questionsFragment, int i) {
        owner = questionsFragment;
        delayMillis = i;
    }

    @Override
    public void run() {
        owner.refreshQuestions();
        owner.refreshHandler.postDelayed(this, delayMillis);
    }
}
