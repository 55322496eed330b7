package com.d.a2;

import android.content.Context;
import android.content.pm.PackageManager;

public class i {
    /** Returns true if the provider is set and registered for this process's uid. */
    public static boolean a() { return com.google.android.gms.common.internal.a_2.a && d.b() && d.a() == android.os.Process.myUid(); }

    /** Returns true if the package with name {@code str} is in the stopped state. */
    public static boolean a(Context context, String str) {
        PackageManager pm = context.getPackageManager();
        try {
            return (pm.getApplicationInfo(str, 0).flags & 2097152) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
