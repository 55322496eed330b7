/*
 * Realm record that marks a question as hidden, keyed uniquely by its question id.
 */
package com.daldeza.askmeprizes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PersistedHiddenQuestion extends RealmObject {
    @PrimaryKey
    private int questionId;

    public int getQuestionId() { return questionId; }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
