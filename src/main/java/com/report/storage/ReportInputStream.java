package com.report.storage;

import java.io.DataInputStream;
import java.io.InputStream;

/** Reads for a serializer from the caller's stream, which closing this leaves open. */
class ReportInputStream extends DataInputStream {
    final Serializer serializer;

    ReportInputStream(Serializer serializer, InputStream is) {
        super(is);
        this.serializer = serializer;
    }

    public void close() {
    }
}
