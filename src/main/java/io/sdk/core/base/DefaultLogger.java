package io.sdk.core.base;

import android.util.Log;

public class DefaultLogger implements Logger {
    private int level;

    public DefaultLogger() {
        this.level = 4;
    }

    public DefaultLogger(int level) {
        this.level = level;
    }

    public void log(int priority, String tag, String msg) {
        this.log(priority, tag, msg, false);
    }

    public void log(int priority, String tag, String msg, boolean forceLog) {
        if(forceLog || this.isLoggable(tag, priority)) {
            Log.println(priority, tag, msg);
        }

    }

    public void debug(String tag, String text) {
        this.debug(tag, text, (Throwable)null);
    }

    public void debug(String tag, String text, Throwable throwable) {
        if(this.isLoggable(tag, 3)) {
            Log.d(tag, text, throwable);
        }

    }

    public boolean isLoggable(String tag, int level) {
        return this.level <= level;
    }

    public void verbose(String tag, String text) {
        this.verbose(tag, text, (Throwable)null);
    }

    public void verbose(String tag, String text, Throwable throwable) {
        if(this.isLoggable(tag, 2)) {
            Log.v(tag, text, throwable);
        }

    }

    public void info(String tag, String text) {
        this.info(tag, text, (Throwable)null);
    }

    public void info(String tag, String text, Throwable throwable) {
        if(this.isLoggable(tag, 4)) {
            Log.i(tag, text, throwable);
        }

    }

    public void warn(String tag, String text) {
        this.warn(tag, text, (Throwable)null);
    }

    public void warn(String tag, String text, Throwable throwable) {
        if(this.isLoggable(tag, 5)) {
            Log.w(tag, text, throwable);
        }

    }

    public void error(String tag, String text) {
        this.error(tag, text, (Throwable)null);
    }

    public void error(String tag, String text, Throwable throwable) {
        if(this.isLoggable(tag, 6)) {
            Log.e(tag, text, throwable);
        }

    }

}
