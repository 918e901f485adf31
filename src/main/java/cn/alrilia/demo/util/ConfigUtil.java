/*
 * Keeps one static handle to the private "config" preferences. init must run before putString,
 * whose apply stores the value in memory at once and writes to disk in the background.
 */
package cn.alrilia.demo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置，存于 SharedPreferences
 */
public class ConfigUtil {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
