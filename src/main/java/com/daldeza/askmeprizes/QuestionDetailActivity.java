/*
 * Shows one question received as an intent extra, with its photo, subject, price and time left.
 * From here the user can start answering it or remove it. The answer button opens
 * AnswerQuestionActivity when an account exists; otherwise it opens SignUpActivity with the same
 * question. The delete dialog's buttons use listener objects built for this activity. The hide
 * callbacks store the question id in Realm, may also send a report through ApiClient, and then
 * navigate up. questionApi is set in onCreate and must be set before reportQuestion runs.
 */
package com.daldeza.askmeprizes;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import b.a.a.a.a.ClosePolicy;
import b.a.a.a.a.TooltipGravity;
import b.a.a.a.a.TooltipManager;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailActivity extends android.support.v7.app.AppCompatActivity  {
    private Question question;
    private ApiClient questionApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lines below use question without a null check, so this activity must be started with
        // the QUESTION_DATA extra.
        question = (Question)getIntent().getSerializableExtra("com.daldeza.askme.QUESTION_DATA");

        setContentView(R.layout.activity_question_detail);

        TouchNetworkImageView remoteImage = (TouchNetworkImageView)findViewById(R.id.question_photo);
        // Clears the view to transparent before the network load starts.
        remoteImage.setImageResource(android.R.color.transparent);
        remoteImage.setImageUrl(question.photoUrl,
                ((AskMeApplication) getApplicationContext()).getImageCache().imageLoader);

        TextView subjectText = (TextView)findViewById(R.id.question_subject);
        subjectText.setText(question.subject.toLowerCase());

        TextView priceText = (TextView)findViewById(R.id.question_price);
        // Test questions show a fixed label instead of a price. Otherwise, price 5 with currency
        // "USD" gives "5 usd".
        String price = question.isTest ? "test question" : question.price + " " + question.currency.toLowerCase();
        priceText.setText(price.toLowerCase());

        TextView timeleftText = (TextView)findViewById(R.id.question_timeleft);
        timeleftText.setText(question.timeLeftLabel);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        if(myToolbar != null) {
            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.questionApi = AskMeApplication.getInstance().createDefaultApiClient();

        // Posting to the view delays the tooltip until the view has been attached and laid out, so
        // its anchor has a position on screen.
        remoteImage.post(ShowTooltipRunnable.create(this, remoteImage));

        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("questionURL", question.photoUrl);
        eventMap.put("subject", question.subject.toLowerCase());
        eventMap.put("price", price.toLowerCase());
        // Logs a QuestionDetail event with the photo URL, the subject and the displayed price.
        com.b.a.AnalyticsAgent.logEvent("QuestionDetail", eventMap);
    }

    public void onAnswerButtonPressed(View view) {
        if (AccountHelper.hasAccount(this)) {
            Log.i("QuestionDetailActivity", "Already signed in, skipping to Answer Question");
            Intent intent = new Intent(this, AnswerQuestionActivity.class);
            intent.putExtra("com.daldeza.askme.QUESTION_DATA", question);
            startActivity(intent);
        } else {
            Log.i("QuestionDetailActivity", "Not logged in");
            Intent intent = new Intent(this, SignUpActivity.class);
            intent.putExtra("com.daldeza.askme.QUESTION_DATA", question);
            // NO_HISTORY keeps the sign-up screen out of the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
        com.b.a.AnalyticsAgent.logEvent("StartQuestionPressed");
    }

    public void onDeleteButtonPressed(View view) {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(view.getContext()).create();

        dialog.setMessage("I want to remove this question because it's...");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Bad", BadQuestionListener.create(this));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Boring", BoringQuestionListener.create(this));
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Unclear", UnclearQuestionListener.create(this));

        dialog.show();
    }

    /**
     * The Realm write completes before navigateUpFromSameTask leaves this activity.
     */
    final void onHideOnlyChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.persistHiddenQuestion();
        android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Same as the hide-only path, except that a report request is also sent. The request is
     * asynchronous, so navigation does not wait for its result.
     */
    final void onHideAndReportChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.persistHiddenQuestion();
        this.reportQuestion();
        android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
    }

    void onReportReasonChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.persistHiddenQuestion();
        this.reportQuestion();
        android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            default:
                break;
        }

        // The switch has no cases, so every item, including the up arrow enabled in onCreate, goes
        // to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a Realm instance only for this one transaction and closes it right after the commit.
     */
    private void persistHiddenQuestion() {
        Realm realm = Realm.getInstance(this);

        PersistedHiddenQuestion thisQuestion = new PersistedHiddenQuestion();
        thisQuestion.setQuestionId(question.id);

        realm.beginTransaction();
        realm.copyToRealm(thisQuestion);
        realm.commitTransaction();

        realm.close();

        Log.d("QuestionDetailActivity", "Added to hidden questions");
    }

    private void reportQuestion() {
        this.questionApi.reportQuestion(question.id,
            this,
            QuestionDetailResponseListener.create(this),
                QuestionDetailErrorListener.create(this));
    }

    /**
     * Logs the server's "error" field when the failed response has a body. A body that is not
     * JSON, or has no such field, only prints the JSONException. The VolleyError itself is printed
     * in every case.
     */
    void handleError(com.android.volley.VolleyError error) {
        com.android.volley.NetworkResponse response = error.networkResponse;
        if (response != null) {
            String body = "";
            try {
                body = new String(response.data);
                JSONObject obj = new JSONObject(body);
                String message = obj.getString("error");
                Log.e("QuestionDetailActivity", message);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        error.printStackTrace();
    }

    void showTooltip(TouchNetworkImageView remoteImage) {
        // Shows tooltip 3 above the photo, closing on a touch outside it and fitted to the screen.
        TooltipManager.getInstance().create(this, 3).anchor(remoteImage, TooltipGravity.TOP)
                .closePolicy(ClosePolicy.TouchOutside, 2000L)
                .showDelay(800L)
                .text(getResources().getString(R.string.tooltip_3))
                .maxWidth(500)
                .styleId(R.style.ToolTipRed)
                .fitToScreen(true)
                .fadeInDuration(500L)
                .fadeOutDuration(500L)
                .show();

        // Fetches the view of the same tooltip id to turn its text white. The null check covers
        // the manager returning no view for that id.
        View helpMainTextView = TooltipManager.getInstance().getTooltipView(3);

        if (helpMainTextView != null) {
            TextView textView = (TextView) helpMainTextView.findViewById(android.R.id.text1);
            textView.setTextColor(getResources().getColor(android.R.color.white));
        }
    }

    void onDetailsReceived(JSONObject response) {

    }
}
