/*
 * Tests the main screen: its tabs, the repeating alarm for NewQuestionsService, the launch counter
 * kept by AppRate, and the help page. They also cover the question list, with its refreshes by
 * swipe and by timer, paging on scroll, filtering of answered and hidden questions, and labels for
 * expired entries. They then cover the empty view, the email dialog shown for a failed test, and
 * the timed tooltips on the first card. The static helpers (main, list, ids, idle, tip) are also
 * imported by QuestionDetailTest.
 */
package com.daldeza.askmeprizes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonRequest;
import io.realm.Realm;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import server.ApiServer;

public class QuestionListTest extends AppTestBase {
    static MainActivity main() {
        // setupActivity runs the activity through create, start and resume.
        return Robolectric.setupActivity(MainActivity.class);
    }

    static QuestionsAdapter list(MainActivity a, int n) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        QuestionsAdapter ad = (QuestionsAdapter) rv.getAdapter();
        // Waits until the adapter holds at least n questions and the RecyclerView has laid out at
        // least one row.
        waitFor(() -> ad.questions.size() >= n && rv.getChildCount() > 0);
        return ad;
    }

    static List<Integer> ids(QuestionsAdapter ad) {
        List<Integer> l = new ArrayList<>();
        for (Question q : ad.questions) l.add(q.id);
        return l;
    }

    static void idle(int ms) {
        // This advances only the Robolectric clock and sleeps for no real time; 0 ms runs just the
        // tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static boolean tip(int id, int text) {
        View v = b.a.a.a.a.TooltipManager.getInstance().getTooltipView(id);
        // The result is true only when the tooltip view for id exists, is shown, and shows exactly
        // the given string resource.
        return v != null && v.isShown() && ((TextView) v).getText().equals(AskMeApplication.getInstance().getString(text));
    }

    @Test
    public void startShowsTabsSchedulesAlarmAndCountsLaunch() throws Exception {
        // AppRate's static singleton is set to null, so a new instance is built in this test
        // rather than an earlier one being reused.
        Field f = hotchemi.android.rate.AppRate.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
        AskMeApplication app = AskMeApplication.getInstance();
        assertNotNull(app.getRequestQueue());
        MainActivity a = main();
        // The second launch makes the launch count 2 and still leaves a single alarm.
        main();
        TabLayout tabs = a.findViewById(R.id.sliding_tabs);
        String t = "";
        for (int i = 0; i < tabs.getTabCount(); i++) t += tabs.getTabAt(i).getText() + ",";
        assertEquals("Questions,Profile,Leaderboard,Help,", t);
        List<org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // There must be exactly one repeating alarm every 15 minutes, and it must target
        // NewQuestionsService.
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarms.get(0).getIntervalMs());
        assertEquals(NewQuestionsService.class.getName(), shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());
        assertEquals(2, app.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0));
    }

    @Test
    public void helpTabLoadsHelpPage() {
        MainActivity a = main();
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(3);
        // This gives the help fragment a second to create its WebView and load the asset page.
        idle(1000);
        String url = null;
        for (Object f : a.getSupportFragmentManager().getFragments())
            if (f instanceof HelpWebViewFragment) url = shadowOf(((HelpWebViewFragment) f).getWebView()).getLastLoadedUrl();
        assertEquals("file:///android_asset/help.html", url);
    }

    @Test
    public void listRefreshesBySwipeAndEveryTwoMinutesAndKeepsPaging() throws Exception {
        signInAs("cleo@mail.example", "secret3");
        int[] n = {0, 0, 0}; // refreshes asked, refreshes answered, pages asked
        AskMeApplication.getInstance().getRequestQueue().addRequestEventListener((r, e) -> {
            if (!r.getUrl().endsWith("/1/questions")) return;
            // A body with last_paid_question_id null is a refresh, and any other value asks for
            // the next page.
            boolean page = !new String(((JsonRequest<?>) r).getBody()).contains("\"last_paid_question_id\":null");
            // Queued refreshes count in slot 0 and queued pages in slot 2; slot 1 counts finished
            // refreshes.
            n[page ? 2 : 0] += e == RequestQueue.RequestEvent.REQUEST_QUEUED ? 1 : 0;
            n[1] += !page && e == RequestQueue.RequestEvent.REQUEST_FINISHED ? 1 : 0;
        });
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // Uptime is the clock idle advances, so the two-minute timer is measured from here.
        long started = SystemClock.uptimeMillis();
        QuestionsAdapter ad = list(a, 10);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        assertEquals("test question", ((TextView) rv.getChildAt(0).findViewById(R.id.question_price)).getText());
        SwipeRefreshLayout swipe = a.findViewById(R.id.swiperefreshlayout);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // The count of 2 is the first load plus the swipe, and the spinner is already hidden.
        assertEquals(2, n[0]);
        assertFalse(swipe.isRefreshing());
        waitFor(() -> n[1] == 2);
        rv.scrollBy(0, 3000);
        waitFor(() -> ad.questions.size() >= 12);
        // Idling up to 119 s after the start leaves the count at 2; two more seconds, at 121 s,
        // must fire the timed refresh, giving 3.
        idle((int) (started + 119000 - SystemClock.uptimeMillis()));
        assertEquals(2, n[0]);
        idle(2000);
        assertEquals(3, n[0]);
        // After the timed refresh replaces the list, scrolling down again must ask for another
        // page.
        int pages = n[2];
        waitFor(() -> n[1] == 3);
        rv.scrollBy(0, -3000);
        rv.scrollBy(0, 3000);
        waitFor(() -> n[2] > pages && ad.questions.size() >= 12);
        // After a pause and resume, 121 s of idling must bring exactly one more refresh, for 4 in
        // all.
        c.pause().resume();
        idle(121000);
        assertEquals(4, n[0]);
    }

    @Test
    public void signedInListExcludesAnsweredAndHidden() {
        signInAs("cleo@mail.example", "secret3");
        // Question 3 is stored as answered and question 5 as hidden before the screen opens, so
        // the list must skip both.
        Realm realm = Realm.getInstance(AskMeApplication.getInstance());
        realm.beginTransaction();
        PersistedAnswer ans = realm.createObject(PersistedAnswer.class);
        ans.setQuestionId(3);
        ans.setAnswerId(70);
        realm.createObject(PersistedHiddenQuestion.class).setQuestionId(5);
        realm.commitTransaction();
        realm.close();
        MainActivity a = main();
        QuestionsAdapter ad = list(a, 10);
        assertEquals(Arrays.asList(1, 2, 4, 6, 7, 8, 9, 10, 11, 12), ids(ad));
    }

    @Test
    public void loadMoreOnScrollAsksAfterLastPaidQuestion() {
        signInAs("cleo@mail.example", "secret3");
        MainActivity a = main();
        QuestionsAdapter ad = list(a, 10);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        int[] asked = {0};
        AskMeApplication.getInstance().getRequestQueue().addRequestEventListener((r, e) ->
                asked[0] += r.getUrl().endsWith("/1/questions") && e == RequestQueue.RequestEvent.REQUEST_QUEUED ? 1 : 0);
        // Scrolling one card's height must queue no page request.
        rv.scrollBy(0, rv.getChildAt(0).getHeight()); // one card down, far from the end
        assertEquals(0, asked[0]);
        rv.scrollBy(0, 3000);
        waitFor(() -> ad.questions.size() >= 12);
        // Questions 11 and 12 must follow the first ten.
        assertEquals(Arrays.asList(11, 12), ids(ad).subList(10, 12));
    }

    @Test
    public void replyKeepsGoodEntriesAndLabelsExpiredOnes() throws Exception {
        MainActivity a = main();
        QuestionsAdapter ad = list(a, 1);
        long now = System.currentTimeMillis() / 1000;
        // org.json accepts the unquoted keys; the template takes a question id and an expiry time
        // in epoch seconds.
        String q = "{user_id:100,question_id:%d,image_file_extension:jpg,subject:math,price:'5',currency:points,is_test:false,expiry_timestamp:%d}";
        // Question 1 expired 90 s ago, entry 2 has only an id, and question 3 expires in 10
        // minutes. Entries 1 and 3 are kept, entry 2 is dropped, and question 1 is labelled
        // expired.
        ad.replaceQuestions(new JSONObject("{test_status:passed,questions:[" + String.format(q, 1, now - 90)
                + ",{question_id:2}," + String.format(q, 3, now + 600) + "]}"));
        assertEquals(Arrays.asList(1, 3), ids(ad));
        assertEquals(a.getString(R.string.question_expired), ad.questions.get(0).timeLeftLabel);
    }

    @Test
    public void emptyViewWhenNoQuestions() throws Exception {
        server.stop();
        // The replacement server has no users or questions; the URL is published again, and
        // stopServer stops this instance later.
        server = ApiServer.start("{users:[],questions:[]}");
        System.setProperty("askme.api.url", server.url());
        MainActivity a = main();
        View empty = a.findViewById(R.id.no_questions);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedTestDialogEmailsWithAccountEmail() {
        signInAs("dan@mail.example", "secret4");
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail";
        mail.activityInfo.name = "mail.Send";
        // This registers an app that resolves mailto SENDTO intents, so the dialog's email action
        // has a target.
        shadowOf(AskMeApplication.getInstance().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        MainActivity a = main();
        // For this account a dialog appears after launch once the list data arrives.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Clearing the launches made so far makes the next started activity the email intent sent
        // by the dialog button.
        shadowOf(a).clearNextStartedActivities();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("My account email: dan@mail.example"));
    }

    @Test
    public void firstCardTooltipsShowOneAfterTheOther() {
        // The first card's tooltips follow a timeline: at 1 s tooltip 1 shows, at 6 s it is marked
        // seen, and at 7 s tooltip 2 has replaced it.
        list(main(), 1);
        idle(1000);
        assertTrue(tip(1, R.string.tooltip_1));
        assertFalse(tip(2, R.string.tooltip_2));
        idle(5000);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(AskMeApplication.getInstance()).getBoolean("tooltip_seen_1", false));
        idle(1000);
        assertFalse(tip(1, R.string.tooltip_1));
        assertTrue(tip(2, R.string.tooltip_2));
    }
}
