package com.d.a2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Binder;

import java.util.Iterator;
import java.util.List;

/** Utils for stack traces and process names. */
public class m {
    // Returns a string with debug information of {@code end} frames of the call stack, starting at {@code start}
    public static String a(int start, int end) {
        // Get the current thread's call stack, then find our caller's stack trace
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StringBuffer str = new StringBuffer();
        int finalIndex = start + end;
        for (int i = start; i < finalIndex; i++) {
            str.append(a(stackTraceElements, i)).append(" ");
        }
        return str.toString();
    }

    /**
     * Get the calling application's process name, using the calling PID as a key.
     *
     * @param context to run the query.
     * @return process name, or null if not found.
     */
    public static String a(Context context) { return a(context, Binder.getCallingPid()); }

    /**
     * Get application's process name from process ID.
     *
     * @param context to run the query.
     * @param pid process ID.
     * @return process name, or null if not found.
     */
    public static String a(Context context, int pid) {
        List<ActivityManager.RunningAppProcessInfo> runningApps = ((ActivityManager) context.getSystemService(
                context.ACTIVITY_SERVICE)).getRunningAppProcesses();

        if (runningApps == null) return null;

        for (ActivityManager.RunningAppProcessInfo app : runningApps) {
            if (app.pid == pid) return app.processName;
        }
        return null;
    }

    private static String a(StackTraceElement[] stack, int offset) {
        int index = offset + 4;
        if (index >= stack.length) return "<bottom of call stack>";
        StackTraceElement element = stack[index];
        return element.getClassName() + "." + element.getMethodName() + ":" + element.getLineNumber();
    }
}
