package com.d.a2;

import android.annotation.TargetApi;
import android.content.Context;

/** Checks if the application is running on a wearable device. */
public final class j {
  /** Returns true if application is running on a wearable device. */
  @TargetApi(20)
  public static boolean a(final Context context) {
    return l.b() && context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
  }
}
