// Stands in for the crash-reporting kit (com.a.a.CrashReportingKit), which is not served: AskMeApplication hands it
// to the SDK core at start. It reports nothing and tells the core at once that it has started.
package com.a.a;

import android.content.Context;

import io.sdk.core.base.Callback;

public class CrashReportingKit implements io.sdk.core.base.Kit {
    @Override
    public void start(Context context, Callback callback) {
        callback.onSuccess(this);
    }
}
