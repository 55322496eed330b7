/*
 * Writes to Android's Log when a message's priority is at or above a set minimum level. Every
 * method that takes no Throwable passes null to its overload. log can bypass the level check with
 * forceLog.
 */
package io.sdk.core.base;

import android.util.Log;

public class DefaultLogger implements Logger {
    private int level;

    public DefaultLogger() {
        // With the default INFO, debug and verbose messages are dropped.
        this.level = Log.INFO;
    }

    public DefaultLogger(int level) {
        this.level = level;
    }

    public void log(int priority, String tag, String msg) {
        this.log(priority, tag, msg, false);
    }

    public void log(int priority, String tag, String msg, boolean forceLog) {
        // forceLog skips the level check and writes regardless of the minimum level.
        if(forceLog || this.isLoggable(tag, priority)) {
            Log.println(priority, tag, msg);
        }

    }

    public void debug(String tag, String text) {
        this.debug(tag, text, null);
    }

    public void debug(String tag, String text, Throwable throwable) {
        if(this.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, text, throwable);
        }

    }

    /**
     * The tag is ignored, and only the numeric priority counts. For example, with the level at
     * WARN (5), info (4) is dropped and error (6) is written.
     */
    public boolean isLoggable(String tag, int level) {
        return this.level <= level;
    }

    public void verbose(String tag, String text) {
        this.verbose(tag, text, null);
    }

    public void verbose(String tag, String text, Throwable throwable) {
        if(this.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, text, throwable);
        }

    }

    public void info(String tag, String text) {
        this.info(tag, text, null);
    }

    public void info(String tag, String text, Throwable throwable) {
        if(this.isLoggable(tag, Log.INFO)) {
            Log.i(tag, text, throwable);
        }

    }

    public void warn(String tag, String text) {
        this.warn(tag, text, null);
    }

    public void warn(String tag, String text, Throwable throwable) {
        if(this.isLoggable(tag, Log.WARN)) {
            Log.w(tag, text, throwable);
        }

    }

    public void error(String tag, String text) {
        this.error(tag, text, null);
    }

    public void error(String tag, String text, Throwable throwable) {
        if(this.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, text, throwable);
        }

    }

}
