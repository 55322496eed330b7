// Stand-in for a Google Play services internal switch (com.google.android.gms.common.internal),
// which com.d.a2.i checks before it trusts the installed flag reader. Off unless set.
package com.google.android.gms.common.internal;

public final class a_2 {
    public static boolean a = false;
}
