/*
 * A thin wrapper over one private SharedPreferences file. Writes go through apply(), so they are
 * visible in memory at once and reach disk in the background.
 */
package com.renrolix.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file. Unset strings read as "" and unset longs as -1.
 */
public class PrefsStore {
    private final SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // SdkConfig2.init relies on this "" default to detect that no device uuid has been stored
        // yet.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, -1L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * A removed key reads back as the default again: "" for strings and -1 for longs.
     */
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
