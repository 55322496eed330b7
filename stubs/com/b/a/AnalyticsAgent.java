// Stands in for the analytics agent (com.b.a.AnalyticsAgent), which is not served: it writes the events it is
// given to the log.
package com.b.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AnalyticsAgent {
    private static final String TAG = "Analytics";
    private static boolean logEnabled = true;

    /** Whether the agent logs its own messages (the events are logged either way). */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Starts the agent with the app's key. */
    public static void init(Context context, String apiKey) {
        if (logEnabled) {
            Log.d(TAG, "Started for " + context.getPackageName() + " with key " + apiKey);
        }
    }

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void logEvent(String event, Map<String, String> parameters) {
        Log.i(TAG, event + " " + parameters);
    }
}
