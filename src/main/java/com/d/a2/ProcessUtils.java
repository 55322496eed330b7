package com.d.a2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Binder;

import java.util.Iterator;
import java.util.List;

/** Utils for stack traces and process names. */
public class ProcessUtils {
    // Returns a string with debug information of {@code count} frames of the call stack, starting at {@code start}
    public static String getCallers(int start, int count) {
        // Get the current thread's call stack, then find our caller's stack trace
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StringBuffer str = new StringBuffer();
        // Start and count are counted from the caller's side; each frame is followed by a space,
        // so the result ends with one.
        int finalIndex = start + count;
        for (int i = start; i < finalIndex; i++) {
            // Frames past the stack's end print a placeholder instead of throwing.
            str.append(describeFrame(stackTraceElements, i)).append(" ");
        }
        return str.toString();
    }

    /**
     * Get the calling application's process name, using the calling PID as a key.
     *
     * @param context to run the query.
     * @return process name, or null if not found.
     */
    public static String getCallingProcessName(Context context) { return getProcessName(context, Binder.getCallingPid()); }

    /**
     * Get application's process name from process ID.
     *
     * @param context to run the query.
     * @param pid process ID.
     * @return process name, or null if not found.
     */
    public static String getProcessName(Context context, int pid) {
        List<ActivityManager.RunningAppProcessInfo> runningApps = ((ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE)).getRunningAppProcesses();

        // A null process list and an unmatched pid both give null.
        if (runningApps == null) return null;

        for (ActivityManager.RunningAppProcessInfo app : runningApps) {
            // The first process with the pid wins.
            if (app.pid == pid) return app.processName;
        }
        return null;
    }

    private static String describeFrame(StackTraceElement[] stack, int offset) {
        // Offset 0 maps to index 4, skipping the stack-walking frames; an offset below -4 throws
        // ArrayIndexOutOfBoundsException.
        int index = offset + 4;
        if (index >= stack.length) return "<bottom of call stack>";
        StackTraceElement element = stack[index];
        return element.getClassName() + "." + element.getMethodName() + ":" + element.getLineNumber();
    }
}
