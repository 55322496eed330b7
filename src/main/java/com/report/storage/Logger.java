/*
 * Writes messages to the Android log at the given priority; the second overload appends a newline
 * and the throwable's stack trace.
 */
package com.report.storage;

import android.util.Log;

public class Logger {
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void log(int priority, String tag, String msg, Throwable t) {
        Log.println(priority, tag, msg + '\n' + Log.getStackTraceString(t));
    }
}
