package com.d.a2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

/** Checks if the application is running on a wearable device. */
public final class DeviceType {
  /** Returns true if application is running on a wearable device. */
  @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
  public static boolean isWearable(final Context context) {
    // The version check runs first, so the feature is only queried on API level 20 or later.
    return PlatformVersion.isAtLeastKitKatWatch() && context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
  }
}
