/*
 * Boolean get and put helpers. Each call fetches the preferences object again, which Android
 * caches per file name.
 */
package com.britevel.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's own SharedPreferences, named after its package.
 */
public class StoreUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but later getBoolean calls see the new value at
        // once.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
