/*
 * Gives subclasses one method per activity lifecycle event, each receiving the activity concerned,
 * so a subclass overrides only the events it needs.
 */
package io.sdk.core.base;

import android.app.Activity;
import android.os.Bundle;

/** The activity callbacks a listener may take; each does nothing unless overridden. */
public abstract class ActivityLifecycleListener {
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    /**
     * outState is the bundle into which the activity saves its instance state.
     */
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
