/*
 * Exercises QuestionDetailActivity, both when it is opened from a card in the question list and
 * when it is built directly with a Question extra. It uses the list helpers imported from
 * QuestionListTest. The Up shadow replaces Activity.navigateUpTo and records the intent, so tests
 * can check where deletion navigates. One test checks that answering sends a signed-out user to
 * sign-up and a signed-in user to the answer screen. The other checks that a positive delete both
 * hides and reports a question, while a negative delete only hides it.
 */
package com.daldeza.askmeprizes;

import static com.daldeza.askmeprizes.QuestionListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.widget.*;
import io.realm.Realm;
import java.util.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@Config(shadows = QuestionDetailTest.Up.class)
public class QuestionDetailTest extends AppTestBase {
    @Implements(Activity.class)
    public static class Up extends ShadowActivity {
        /**
         * This field is static and shared by every activity, so remove resets it to null after
         * each check.
         */
        static Intent up;

        @Implementation
        protected boolean navigateUpTo(Intent i) {
            up = i;
            // The intent is stored and true is returned instead of running the framework's
            // navigation.
            return true;
        }
    }

    /**
     * This is the extra key under which a Question travels between screens.
     */
    static final String EXTRA = "com.daldeza.askme.QUESTION_DATA";

    static QuestionDetailActivity open(Intent i) {
        return Robolectric.buildActivity(QuestionDetailActivity.class, i).setup().get();
    }

    /**
     * Fails unless the next started activity is of class c, and returns its intent so the extras
     * can be checked.
     */
    static Intent next(QuestionDetailActivity d, Class<?> c) {
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void cardOpensDetailAndAnswerNeedsAccount() {
        MainActivity a = main();
        // The list must hold at least 3 questions before the third card, question 3, can be
        // clicked.
        list(a, 3);
        ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.recyclerview)).getChildAt(2).performClick();
        // The detail activity is built from the very intent the list started, so the real extras
        // are used.
        QuestionDetailActivity d = open(shadowOf(a).getNextStartedActivity());
        ImageView photo = (ImageView) d.findViewById(R.id.question_photo);
        assertEquals("math|200 points|over 1 hour left", text(d, R.id.question_subject) + "|" + text(d, R.id.question_price) + "|" + text(d, R.id.question_timeleft));
        // After a second of looper time, tooltip 3 must be showing on the detail screen.
        idle(1000);
        assertTrue(tip(3, R.string.tooltip_3));
        // The photo loads asynchronously; each poll idles 100 ms more until the image view holds a
        // bitmap.
        waitFor(() -> {
            idle(100);
            return photo.getDrawable() instanceof BitmapDrawable;
        });
        // While signed out, pressing answer leads to SignUpActivity, which still carries question
        // 3.
        d.onAnswerButtonPressed(null);
        assertEquals(3, ((Question) next(d, SignUpActivity.class).getSerializableExtra(EXTRA)).id);
        signInAs("ada@mail.example", "secret1");
        // The earlier intent is cleared, so next returns the one started by the second press.
        shadowOf(d).clearNextStartedActivities();
        d.onAnswerButtonPressed(null);
        assertEquals(3, ((Question) next(d, AnswerQuestionActivity.class).getSerializableExtra(EXTRA)).id);
    }

    static void remove(int id, int button) {
        QuestionDetailActivity d = open(new Intent().putExtra(EXTRA, new Question(id, 100, "math", "50", "points", "", "", "", 600, false)));
        // The photo view is passed as the pressed view.
        d.onDeleteButtonPressed(d.findViewById(R.id.question_photo));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // A zero-length idle runs the tasks the dialog click posted, including the upward
        // navigation.
        idle(0);
        // Either answer to the delete dialog ends by navigating up to MainActivity.
        assertEquals(MainActivity.class.getName(), Up.up.getComponent().getClassName());
        Up.up = null;
    }

    @Test
    public void badHidesAndReportsBoringOnlyHides() throws Exception {
        signInAs("ada@mail.example", "secret1");
        remove(3, AlertDialog.BUTTON_POSITIVE);
        // The report reaches the server asynchronously and holds the signed-in email and the
        // question id.
        waitFor(() -> server.reports.size() == 1);
        assertEquals("ada@mail.example", server.reports.get(0).getString("email_address"));
        assertEquals(3, server.reports.get(0).getInt("question_id"));
        // The negative answer adds a second hidden row to Realm but sends no report, so the report
        // count stays at 1.
        remove(4, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, Realm.getInstance(AskMeApplication.getInstance()).allObjects(PersistedHiddenQuestion.class).size());
        // Neither hidden question appears in the reloaded list, which starts at 5 and holds 8
        // questions.
        assertEquals(Arrays.asList(5, 6, 7, 8, 9, 10, 11, 12), ids(list(main(), 8)));
        assertEquals(1, server.reports.size());
    }
}
