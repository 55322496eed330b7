/*
 * Robolectric tests of the SDK core: tracking of the shown activity, starting kits and reporting
 * once to the initialization callback, the logger's level filter, and a context that keeps a kit's
 * files apart. The fake kit only stores each start callback in kitCallbacks, so a test finishes
 * kits by hand in any order. The initialization callback stores each result or exception in
 * results, which the assertions then count and compare.
 */
package io.sdk.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    /**
     * JUnit makes a new instance for each test, so both lists start empty in every test.
     */
    final List<Object> results = new ArrayList<Object>();
    final List<Callback> kitCallbacks = new ArrayList<Callback>();

    final Callback initialization = new Callback() {
        public void onSuccess(Object result) { results.add(result); }
        public void onFailure(Exception exception) { results.add(exception); }
    };

    /**
     * Never finishes by itself; the test decides when and how each start ends.
     */
    final Kit kit = new Kit() {
        public void start(Context context, Callback callback) { kitCallbacks.add(callback); }
    };

    @Test
    public void appStartTracksTheActivityShown() {
        // setup() takes the activity through create, start and resume, and the core is expected to
        // see it with no call from the test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, SdkCore.getInstance().getCurrentActivity());
    }

    @Test
    public void initializedOnceEveryKitHasStarted() {
        // kit is passed twice, so two start callbacks are expected, at indexes 0 and 1.
        SdkCore core = SdkCore.with(RuntimeEnvironment.getApplication(), initialization, kit, kit);
        assertEquals(2, kitCallbacks.size());
        kitCallbacks.get(0).onSuccess(null);
        // One success out of two leaves initialized false.
        assertFalse(core.initialized.get());
        kitCallbacks.get(1).onSuccess(null);
        assertTrue(core.initialized.get());
        assertSame(core, results.get(0));
        kitCallbacks.get(0).onSuccess(null); // as a concurrent last success that also finds the count at zero
        // Initialization must be told only once per core, so results keeps its single entry.
        assertEquals(1, results.size());

        Exception failure = new Exception("kit failed");
        // Its one kit's callback is the third stored (index 2), and the failure must reach
        // initialization as the same exception, at index 1.
        SdkCore.with(RuntimeEnvironment.getApplication(), initialization, kit);
        kitCallbacks.get(2).onFailure(failure);
        assertSame(failure, results.get(1));
    }

    @Test
    public void defaultLoggerLogsFromItsLevel() {
        // At WARN, info is dropped and warn is kept; the DEBUG call with true is still expected to
        // be logged, giving two entries in call order.
        Logger logger = new DefaultLogger(Log.WARN);
        logger.info("SdkLog", "quiet");
        logger.warn("SdkLog", "loud");
        logger.log(Log.DEBUG, "SdkLog", "forced", true);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SdkLog");
        assertEquals(2, logs.size());
        assertEquals("loud", logs.get(0).msg);
        assertEquals("forced", logs.get(1).msg);
    }

    @Test
    public void namespacedContextKeepsItsFilesApart() {
        Context app = RuntimeEnvironment.getApplication();
        Context context = new NamespacedContext(app, "kit", "kitdir");
        // commit() writes synchronously, so the read through app sees the value at once.
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        // The file name gets the first name and a colon as a prefix: "prefs" becomes "kit:prefs".
        assertEquals("v", app.getSharedPreferences("kit:prefs", Context.MODE_PRIVATE).getString("k", null));
        assertEquals(new File(app.getFilesDir(), "kitdir"), context.getFilesDir());
        assertEquals("kitdir", context.getDatabasePath("db").getParentFile().getName());
        // Both external directories return null, as without mounted storage; the namespaced
        // context must pass the null on.
        Context unmounted = new NamespacedContext(new ContextWrapper(app) { // no external storage
            public File getExternalCacheDir() { return null; }
            public File getExternalFilesDir(String type) { return null; }
        }, "kit", "kitdir");
        assertNull(unmounted.getExternalCacheDir());
        assertNull(unmounted.getExternalFilesDir(null));
    }
}
