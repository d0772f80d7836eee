/*
 * Reads and writes Strings and longs under keys in the private "weather_sdk" SharedPreferences
 * file, looking the file up again on each call.
 */
package com.qweather.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The client's values kept across runs, in one SharedPreferences file.
 */
public class PrefsStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("weather_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives "" rather than null, which DeviceInfo's empty check relies on.
        return prefs(context).getString(key, "");
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk later, so a read right
        // after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
