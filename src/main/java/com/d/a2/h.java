package com.d.a2;

import android.os.RemoteException;

/** Reads the values of definitions from the flag service, falling back on their defaults. */
final class h {
    private final n a;

    h(final n service) {
        this.a = service;
    }

    Long a(final String key, final Long value) {
        try {
            return this.a.getLongFlagValue(key, value, 0);
        } catch (RemoteException e) {
            return value;
        }
    }

    Integer a(final String key, final Integer value) {
        try {
            return this.a.getIntFlagValue(key, value, 0);
        } catch (RemoteException e) {
            return value;
        }
    }

    String a(final String key, final String value) {
        try {
            return this.a.getStringFlagValue(key, value, 0);
        } catch (RemoteException e) {
            return value;
        }
    }
}
