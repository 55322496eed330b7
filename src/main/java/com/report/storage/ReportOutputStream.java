package com.report.storage;

import java.io.DataOutputStream;
import java.io.OutputStream;

/** Writes for a serializer to the caller's stream, which closing this leaves open. */
class ReportOutputStream extends DataOutputStream {
    final Serializer serializer;

    ReportOutputStream(Serializer serializer, OutputStream os) {
        super(os);
        this.serializer = serializer;
    }

    public void close() {
    }
}
