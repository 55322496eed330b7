/*
 * Reads named values, each with a default. define picks an IntegerFlag, LongFlag or StringFlag by
 * the default's type. get returns overrideValue when it is set; otherwise the subclass reads
 * through the single static FlagReader that initialize installs. initialize must run before any
 * get, because reader is null until then. initialize also records this process's uid for
 * ProcessChecks to compare.
 */
package com.d.a2;

import android.content.Context;
import android.os.RemoteException;

/** A named value with a default, read through a static provider. */
public abstract class Flag {
    private static final Object lock = new Object();
    private static String readGservicesPermission = "com.google.android.providers.gsf.permission.READ_GSERVICES";
    private static int registeredUid = 0;
    static FlagReader reader = null;
    protected final Object defaultValue;
    protected final String name;
    private Object overrideValue = null;

    protected Flag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static int getRegisteredUid() { return Flag.registeredUid; }

    /** Definition for integers. */
    public static Flag define(final String name, final Integer defaultValue) {
        return new IntegerFlag(name, defaultValue);
    }

    /** Definition for longs. */
    public static Flag define(final String name, final Long defaultValue) {
        return new LongFlag(name, defaultValue);
    }

    /** Definition for strings. */
    public static Flag define(final String name, final String defaultValue) {
        return new StringFlag(name, defaultValue);
    }

    public static boolean isInitialized() { return Flag.reader != null; }

    /** Initializes the flag service with the context and reads the definitions from it. */
    public static void initialize(final Context context, final FlagProvider provider) throws RemoteException {
        // The provider gets the context as zze.zzC produces it; FlagsTest checks that zze.zzp
        // turns it back into the same context.
        provider.init(com.google.android.gms.dynamic.zze.zzC(context));
        Flag.reader = new FlagReader(provider);
        Flag.registeredUid = android.os.Process.myUid();
    }

    protected abstract Object read(String name);

    public final Object get() {
        // A non-null overrideValue wins; otherwise read asks the subclass, which reads under this
        // flag's own name.
        return this.overrideValue != null ? this.overrideValue : this.read(this.name);
    }
}
