/*
 * Shows the confirmation screen after an answer upload, using the Question passed in the intent
 * extra to fill two paragraphs. Test questions get a message based on how many answers are stored
 * locally in Realm, counted by countAnswers. Paid questions show the maximum points the answer can
 * earn. The live-questions button goes back to MainActivity.
 */
package com.daldeza.askmeprizes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;

import io.realm.Realm;
import io.realm.RealmResults;

public class AnswerDoneActivity extends android.support.v7.app.AppCompatActivity {
    private Question question;

    /** Counts answers in realm storage. */
    private int countAnswers() {
        // The Realm instance opened here is closed before returning, and the count is taken by
        // stepping through every stored PersistedAnswer.
        Realm realm = Realm.getInstance(this);
        RealmResults<PersistedAnswer> results = realm.allObjects(PersistedAnswer.class);
        Iterator<PersistedAnswer> iter = results.iterator();
        int ret = 0;
        while (iter.hasNext()) {
            iter.next();
            ret++;
        }
        realm.close();
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_done);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) this.setSupportActionBar(toolbar);

        question = (Question) this.getIntent().getSerializableExtra("com.daldeza.askme.QUESTION_DATA");
        // Without the extra, both paragraphs keep whatever text the layout defines.
        if (question != null) {
            TextView para2View = (TextView) findViewById(R.id.answer_done_para2);
            if (question.isTest) {
                TextView para1View = (TextView) findViewById(R.id.answer_done_para1);
                int answerCount = countAnswers();
                // With no stored answers, answerCount is 0 and remaining is 1, so the screen reads
                // "You've answered 0 test questions." and "Answer 1 more to access paid
                // questions."
                if (answerCount < 1) {
                    int remaining = 1 - answerCount;
                    if (answerCount == 1) {
                        para1View.setText("You've answered 1 test question.");
                    } else {
                        para1View.setText("You've answered " + answerCount + " test questions.");
                    }
                    para2View.setText("Answer " + (remaining) + " more to access paid questions.");
                } else {
                    para1View.setText("We'll review your test answer in the next 24 hours.");
                    para2View.setText("If it's correct, you'll be able to access paid questions immediately!");
                }
            } else {
                para2View.setText("You'll earn a maximum of " + question.price + " points for this answer.");
            }
        }
        // Logged whether or not a question was supplied.
        com.b.a.AnalyticsAgent.logEvent("AnswerDone");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void onLiveQuestionsButtonPressed(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP removes this screen and every activity
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }
}
