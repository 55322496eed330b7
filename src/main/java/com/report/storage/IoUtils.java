/*
 * Static helpers: rounding a double to a number of decimal places, and closing a stream while
 * ignoring failure.
 */
package com.report.storage;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    /** Returns {@code value} rounded to {@code places} decimal places. */
    public static double round(double value, int places) {
        double factor = Math.pow(10, places);
        // round(1.23456, 2): the factor is 100, 123.456 rounds to 123, and dividing gives 1.23.
        return Math.round(value * factor) / factor;
    }

    public static void closeQuietly(Closeable closeable) {
        // A null closeable is skipped, and an IOException from close is swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
