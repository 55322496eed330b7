package com.d.a2;

import java.util.regex.Pattern;

public final class k {
    private static Pattern a = null;

    /** Returns {@code num} divided by 1000. */
    public static int a(int num) { return num / 1000; }
}
