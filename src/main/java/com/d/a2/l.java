package com.d.a2;

import android.os.Build;

/** Platform version checks. */
public final class l {
    /** Returns true on API level 20 (KitKat for wearables) or later. */
    public static boolean b() { return Build.VERSION.SDK_INT >= 20; }
}
