package com.d.a2;

import android.content.Context;
import android.os.RemoteException;

/** A named value with a default, read through a static provider. */
public abstract class d {
    private static final Object c = new Object();
    private static String f = "com.google.android.providers.gsf.permission.READ_GSERVICES";
    private static int e = 0;
    static h d_2 = null;
    protected final Object b;
    protected final String a;
    private Object g = null;

    protected d(String str, Object obj) {
        this.a = str;
        this.b = obj;
    }

    public static int a() { return d.e; }

    /** Definition for integers. */
    public static d a(final String str, final Integer n) {
        return new f(str, n);
    }

    /** Definition for longs. */
    public static d a(final String str, final Long n) {
        return new e(str, n);
    }

    /** Definition for strings. */
    public static d a(final String str, final String s) {
        return new g(str, s);
    }

    public static boolean b() { return d.d_2 != null; }

    /** Initializes the flag service with the context and reads the definitions from it. */
    public static void a(final Context context, final n service) throws RemoteException {
        service.init(new com.google.android.gms.a.a_2(context));
        d.d_2 = new h(service);
        d.e = android.os.Process.myUid();
    }

    protected abstract Object a(String name);

    public final Object c() {
        return this.g != null ? this.g : this.a(this.a);
    }
}
