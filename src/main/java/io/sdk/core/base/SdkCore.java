/*
 * with builds the shared instance, registers an ActivityTracker so the shown activity is recorded,
 * and starts each kit with the application context and one CountDownCallback sized to the number
 * of kits. getInstance returns the latest instance built by with, or null if with has not been
 * called.
 */
package io.sdk.core.base;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/** Starts its kits, tracks the activity shown and is initialized once every kit has started. */
public class SdkCore {
    /**
     * volatile, so a thread calling getInstance sees the instance most recently set by with.
     */
    static volatile SdkCore instance;
    final AtomicBoolean initialized = new AtomicBoolean(false);
    final Callback initializationCallback;
    /**
     * A weak reference, so tracking does not keep a finished activity alive; getCurrentActivity
     * returns null before any activity is set or once it is collected.
     */
    private WeakReference<Activity> currentActivity;

    SdkCore(Context context, Callback initializationCallback) {
        this.initializationCallback = initializationCallback;
        new ActivityLifecycleManager(context).register(new ActivityTracker(this));
    }

    public static SdkCore with(Context context, Kit... kits) {
        return with(context, Callback.NO_OP, kits);
    }

    public static SdkCore with(Context context, Callback initializationCallback, Kit... kits) {
        // Each call to with replaces the shared instance; kits from an earlier call still report
        // to the callback built for the earlier instance.
        instance = new SdkCore(context, initializationCallback);
        // All kits share this one callback, which counts down from the number of kits.
        CountDownCallback kitCallback = new CountDownCallback(instance, kits.length);
        for (Kit kit : kits) {
            // Kits get the application context, so none holds on to an activity context passed to
            // with.
            kit.start(context.getApplicationContext(), kitCallback);
        }
        return instance;
    }

    public static SdkCore getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = new WeakReference<Activity>(activity);
    }

    public Activity getCurrentActivity() {
        return this.currentActivity != null ? this.currentActivity.get() : null;
    }
}
