package io.sdk.core.base;

import android.annotation.TargetApi;
import android.app.Application;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class LifecycleCallbacksRegistry {
    private final Application application;
    private final Set<ForwardingLifecycleCallbacks> callbacks = new HashSet();

    LifecycleCallbacksRegistry(Application application) {
        this.application = application;
    }

    @TargetApi(14)
    final void clear() {

        for(Iterator iterator = this.callbacks.iterator(); iterator.hasNext(); this.application.unregisterActivityLifecycleCallbacks((ForwardingLifecycleCallbacks)iterator.next())) {
            ;
        }

    }

    @TargetApi(14)
    final boolean register(ActivityLifecycleListener callback) {
        boolean registered = false;
        if(this.application != null) {
            ForwardingLifecycleCallbacks fwdCallbacks = new ForwardingLifecycleCallbacks(this, callback);
            this.application.registerActivityLifecycleCallbacks(fwdCallbacks);
            this.callbacks.add(fwdCallbacks);
            registered = true;
        }

        return registered;
    }
}
