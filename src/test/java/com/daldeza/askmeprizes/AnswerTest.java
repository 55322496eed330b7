/*
 * Plays a question from opening to answer. It signs in, opens question 3, fakes the camera app and
 * media provider to produce a cropped picture, then submits it. Each test then checks the server,
 * the local stores and the next screen. Other tests cover expiry, a failing upload, a frozen
 * account, and the done screen's wording.
 */
package com.daldeza.askmeprizes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AnswerTest extends AppTestBase {
    private static final String DATA = "com.daldeza.askme.QUESTION_DATA";

    /**
     * Question 3 for user 100; its two photo URLs on the test server differ only in is_thumbnail,
     * 0 or 1. secondsLeft sets the countdown.
     */
    private ActivityController<AnswerQuestionActivity> open(String email, String password, long secondsLeft) {
        signInAs(email, password);
        String url = server.url() + "/1/question_prizes?user_id=100&question_id=3&image_file_extension=jpg&is_thumbnail=";
        Question q = new Question(3, 100, "Math", "200", "points", url + 0, url + 1, "2h", secondsLeft, false);
        return Robolectric.buildActivity(AnswerQuestionActivity.class, new Intent().putExtra(DATA, q)).setup();
    }

    /** Opens question 3, plays the camera app with a 2000x1600 picture and waits for the crop view. */
    private AnswerQuestionActivity cropped(String email, String password) throws Exception {
        // 7200 seconds is two hours left on the question.
        AnswerQuestionActivity a = open(email, password, 7200).get();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Camera";
        // Registers a camera app so that the image-capture intent resolves.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Cleared so that the next started activity is the camera intent.
        shadowOf(a).clearNextStartedActivities();
        a.onTakePictureButtonPressed(null);
        Intent shot = shadowOf(a).getNextStartedActivity();
        // "output" is the image-capture extra holding the file Uri the picture must be written to.
        try (FileOutputStream out = new FileOutputStream(((Uri) shot.getParcelableExtra("output")).getPath())) {
            Bitmap.createBitmap(2000, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Hands back RESULT_OK as if the camera had taken the picture.
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
        waitFor(() -> ((ImageView) a.findViewById(R.id.answer_image_view)).getDrawable() != null);
        return a;
    }

    /** The media provider, which the framework asks to scan the camera's output file (targetSdk 23). */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Answers the scan call with a file Uri for the path it was given.
         */
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static Bitmap bitmap(Activity a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void answerPaidQuestion() throws Exception {
        AnswerQuestionActivity a = cropped("ada@mail.example", "secret1");
        // Each round moves the main looper 100 ms on, until the server has seen the question
        // opened and the photo is a bitmap.
        waitFor(() -> { // Volley's ImageLoader hands out its answers 100 ms late
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return !server.openings.isEmpty() && ((ImageView) a.findViewById(R.id.question_photo)).getDrawable() instanceof BitmapDrawable;
        });
        assertEquals(640, bitmap(a, R.id.question_photo).getWidth());
        // 7200 seconds minus the elapsed time shows 02:00:00 or 01:59:ss, which the 0[12] matches.
        assertTrue(text(a, R.id.countdown_timer).matches("0[12]:\\d\\d:\\d\\d"));
        assertEquals(a.getString(R.string.title_activity_crop_answer), a.getTitle());
        // Sampling 2000x1600 by 2 gives 1000x800, hence a height of 800.
        assertEquals(800, bitmap(a, R.id.answer_image_view).getHeight()); // sampled at 2
        assertEquals(View.VISIBLE, a.findViewById(R.id.answer_image_view).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.submit_answer_button).getVisibility());

        a.onSubmitAnswerButtonPressed(null);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(AnswerDoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(3, server.answers.get(0).getInt("question_id"));
        assertEquals(3, Realm.getInstance(a).allObjects(PersistedAnswer.class).get(0).getQuestionId());
        // Each user has a database named after their email; the price "200" is stored as 200.
        Cursor row = a.openOrCreateDatabase("questionsAnsweredDB-ada@mail.example.db", 0, null)
                .rawQuery("SELECT price FROM questions_answered", null);
        assertTrue(row.moveToFirst());
        assertEquals(200, row.getInt(0));

        AnswerDoneActivity d = Robolectric.buildActivity(AnswerDoneActivity.class, done).setup().get();
        assertEquals("You'll earn a maximum of 200 points for this answer.", text(d, R.id.answer_done_para2));
        d.onLiveQuestionsButtonPressed(null);
        Intent main = shadowOf(d).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masks the one flag, so other flags on the intent do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void expiredQuestionHidesControlsAndCountdownEndsWithItsScreen() {
        // Zero seconds left shows the expired text and hides both the take-picture and submit
        // buttons.
        AnswerQuestionActivity a = open("ada@mail.example", "secret1", 0).get();
        assertEquals(a.getString(R.string.question_expired), text(a, R.id.countdown_timer));
        assertEquals(View.GONE, a.findViewById(R.id.button_take_picture).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.submit_answer_button).getVisibility());
        ActivityController<AnswerQuestionActivity> left = open("ada@mail.example", "secret1", 5);
        left.pause().stop().destroy();
        // Six seconds pass after a five-second countdown's activity is destroyed, and its
        // take-picture button stays visible.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, left.get().findViewById(R.id.button_take_picture).getVisibility());
    }

    @Test
    public void uploadFailureLetsUserRetry() throws Exception {
        AnswerQuestionActivity a = cropped("ada@mail.example", "secret1");
        // With the server stopped, each press gives one more toast, so the submit button keeps
        // working after a failure.
        server.stop();
        a.onSubmitAnswerButtonPressed(null);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" and retry."));
        a.onSubmitAnswerButtonPressed(null);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void frozenAccountIsToldAndLocked() throws Exception {
        AnswerQuestionActivity a = cropped("eve@mail.example", "secret5");
        a.onSubmitAnswerButtonPressed(null);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // The toast shows the server's account_frozen text for eve.
        assertEquals(server.user("eve@mail.example").getString("account_frozen"), ShadowToast.getTextOfLatestToast());
        int dialogs = ShadowDialog.getShownDialogs().size();
        a.onSubmitAnswerButtonPressed(null);
        // A second press shows no new dialog and starts no activity.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void testQuestionDoneWording() {
        // A question built with the last argument true and a price of "0".
        Question q = new Question(1, 101, "Math", "0", "points", "", "", "2h", 7200, true);
        Intent intent = new Intent().putExtra(DATA, q);
        AnswerDoneActivity d = Robolectric.buildActivity(AnswerDoneActivity.class, intent).setup().get();
        assertEquals("Answer 1 more to access paid questions.", text(d, R.id.answer_done_para2));
        Realm realm = Realm.getInstance(d);
        realm.beginTransaction();
        // With one saved answer, the done screen's first paragraph changes to the review message.
        realm.copyToRealm(new PersistedAnswer());
        realm.commitTransaction();
        realm.close();
        d = Robolectric.buildActivity(AnswerDoneActivity.class, intent).setup().get();
        assertEquals("We'll review your test answer in the next 24 hours.", text(d, R.id.answer_done_para1));
    }
}
