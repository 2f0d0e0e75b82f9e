/*
 * Stores and reads string, boolean and int values by key in one app-private SharedPreferences
 * file. Savers write with apply, so readers see the value at once while the disk write happens in
 * the background. Getters return the caller's default when the key is absent.
 */
package com.talbelia.fastdev.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value storage in one private preferences file of the app.
 */
public class SharedPreferencesHelper {
    /**
     * Every save and get uses this name; renaming it leaves earlier values behind in the old file.
     */
    private static final String FILE_NAME = "fastdev_shared_preferences";

    private SharedPreferencesHelper() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void savefieldtoSharePre(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void savefieldtoSharePre(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void saveIntfieldtoSharePre(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static String getValuewithField(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static boolean getBooleanValuewithField(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Reading a key that was saved with another type throws ClassCastException instead of
     * returning the default.
     */
    public static int getIntValuewithField(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }
}
