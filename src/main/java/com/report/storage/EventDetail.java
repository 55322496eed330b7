package com.report.storage;

/** An event detail of a report, already in its written form. */
public class EventDetail {
    private final byte[] bytes;

    public EventDetail(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getSize() {
        return bytes.length;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
