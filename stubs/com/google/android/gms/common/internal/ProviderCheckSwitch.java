// Stand-in for a Google Play services internal switch (com.google.android.gms.common.internal),
// which com.d.a2.ProcessChecks checks before it trusts the installed flag provider. Off unless set.
package com.google.android.gms.common.internal;

public final class ProviderCheckSwitch {
    public static boolean enabled = false;
}
