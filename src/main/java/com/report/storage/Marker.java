package com.report.storage;

/** A report marker, written into the blob as its bytes are. */
public class Marker {
    private final byte[] value;

    public Marker(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }
}
