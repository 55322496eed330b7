/*
 * Asks the provider for one value of each type and returns the caller's default whenever the
 * provider throws RemoteException. Version 0 is always passed.
 */
package com.d.a2;

import android.os.RemoteException;

/** Reads the values of definitions from the flag service, falling back on their defaults. */
final class FlagReader {
    private final FlagProvider provider;

    FlagReader(final FlagProvider provider) {
        this.provider = provider;
    }

    Long getLong(final String key, final Long value) {
        try {
            return this.provider.getLongFlagValue(key, value, 0);
        } catch (RemoteException e) {
            // Any RemoteException falls back to the default. In FlagsTest, a key the service lacks
            // comes back as the default, for example "default".
            return value;
        }
    }

    Integer getInteger(final String key, final Integer value) {
        try {
            return this.provider.getIntFlagValue(key, value, 0);
        } catch (RemoteException e) {
            return value;
        }
    }

    String getString(final String key, final String value) {
        try {
            return this.provider.getStringFlagValue(key, value, 0);
        } catch (RemoteException e) {
            return value;
        }
    }
}
