/*
 * Reads and writes typed values in one private SharedPreferences file. get picks its getter from
 * the runtime type of the default, and put picks its setter from the runtime type of the value.
 * Read a key back with a default of the type it was written with, since SharedPreferences throws
 * ClassCastException on a type mismatch.
 */
package com.galdavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in the app's preferences file: the type follows the default or the value given.
 */
public class PreferenceUtils {
    private static final String FILE = "galdavik_prefs";

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, a Double or a String included, reads as a string: a default of 2.5 is
        // passed as the text 2.5.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are saved as their text, so a Double 2.5 is stored as the string 2.5. A
            // null value stores null, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        editor.apply();
    }
}
