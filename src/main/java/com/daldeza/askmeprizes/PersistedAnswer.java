/*
 * A Realm model row linking an answer id to its question id; answerId is the primary key and must
 * be unique, while questionId may repeat.
 */
package com.daldeza.askmeprizes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PersistedAnswer extends RealmObject {
    private int questionId;
    @PrimaryKey
    private int answerId;

    public int getQuestionId() { return questionId; }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getAnswerId() { return answerId; }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }
}
