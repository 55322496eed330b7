/*
 * Signs in, runs NewQuestionsService twice and counts finished queue requests so that each run's
 * network answer can be awaited. The first run must post a notification that names 10 new
 * questions. After the notifications are cancelled, the second run must post none.
 */
package com.daldeza.askmeprizes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewQuestionsServiceTest extends AppTestBase {
    @Test
    public void notifiesOnlyOfNewPaidQuestions() {
        signInAs("ada@mail.example", "secret1");
        AtomicInteger done = new AtomicInteger();
        // Each finished request raises the counter, so a value of n means the n-th service run has
        // got its answer.
        AskMeApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> done.incrementAndGet());
        NewQuestionsService service = Robolectric.buildService(NewQuestionsService.class).create().get();
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onHandleIntent(new Intent());
        waitFor(() -> done.get() == 1);
        Notification n = shadowOf(nm).getNotification(94234);
        assertEquals("10 new questions waiting", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Answer now to earn up to 1250 points", n.extras.getString(Notification.EXTRA_TEXT));
        nm.cancelAll();
        service.onHandleIntent(new Intent());
        waitFor(() -> done.get() == 2);
        // Zero notifications after the second run shows that questions already reported are not
        // reported again.
        assertEquals(0, shadowOf(nm).size());
    }
}
