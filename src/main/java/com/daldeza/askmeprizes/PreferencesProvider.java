/*
 * Opens a named SharedPreferences file in private mode through the given context; the class holds
 * no state.
 */
package com.daldeza.askmeprizes;

import android.content.Context;
import android.content.SharedPreferences;

final class PreferencesProvider {
    private PreferencesProvider() {
    }

    static SharedPreferences get(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
