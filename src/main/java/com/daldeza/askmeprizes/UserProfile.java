/*
 * Reads and writes the profile's string values through the SharedPreferences it wraps, which it
 * keeps in no other form.
 */
package com.daldeza.askmeprizes;

import android.content.SharedPreferences;

/** The signed-in user's profile values (name, email, rating, points). */
public class UserProfile {
    private final SharedPreferences preferences;

    UserProfile(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; later reads through the same preferences see the
        // new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
