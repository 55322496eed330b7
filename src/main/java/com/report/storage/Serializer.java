/*
 * Turns an object into bytes on a stream and back; either direction may throw IOException.
 */
package com.report.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer {
    void write(OutputStream os, Object obj) throws IOException;

    Object read(InputStream is) throws IOException;
}
