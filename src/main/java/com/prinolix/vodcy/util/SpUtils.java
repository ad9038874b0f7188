/*
 * Stores and reads key-value pairs in one private SharedPreferences file, picking the typed putter
 * or getter from the runtime class of the value or the default.
 */
package com.prinolix.vodcy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. A value comes back with the type of the default that is passed in.
 */
public class SpUtils {

    private static final String FILE_NAME = "vodcy_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Only Boolean, Integer and Long keep their types; any other value, Float included, is
        // written as its String.valueOf text, so a null value becomes the text "null".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get already sees the value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any default that is not a Boolean, Integer or Long is cast to String here, so it must be
        // a String or null.
        return sp.getString(key, (String) defaultValue);
    }
}
