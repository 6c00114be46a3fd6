/*
 * Wraps one private SharedPreferences file with string and boolean get and put, plus a full clear.
 */
package com.belmelio.xspxh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, opened by name.
 */
public class SPUtils {
    private SharedPreferences sp;

    public SPUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but a read made right after this call already
        // sees the new value.
        sp.edit().putString(key, value).apply();
    }

    /**
     * def is returned only when the key is absent.
     */
    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
