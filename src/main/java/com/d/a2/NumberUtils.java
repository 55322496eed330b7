package com.d.a2;

import java.util.regex.Pattern;

/**
 * divideByThousand truncates toward zero, so 1999 gives 1 and -1999 gives -1.
 */
public final class NumberUtils {
    private static Pattern pattern = null;

    /** Returns {@code num} divided by 1000. */
    public static int divideByThousand(int num) { return num / 1000; }
}
