/*
 * Holds the time of the last sync in the "user_settings" preferences, through one lazily created
 * instance. Unlike Settings, it keeps no fields: each get reads the preferences and each set
 * writes to them at once.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.soldalio.newbible.BaseApplication;

/**
 * The user's sync state, kept in SharedPreferences.
 */
public class UserSettings {

    private static UserSettings instance;

    private final SharedPreferences preferences;

    public static synchronized UserSettings getInstance() {
        if (instance == null) {
            instance = new UserSettings(BaseApplication.getContext());
        }
        return instance;
    }

    private UserSettings(Context context) {
        preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    /**
     * The time (ms) the last sync completed; 0 before the first.
     */
    public long getLastSync() {
        return preferences.getLong("lastSync", 0);
    }

    public void setLastSync(long lastSync) {
        // apply() updates the in-memory preferences immediately, so a following getLastSync sees
        // the new value even before the file is written.
        preferences.edit().putLong("lastSync", lastSync).apply();
    }
}
