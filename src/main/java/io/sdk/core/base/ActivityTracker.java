/*
 * Reports the latest activity to SdkCore whenever an activity is created, started or resumed. All
 * other lifecycle events are left to the base listener.
 */
package io.sdk.core.base;

import android.app.Activity;
import android.os.Bundle;

class ActivityTracker extends ActivityLifecycleListener {
    final SdkCore manager;

    /**
     * The manager is notified on every callback below, so it must be non-null.
     */
    ActivityTracker(SdkCore manager) {
        this.manager = manager;
    }

    public void onActivityStarted(Activity activity) {
        this.manager.setCurrentActivity(activity);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.manager.setCurrentActivity(activity);
    }

    public void onActivityResumed(Activity activity) {
        this.manager.setCurrentActivity(activity);
    }

}
