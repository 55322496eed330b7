/*
 * Checks in the background for new questions and posts a notification that opens MainActivity when
 * the server reports paid ones waiting. scheduleAlarm registers a repeating alarm once, and each
 * firing delivers an intent to onHandleIntent on the IntentService worker thread. onHandleIntent
 * checks connectivity, then fetchNewQuestions sends a request through ApiClient with listener
 * objects built for this service. A successful reply reaches handleResponse, which builds the
 * notification only from the have_paid_questions, num_new_questions and total_price fields.
 */
package com.daldeza.askmeprizes;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewQuestionsService extends IntentService {
    private static final String TAG = "NewQuestionsService";

    /**
     * The name given to the superclass is used for the IntentService worker thread.
     */
    public NewQuestionsService() {
        super("NewQuestionsService");
    }

    /**
     * Nothing is shown when have_paid_questions is false. A missing or mistyped field throws
     * JSONException, which is printed, and no notification is posted.
     */
    private void showNewQuestionsNotification(JSONObject response) {
        try {
            if (response.getBoolean("have_paid_questions")) {
                Integer count = response.getInt("num_new_questions");
                String total_price = response.getString("total_price");
                Intent startMainIntent = new Intent(this, MainActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, startMainIntent, 0);

                String notif_title;
                // Uses singular wording only for exactly one question; a count of 3 gives "3 new
                // questions waiting".
                if (count == 1) {
                    notif_title = "1 new question waiting";
                } else {
                    notif_title = count + " new questions waiting";
                }

                Notification n  = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_stat_ask_me_notification_icon)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(notif_title)
                        .setContentText("Answer now to earn up to " + total_price + " points")
                        .setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setCategory(Notification.CATEGORY_RECOMMENDATION)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .build();
                android.support.v4.app.NotificationManagerCompat  notificationManager =
                        android.support.v4.app.NotificationManagerCompat.from(this);
                // The notification id is fixed, so a later notification replaces the one already
                // shown instead of adding a second.
                notificationManager.notify(94234, n);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void logError(com.android.volley.VolleyError error) {
        Log.w(TAG, error);
    }

    void handleResponse(JSONObject response) {
        showNewQuestionsNotification(response);
    }

    private void fetchNewQuestions() {
        ApiClient questionApi = AskMeApplication.getInstance().createDefaultApiClient();

        // Tag parameters
        List<String> tags = new ArrayList<String>();
        // The request always carries the single tag "math".
        tags.add("math");

        questionApi.getNewQuestions(tags, NewQuestionsResponseListener.create(this),
                NewQuestionsErrorListener.getInstance());
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // must come before isConnected.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "Received an intent: " + intent);

        // With no connection, this run does nothing more, and the next alarm firing tries again.
        if (!isNetworkAvailable()) {
            Log.d(TAG, "Network unavailable, cancelling notification");
        } else {
            this.fetchNewQuestions();

        }
    }

    /**
     * FLAG_NO_CREATE makes getService return null when no matching PendingIntent exists, and that
     * null is the "not scheduled yet" test. Creation reuses the same request code and intent, so
     * later calls find the existing one and leave it alone.
     */
    public static void scheduleAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent serviceIntent = new Intent(context, NewQuestionsService.class);
        PendingIntent alarmIntent = PendingIntent.getService(context, 558252158,
                serviceIntent, PendingIntent.FLAG_NO_CREATE);

        if (alarmIntent == null) {
            // If no alarm is already scheduled, create it
            Log.d(TAG, "No alarm set yet, creating one");
            // The first run is 20 minutes away: 20 * 60 * 1000 = 1,200,000 ms added to the current
            // wall-clock time.
            long firstNotificationTime = System.currentTimeMillis() + (20 * 60 * 1000);
            Log.d(TAG, "Exact notification time is " + firstNotificationTime);
            // RTC does not wake a sleeping device. Inexact repeating lets the system shift firings
            // around the fifteen-minute interval.
            alarmMgr.setInexactRepeating(AlarmManager.RTC, firstNotificationTime,
                    AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                    PendingIntent.getService(context, 558252158, serviceIntent, 0));
        } else {
            Log.d(TAG, "Alarm already running: " + alarmIntent);
        }
    }
}
