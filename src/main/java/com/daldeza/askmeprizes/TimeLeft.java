/*
 * Pairs the seconds left before a question expires with its label; buildTimeLeft creates one for
 * each parsed question.
 */
package com.daldeza.askmeprizes;

public class TimeLeft {
    public long seconds;
    public String label;
    final QuestionsAdapter adapter;

    TimeLeft(final QuestionsAdapter adapter, long seconds, String label) {
        this.adapter = adapter;
        this.seconds = seconds;
        this.label = label;
    }
}
