/*
 * Lets callers register activity lifecycle listeners on the application and later unregister all
 * of them. Registration only works from API 14 up; below that, nothing is registered.
 */
package io.sdk.core.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class ActivityLifecycleManager {
    private final Application application;
    private LifecycleCallbacksRegistry callbacks;

    public ActivityLifecycleManager(Context appContext) {
        // Always keeps the application context, even when an activity is passed in.
        this.application = (Application)appContext.getApplicationContext();
        // Below API 14, callbacks stays null, so register returns false and clear does nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.callbacks = new LifecycleCallbacksRegistry(this.application);
        }

    }

    public void clear() {
        if(this.callbacks != null) {
            this.callbacks.clear();
        }

    }

    public boolean register(ActivityLifecycleListener callback) {
        return this.callbacks != null && this.callbacks.register(callback);
    }

}
