package com.d.a2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Checks on the flag provider's registration and on package state.
 */
public class ProcessChecks {
    /** Returns true if the provider is set and registered for this process's uid. */
    public static boolean isFlagProviderRegistered() { return com.google.android.gms.common.internal.ProviderCheckSwitch.enabled && Flag.isInitialized() && Flag.getRegisteredUid() == android.os.Process.myUid(); }

    /** Returns true if the package with name {@code packageName} is in the stopped state. */
    public static boolean isPackageStopped(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // A package name that is not found counts as not stopped.
            return (pm.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
