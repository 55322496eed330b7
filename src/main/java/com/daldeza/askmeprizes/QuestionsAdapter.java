/*
 * Fetches prize questions from the server through ApiClient and shows them as cards in a
 * RecyclerView. The constructor reads the ids of answered and hidden questions from Realm and
 * sends them, with the subject list, in the first request; users with an account get the account
 * request and guests get the guest request. Reloads send the same ids, and each further page
 * starts from the last paid question. Every successful response goes through addQuestions, which
 * reads the test status, parses each question and its time left, toggles the empty view and
 * redraws the list. The first card also drives two tooltips whose seen flags are kept in the
 * default SharedPreferences.
 */
package com.daldeza.askmeprizes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import b.a.a.a.a.ClosePolicy;
import b.a.a.a.a.OnTooltipClosingCallback;
import b.a.a.a.a.TooltipGravity;
import b.a.a.a.a.TooltipManager;

import com.android.volley.VolleyError;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter listing the prize questions.
 */
public class QuestionsAdapter extends RecyclerView.Adapter<QuestionViewHolder>
        implements OnTooltipClosingCallback {
    private Context context;
    private TextView emptyView;
    /**
     * The list on screen: addQuestions appends to it, replaceQuestions clears it first, and
     * loadMoreQuestions scans it for the last paid id.
     */
    List<Question> questions = new ArrayList<Question>();
    /**
     * Holds the last test_status received; it keeps its previous value when a response has no
     * test_status field.
     */
    private String testStatus = "not_taken";
    /**
     * Answered and hidden question ids as strings, built once in the constructor and sent with
     * each request this adapter makes.
     */
    List questionIds;
    /**
     * Subjects sent with each request; only "math" is added here.
     */
    List subjects = new ArrayList();
    private final static String TAG = "QuestionsAdapter";
    private final ApiClient requestManager;
    private Realm realm;

    QuestionsAdapter(final Realm realm, final Fragment fragment,
                     final Context context, final TextView emptyView) {
        this.context = context;
        this.realm = realm;
        this.emptyView = emptyView;
        HashSet<String> answeredQuestionIds = this.answeredQuestionIds();
        HashSet<String> hiddenQuestionIds = this.hiddenQuestionIds();

        // Both sets go into one list. An id that is both answered and hidden appears twice in it,
        // because only each set removes its own duplicates.
        this.questionIds = new ArrayList(answeredQuestionIds);
        this.questionIds.addAll(new ArrayList(hiddenQuestionIds));

        subjects.add("math");

        final AskMeApplication app = AskMeApplication.getInstance();

        // createApiClient receives the fragment, and QuestionsFragment.onDestroy later passes the
        // same fragment to ApiClient.cancelAll.
        this.requestManager = app.createApiClient(this.context, fragment);
        // Account users get the full request with a null starting id; guests get the guest
        // request. Both success listeners append through addQuestions.
        if (AccountHelper.hasAccount(this.context)) {
            this.requestManager.requestQuestions(null, this.questionIds, this.subjects,
                    LoadQuestionsListener.create(this),
                    LoadQuestionsErrorListener.create(this));
        } else {
            this.requestManager.requestGuestQuestions(this.questionIds, this.subjects,
                    LoadQuestionsOfflineListener.create(this),
                    LoadQuestionsOfflineErrorListener.create(this));
        }
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    void showNetworkError(VolleyError error) {
        // The VolleyError is not inspected, so every failure shows the same message.
        String errorMessage = context.getString(R.string.network_error_prefix) + " and refresh.";
        Toast.makeText(this.context, errorMessage, Toast.LENGTH_LONG).show();
    }

    void sendExplanationEmail(String subject) {
        String[] recipients = new String[]{"feedback@mail.example"};
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The body ends with the profile's stored email, or the default_profile_email string when
        // none is stored.
        intent.putExtra(Intent.EXTRA_TEXT, "Please explain why I failed the test." + "\n\n" +
                "My account email: " + AskMeApplication.getInstance().getProfile().getString("email",
                context.getString(R.string.default_profile_email)));
        // The composer starts only if some activity can handle the intent; if none can, nothing
        // happens, and startActivity is never reached, so it cannot throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(this.context.getPackageManager()) != null) {
            this.context.startActivity(intent);
        }
    }

    /**
     * The refresh listeners call this method: the list is cleared first, so the response replaces
     * the list instead of being appended to it.
     */
    void replaceQuestions(JSONObject response) {
        this.questions.clear();
        this.addQuestions(response);
    }

    void showFirstTooltip(QuestionViewHolder holder) {
        // Tooltip id 1 is anchored below the time-left label; onClosing relies on this id to store
        // tooltip_seen_1.
        TooltipManager.getInstance().create(this.context, 1)
                .anchor(holder.timeLeftView, TooltipGravity.BOTTOM).closePolicy(ClosePolicy.TouchOutside, 5000L)
                .showDelay(800L).text(this.context.getResources().getString(R.string.tooltip_1)).maxWidth(500)
                .styleId(R.style.ToolTipRed).fitToScreen(true).fadeInDuration(500L).fadeOutDuration(500L).callback(this).show();
        // getTooltipView can return null, so the text is recolored white only when the tooltip
        // view exists.
        View mTipView = TooltipManager.getInstance().getTooltipView(1);
        if (mTipView != null) {
            TextView ttText = (TextView) mTipView.findViewById(android.R.id.text1);
            ttText.setTextColor(this.context.getResources().getColor(android.R.color.white));
        }
    }

    void showSecondTooltip(QuestionViewHolder holder) {
        // Built like the first tooltip but with id 2 and the base style, and anchored below the
        // price.
        TooltipManager.getInstance().create(this.context, 2).anchor(holder.priceView,
                TooltipGravity.BOTTOM)
                .closePolicy(ClosePolicy.TouchOutside, 5000L)
                .showDelay(800L)
                .text(this.context.getResources().getString(R.string.tooltip_2))
                .maxWidth(500).styleId(R.style.ToolTipBase)
                .fitToScreen(true)
                .fadeInDuration(500L)
                .fadeOutDuration(500L)
                .callback(this).show();
        View mTipView = TooltipManager.getInstance().getTooltipView(2);
        if (mTipView != null) {
            TextView ttText = (TextView) mTipView.findViewById(android.R.id.text1);
            ttText.setTextColor(this.context.getResources().getColor(android.R.color.white));
        }
    }

    /**
     * Runs for every successful response. A missing test_status leaves the earlier status in
     * place, and each response whose status is "failed" opens the failure dialog again. The parsed
     * questions are appended, and the empty view is shown only when the whole list, not just the
     * new page, has no questions.
     */
    void addQuestions(JSONObject response) {
        try {
            this.testStatus = response.getString("test_status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.testStatus.equals("failed")) {
            this.showFailedDialog();
        }
        // parseQuestions skips entries that fail to parse, so this can add fewer questions than
        // the response lists, or none at all.
        this.questions.addAll(this.parseQuestions(response));
        if (this.questions.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.questions.size();
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createQuestionViewHolder(viewGroup, viewType);
    }

    /**
     * Stores a tooltip as seen however it was closed. Closing tooltip 1 also redraws the list, so
     * bindQuestion runs again for the first card and can now queue tooltip 2.
     */
    @Override
    public void onClosing(int ttId, boolean byUser, boolean switchTo) {
        if (ttId == 1) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("tooltip_seen_1", true);
            prefsEditor.apply();
            notifyDataSetChanged();
        }
        if (ttId == 2) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("tooltip_seen_2", true);
            prefsEditor.apply();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int i) {
        bindQuestion(holder, i);
    }

    /**
     * Fills one card from questions[i]. A test question shows "test question" in place of its
     * price; otherwise, for example, price "5" with currency "USD" shows "5 usd". Only position 0
     * queues tooltips, and each is posted to its anchor view so it runs later on the UI thread
     * instead of during binding.
     */
    public void bindQuestion(QuestionViewHolder holder, int i) {
        holder.subjectView.setText(this.questions.get(i).subject.toLowerCase());
        holder.timeLeftView.setText(this.questions.get(i).timeLeftLabel);
        String price = questions.get(i).isTest ? "test question" : this.questions.get(i).price + " " + this.questions.get(i).currency.toLowerCase();
        holder.priceView.setText(price);
        holder.photoView.setImageUrl(this.questions.get(i).thumbnailUrl, AskMeApplication.getInstance().getImageCache().imageLoader);
        // Kept on the holder so a tap opens the question this card now shows.
        holder.question = this.questions.get(i);
        // Value used when a tooltip flag is not stored yet
        boolean seenByDefault = false;

        if (i == 0) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

            // Show first tooltip if first tooltip hasn't been seen
            if (!prefs.getBoolean("tooltip_seen_1", seenByDefault)) {
                holder.timeLeftView.post(ShowFirstTooltipRunnable.create(this, holder));
            }

            // Show second tooltip if first tooltip has been seen but second tooltip hasn't
            if (!prefs.getBoolean("tooltip_seen_2", seenByDefault)
                    && prefs.getBoolean("tooltip_seen_1", seenByDefault)) {
                holder.priceView.post(ShowSecondTooltipRunnable.create(this, holder));
            }
        }
    }

    public QuestionViewHolder createQuestionViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.question_card, viewGroup, false);
        return new QuestionViewHolder(v);
    }

    /**
     * Sends the same ids and subjects again. The refresh listeners call replaceQuestions, so the
     * list is rebuilt from the response.
     */
    public void reloadQuestions() {
        if (AccountHelper.hasAccount(this.context)) {
            this.requestManager.requestQuestions(null, this.questionIds, this.subjects,
                    RefreshQuestionsListener.create(this),
                    RefreshQuestionsErrorListener.create(this));
        } else {
            this.requestManager.requestGuestQuestions(this.questionIds, this.subjects,
                    RefreshQuestionsOfflineListener.create(this),
                    RefreshQuestionsOfflineErrorListener.create(this));
        }
    }

    /**
     * Scans the list and keeps the id of the last question that is not a test; for example, ids 7
     * (paid), 9 (test) and 12 (paid) give 12. No request is sent if there is no paid question or
     * the user has no account, so guests never load further pages.
     */
    public void loadMoreQuestions() {
        int lastPaidQuestionId = -1;

        for (Question question : this.questions) {
            if (!question.isTest) {
                lastPaidQuestionId = question.id;
            }
        }

        if (lastPaidQuestionId != -1) {
            Log.d(TAG, "Loading more data, last paid question ID is " + lastPaidQuestionId);
            if (AccountHelper.hasAccount(this.context)) {
                this.requestManager.requestQuestions(lastPaidQuestionId, this.questionIds,
                                this.subjects, LoadMoreQuestionsListener.create(this),
                                LoadMoreQuestionsErrorListener.create(this));
            }
        }
    }

    /**
     * Turns a server expiry given in epoch seconds into the seconds left and a label. For example,
     * 90 s left gives 1 minute and "1 minute left", 45 s gives "45 seconds left", 3700 s gives
     * "over 1 hour left", and 0 or less gives the question_expired string. Any exception gives an
     * empty label and 0 seconds.
     */
    private TimeLeft buildTimeLeft(int serverExpiryTimestamp) {
        String timeLeftLabel;
        long secondsLeft;
        try {
            Calendar cal = Calendar.getInstance();
            long nowTimestamp = cal.getTimeInMillis() / 1000;
            // The int expiry is widened to long before the subtraction, so past expiries simply
            // give negative values.
            secondsLeft = serverExpiryTimestamp - nowTimestamp;
            long hoursLeft = secondsLeft / 3600;
            long minutesLeft = (secondsLeft % 3600) / 60;
            long secondsSinceMinute = secondsLeft % 60;
            if (secondsLeft <= 0) {
                timeLeftLabel = this.context.getString(R.string.question_expired);
            } else if (hoursLeft == 0) {
                if (minutesLeft == 1) {
                    timeLeftLabel = "1 minute left";
                } else if (minutesLeft != 0) {
                    timeLeftLabel = minutesLeft + " minutes left";
                } else {
                    timeLeftLabel = secondsSinceMinute + " seconds left";
                }
            } else {
                timeLeftLabel = "over 1 hour left";
            }
        } catch (Exception e) {
            e.printStackTrace();
            timeLeftLabel = "";
            secondsLeft = 0;
        }
        return new TimeLeft(this, secondsLeft, timeLeftLabel);
    }

    /**
     * Builds one Question for each entry of the questions array. A JSON error in one entry skips
     * only that entry. A missing questions array gives an empty list.
     */
    private List parseQuestions(JSONObject response) {
        List questions = new ArrayList();
        try {
            JSONArray jsonQuestions = response.getJSONArray("questions");
            for (int i = 0; i < jsonQuestions.length(); i++) {
                try {
                    JSONObject jObj = jsonQuestions.getJSONObject(i);
                    int userId = jObj.getInt("user_id");
                    int questionId = jObj.getInt("question_id");
                    String fileExtension = jObj.getString("image_file_extension");
                    // The full image and the thumbnail use the same URL except for is_thumbnail,
                    // which is 0 or 1; user id, question id and file extension fill the query in
                    // that order.
                    String photoURL = String.format(ApiClient.baseUrl(context) + "/1/question_prizes?user_id=%1$s&question_id=%2$s&image_file_extension=%3$s&is_thumbnail=0",
                            userId, questionId, fileExtension);
                    Log.d(TAG, "Image URL is " + photoURL);
                    String thumbnailURL = String.format(ApiClient.baseUrl(context) + "/1/question_prizes?user_id=%1$s&question_id=%2$s&image_file_extension=%3$s&is_thumbnail=1",
                            userId, questionId, fileExtension);
                    String subject = jObj.getString("subject");
                    String prize = jObj.getString("price");
                    String prizeCurrency = jObj.getString("currency");
                    int serverExpiryTimestamp = jObj.getInt("expiry_timestamp");
                    // The time left is computed once, at parse time, so the label stays fixed
                    // until the list is loaded again.
                    TimeLeft timeLeft = this.buildTimeLeft(serverExpiryTimestamp);
                    boolean isTest = jObj.getBoolean("is_test");
                    questions.add(new Question(questionId, userId, subject, prize, prizeCurrency,
                            photoURL, thumbnailURL, timeLeft.label, timeLeft.seconds, isTest));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return questions;
    }

    /**
     * The Yes button of the failure dialog closes the dialog first, then opens the composer with a
     * fixed subject.
     */
    void sendFailureEmail(DialogInterface dialog, int which) {
        dialog.dismiss();
        sendExplanationEmail("Test Failure Explanation");
    }

    /**
     * Reads every PersistedAnswer from Realm and turns each question id into a string; the set
     * removes repeated ids.
     */
    private HashSet<String> answeredQuestionIds() {
        HashSet<String> questionIds = new HashSet<String>();

        for (PersistedAnswer answer : realm.allObjects(PersistedAnswer.class)) {
            questionIds.add(String.valueOf(answer.getQuestionId()));
        }

        return questionIds;
    }

    /**
     * Same as answeredQuestionIds, but reads PersistedHiddenQuestion records.
     */
    private HashSet<String> hiddenQuestionIds() {
        HashSet<String> questionIds = new HashSet<String>();

        for (PersistedHiddenQuestion question : realm.allObjects(PersistedHiddenQuestion.class)) {
            questionIds.add(String.valueOf(question.getQuestionId()));
        }

        return questionIds;
    }

    /**
     * Yes sends the failure email through EmailClickListener and No only dismisses the dialog.
     * Each call builds and shows a new dialog.
     */
    private void showFailedDialog() {
        AlertDialog builder = new AlertDialog.Builder(this.context).create();
        builder.setMessage("Unfortunately you have failed the test. Would you like to email us to "
                + "find out why?");
        builder.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                EmailClickListener.create(this));
        builder.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                DismissClickListener.getInstance());
        builder.show();
    }
}
