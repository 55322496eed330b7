/*
 * Shows the time left to answer in the activity's countdownView as hh:mm:ss on each tick. On
 * finish it shows the out-of-time text and hides the submit controls.
 */
package com.daldeza.askmeprizes;

import android.os.CountDownTimer;

class AnswerCountdownTimer extends CountDownTimer {
    final AnswerQuestionActivity activity;

    AnswerCountdownTimer(AnswerQuestionActivity answerQuestionActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = answerQuestionActivity;
    }

    @Override
    public void onFinish() {
        this.activity.countdownView.setText(this.activity.getString(R.string.out_of_time));
        this.activity.hideSubmitControls();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long secondsUntilFinished = millisUntilFinished / 1000;
        if (secondsUntilFinished > 360000) {
            this.activity.countdownView.setText("");
            return;
        }
        // Example: 3725 s gives hours 1, minutes 62 - 60 = 2 and seconds 5, shown as 01:02:05.
        // Above 360000 s (100 hours) the text is cleared instead.
        long hours = secondsUntilFinished / 3600;
        long secondsLeft = secondsUntilFinished % 60;
        this.activity.countdownView.setText(String.format("%02d:%02d:%02d", hours, (secondsUntilFinished / 60) - (hours * 60), secondsLeft));
    }
}
