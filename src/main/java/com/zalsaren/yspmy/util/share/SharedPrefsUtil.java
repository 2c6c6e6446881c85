/*
 * Static wrappers that open the named private preferences file on each call and read or write one
 * key. Writes use apply, so they reach memory at once and disk in the background.
 */
package com.zalsaren.yspmy.util.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，node 为文件名
 */
public class SharedPrefsUtil {

    private static SharedPreferences prefs(Context context, String node) {
        // MODE_PRIVATE keeps the file readable only by this app, and the same node name always
        // yields the same instance within the process.
        return context.getSharedPreferences(node, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String node, String key, boolean defValue) {
        return prefs(context, node).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String node, String key, boolean value) {
        prefs(context, node).edit().putBoolean(key, value).apply();
    }

    public static float getFloat(Context context, String node, String key, float defValue) {
        return prefs(context, node).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String node, String key, float value) {
        prefs(context, node).edit().putFloat(key, value).apply();
    }

    public static String getString(Context context, String node, String key, String defValue) {
        // Returns defValue when the key is absent; a key stored with another type makes getString
        // throw ClassCastException.
        return prefs(context, node).getString(key, defValue);
    }

    public static void putString(Context context, String node, String key, String value) {
        prefs(context, node).edit().putString(key, value).apply();
    }
}
