/*
 * Adapts the platform's Application.ActivityLifecycleCallbacks to an ActivityLifecycleListener.
 * Each of the seven callbacks passes its activity and bundle unchanged to the matching method on
 * the listener. LifecycleCallbacksRegistry creates one of these per registration.
 */
package io.sdk.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ForwardingLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final ActivityLifecycleListener listener;
    final LifecycleCallbacksRegistry registry;

    /**
     * The listener receives every callback, so it must be non-null.
     */
    ForwardingLifecycleCallbacks(LifecycleCallbacksRegistry registry, ActivityLifecycleListener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.listener.onActivityCreated(activity, savedInstanceState);
    }

    public void onActivityDestroyed(Activity activity) {
        this.listener.onActivityDestroyed(activity);
    }

    public void onActivityPaused(Activity activity) {
        this.listener.onActivityPaused(activity);
    }

    public void onActivityResumed(Activity activity) {
        this.listener.onActivityResumed(activity);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        this.listener.onActivitySaveInstanceState(activity, outState);
    }

    public void onActivityStarted(Activity activity) {
        this.listener.onActivityStarted(activity);
    }

    public void onActivityStopped(Activity activity) {
        this.listener.onActivityStopped(activity);
    }
}
