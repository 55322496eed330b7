/*
 * Registers lifecycle listeners with the application and remembers the wrappers it creates so
 * clear can unregister all of them. Each register call wraps the listener in a new
 * ForwardingLifecycleCallbacks.
 */
package io.sdk.core.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

class LifecycleCallbacksRegistry {
    private final Application application;
    /**
     * Wrappers do not override equals, so each registration is kept separately; registering the
     * same listener twice delivers every event to it twice.
     */
    private final Set<ForwardingLifecycleCallbacks> callbacks = new HashSet();

    LifecycleCallbacksRegistry(Application application) {
        this.application = application;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final void clear() {

        // Unregisters each remembered wrapper; the set itself is not emptied.
        for(ForwardingLifecycleCallbacks fwdCallbacks : this.callbacks) {
            this.application.unregisterActivityLifecycleCallbacks(fwdCallbacks);
        }

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final boolean register(ActivityLifecycleListener callback) {
        boolean registered = false;
        // With no application, nothing is registered and false is returned.
        if(this.application != null) {
            ForwardingLifecycleCallbacks fwdCallbacks = new ForwardingLifecycleCallbacks(this, callback);
            this.application.registerActivityLifecycleCallbacks(fwdCallbacks);
            this.callbacks.add(fwdCallbacks);
            registered = true;
        }

        return registered;
    }
}
