/*
 * Gives typed getters and setters over SpUtils, which stores and returns values as Object. Each
 * getter casts the result back to the type of its default value.
 */
package com.prinolix.vodcy.util;

import android.content.Context;

/**
 * Typed access to the preferences SpUtils keeps.
 */
public class AppPrefs {

    public static String getString(Context context, String key, String defaultValue) {
        // The cast assumes the key was last stored as a String; a value stored under another type
        // makes it throw ClassCastException.
        return (String) SpUtils.get(context, key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // The result is unboxed, so a null or non-Boolean value under this key makes it throw.
        return (boolean) SpUtils.get(context, key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return (int) SpUtils.get(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SpUtils.put(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        SpUtils.put(context, key, value);
    }
}
