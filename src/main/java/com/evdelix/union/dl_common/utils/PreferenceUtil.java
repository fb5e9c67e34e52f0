/*
 * Reads and writes booleans and strings in one private SharedPreferences file of the app.
 */
package com.evdelix.union.dl_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own values, kept in one SharedPreferences file.
 */
public class PreferenceUtil {
    public static final String FILE_NAME = "evdelix_union_sdk";

    private static SharedPreferences preferences(Context context) {
        // Every call opens the same named file; MODE_PRIVATE limits it to this app's own user id.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background: reads see the new value at once, but a process
        // death before the write finishes can lose it.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
