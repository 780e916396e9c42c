/*
 * Reads and writes strings, ints and booleans in one private SharedPreferences file named by
 * PREFERENCE_NAME, and every write commits at once and reports whether it was saved.
 */
package com.landano.hj.utils;

import android.content.Context;
import android.content.SharedPreferences;

// 同一个 SharedPreferences 文件的读写
public class PreferencesUtils {

    /**
     * The field is public and not final, so a new value sends every later call to a different
     * file.
     */
    public static String PREFERENCE_NAME = "hj_preferences";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit() writes synchronously on the calling thread and returns false if the write
        // failed.
        return get(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is missing.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return get(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return get(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }
}
