/*
 * Handles the result of the answer upload for AnswerQuestionActivity, reading and writing the
 * activity's progressDialog, submitting flag and question. On failure it shows a retry toast and
 * sets submitting to false. On success it either stops at an account_frozen message, or records
 * the answer in the session, saves the answer and question ids to Realm, and opens
 * AnswerDoneActivity with the question.
 */
package com.daldeza.askmeprizes;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.exceptions.RealmException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AnswerUploadHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final AnswerQuestionActivity activity;

    AnswerUploadHandler(AnswerQuestionActivity answerQuestionActivity) {
        this.activity = answerQuestionActivity;
    }

    // Upload failed.
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(this.activity, this.activity.getString(R.string.network_error_prefix) + " and retry." , Toast.LENGTH_LONG).show();
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        this.activity.submitting = false;
    }

    // Upload succeeded.
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("AnswerQuestionActivity", "Successfully uploaded image!");
        try {
            if (response.has("account_frozen")) {
                String frozenMessage = response.getString("account_frozen");
                Toast.makeText(this.activity, frozenMessage, Toast.LENGTH_LONG).show();
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                this.activity.submitting = true;
                return;
            }
        } catch (JSONException e) {
            // The error is only logged, and execution falls through to the normal success path
            // below.
            e.printStackTrace();
        }
        // Float.parseFloat throws NumberFormatException when the question's price is not a numeric
        // string, and this happens before anything is saved or any screen opens.
        AskMeApplication.getInstance().getSession().recordAnswer(Float.parseFloat(this.activity.question.price), this.activity.question.currency);
        Realm realm = Realm.getInstance(this.activity);
        try {
            PersistedAnswer answer = new PersistedAnswer();
            // answer_id is read before beginTransaction, so a missing key throws JSONException
            // before any transaction opens and nothing is saved. The code then still moves on to
            // AnswerDoneActivity.
            answer.setAnswerId(response.getInt("answer_id"));
            answer.setQuestionId(this.activity.question.id);
            realm.beginTransaction();
            realm.copyToRealm(answer);
            realm.commitTransaction();
        } catch (JSONException | RealmException e2) {
            e2.printStackTrace();
        } finally {
            realm.close();
        }
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        Intent intent = new Intent(this.activity, AnswerDoneActivity.class);
        intent.putExtra("com.daldeza.askme.QUESTION_DATA", this.activity.question);
        this.activity.startActivity(intent);
    }
}
