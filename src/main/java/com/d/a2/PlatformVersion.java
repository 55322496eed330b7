package com.d.a2;

import android.os.Build;

/** Platform version checks. */
public final class PlatformVersion {
    /** Returns true on API level 20 (KitKat for wearables) or later. */
    public static boolean isAtLeastKitKatWatch() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH; }
}
