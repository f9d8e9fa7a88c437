package com.shuntong.a25175utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store (token, company, units, print choices), one SharedPreferences file.
 * getInstance, get and with all hand out the same store.
 */
public class SpUtils {

    private static final String FILE_NAME = "shoes_sp";
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The platform caches the preferences file, so a new wrapper per call is cheap. */
    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public static SpUtils get(Context context) {
        return getInstance(context);
    }

    public static SpUtils with(Context context) {
        return getInstance(context);
    }

    public String getString(String key, String defValue) {
        Object value = sp.getAll().get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    /** Some keys (e.g. "shoes_type") are saved as text and read as numbers; both read back. */
    public int getInt(String key, int defValue) {
        Object value = sp.getAll().get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
