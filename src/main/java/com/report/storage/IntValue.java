package com.report.storage;

/** A count kept in a report's event counts. */
public class IntValue {
    public int value;
}
