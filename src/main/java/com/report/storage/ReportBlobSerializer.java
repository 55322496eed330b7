/*
 * Stores a ReportBlob as a four-byte length followed by its raw bytes and reads it back the same
 * way. The generic Serializer methods delegate to these two.
 */
package com.report.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ReportBlobSerializer implements Serializer {
    public ReportBlob readBlob(InputStream is) throws IOException {
        ReportBlob result = null;

        if (is != null) {
            DataInputStream dis = new ReportInputStream(this, is);

            result = new ReportBlob();

            // A zero or negative length leaves data null, so a blob written with null data reads
            // back with null data.
            int numBytes = dis.readInt();
            if (numBytes > 0) {
                byte[] buffer = new byte[numBytes];
                dis.readFully(buffer);
                result.data = buffer;
            }
        }

        return result;
    }

    public void writeBlob(OutputStream os, ReportBlob b) throws IOException {
        if (os != null && b != null) {
            DataOutputStream dos = new ReportOutputStream(this, os);

            int numBytes = 0;
            if (b.data != null) {
                numBytes = b.data.length;
            }
            // Null data is written as length 0, and the stream is flushed but left open for the
            // caller.
            dos.writeInt(numBytes);
            if (numBytes > 0) {
                dos.write(b.data);
            }

            dos.flush();
        }
    }

    @Override
    public void write(OutputStream os, Object obj) throws IOException {
        writeBlob(os, (ReportBlob) obj);
    }

    @Override
    public Object read(InputStream is) throws IOException {
        return readBlob(is);
    }
}
