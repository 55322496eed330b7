/*
 * A logging contract: a raw log at an explicit priority, with or without a forceLog flag, a check
 * whether a tag logs at a given level, and one pair of methods per level, debug, verbose, info,
 * warn and error, each with and without a throwable.
 */
package io.sdk.core.base;

public interface Logger {
    void log(int priority, String tag, String msg);

    void log(int priority, String tag, String msg, boolean forceLog);

    boolean isLoggable(String tag, int level);

    void debug(String tag, String text);

    void debug(String tag, String text, Throwable throwable);

    void verbose(String tag, String text);

    void verbose(String tag, String text, Throwable throwable);

    void info(String tag, String text);

    void info(String tag, String text, Throwable throwable);

    void warn(String tag, String text);

    void warn(String tag, String text, Throwable throwable);

    void error(String tag, String text);

    void error(String tag, String text, Throwable throwable);
}
