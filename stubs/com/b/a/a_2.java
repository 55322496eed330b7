// Stands in for the analytics agent (com.b.a.a_2), which is not served: it writes the events it is
// given to the log.
package com.b.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a_2 {
    private static final String TAG = "Analytics";
    private static boolean logEnabled = true;

    /** Whether the agent logs its own messages (the events are logged either way). */
    public static void a(boolean enabled) {
        logEnabled = enabled;
    }

    /** Starts the agent with the app's key. */
    public static void a(Context context, String apiKey) {
        if (logEnabled) {
            Log.d(TAG, "Started for " + context.getPackageName() + " with key " + apiKey);
        }
    }

    public static void a(String event) {
        Log.i(TAG, event);
    }

    public static void a(String event, Map<String, String> parameters) {
        Log.i(TAG, event + " " + parameters);
    }
}
