/*
 * String get and put over Android SharedPreferences, with the preferences file opened by name on
 * each call.
 */
package com.telravex.module_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one preferences file.
 */
public class SharedPrefUtils {

    private static final String FILE_NAME = "health_record";

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
