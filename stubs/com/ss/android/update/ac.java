// Stand-in for the update SDK's local settings: values kept in SharedPreferences.
package com.ss.android.update;

import android.content.Context;
import android.content.SharedPreferences;

public class ac {
    private final SharedPreferences prefs;

    private ac(Context context) {
        prefs = context.getSharedPreferences("update_settings", Context.MODE_PRIVATE);
    }

    public static ac a(Context context) {
        return new ac(context);
    }

    public int b(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long b(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void a(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void a(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
