// Stand-in for Google Play services' object wrapper (com.google.android.gms.a), the handle in which an
// object such as a Context is passed to a remote service: the argument of the flag service's init (com.d.a2.n).
package com.google.android.gms.a;

public class a_2 {
    public final Object a;

    public a_2(Object object) {
        this.a = object;
    }
}
