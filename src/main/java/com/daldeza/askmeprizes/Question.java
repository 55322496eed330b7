/*
 * Holds one question's fields and, being Serializable, can travel in an Intent extra between
 * screens.
 */
package com.daldeza.askmeprizes;

import java.io.Serializable;

/** A question as the list parses it; passed between screens in the "QUESTION_DATA" extra. */
public class Question implements Serializable {
    int id;
    int userId;
    String subject;
    String price;
    String currency;
    String photoUrl;
    String thumbnailUrl;
    String timeLeftLabel;
    long startTimeSeconds;
    long answerTimeSeconds;
    boolean isTest;

    Question(int id, int userId, String subject, String price, String currency, String photoUrl,
             String thumbnailUrl, String timeLeftLabel, long secondsLeft, boolean isTest) {
        this.id = id;
        this.userId = userId;
        this.subject = subject;
        this.price = price;
        this.currency = currency;
        this.photoUrl = photoUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.timeLeftLabel = timeLeftLabel;
        // startTimeSeconds plus answerTimeSeconds is the epoch second the time left runs out:
        // built at 1000 with 60 seconds left, that is 1060. A deserialized copy keeps the original
        // start, since the constructor does not run.
        this.startTimeSeconds = System.currentTimeMillis() / 1000;
        this.answerTimeSeconds = secondsLeft;
        this.isTest = isTest;
    }
}
