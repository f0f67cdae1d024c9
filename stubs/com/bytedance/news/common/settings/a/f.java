// Stand-in for the settings SDK's per-interface record (version, token, loaded marks) in SharedPreferences.
package com.bytedance.news.common.settings.a;

import android.content.Context;
import android.content.SharedPreferences;

import android.text.TextUtils;

public class f {
    private static f instance;
    private final SharedPreferences prefs;

    protected f(Context context) {
        prefs = context.getSharedPreferences("__settings_meta.sp", Context.MODE_PRIVATE);
    }

    public static synchronized f a(Context context) {
        if (instance == null) instance = new f(context);
        return instance;
    }

    /** The implementation version last stored for the key. */
    public int c(String key) {
        return prefs.getInt("version_" + key, 0);
    }

    public void a(String key, int version) {
        prefs.edit().putInt("version_" + key, version).apply();
    }

    /** Whether the stored token for the key differs from the given one. */
    public boolean c(String key, String token) {
        String stored = prefs.getString("token_" + key, "");
        return !TextUtils.equals(stored, token == null ? "" : token);
    }

    public void b(String key, String token) {
        prefs.edit().putString("token_" + key, token == null ? "" : token).apply();
    }

    /** Whether the key's local data was loaded once already. */
    public boolean e(String key) {
        return prefs.getBoolean("loaded_" + key, false);
    }

    public void d(String key) {
        prefs.edit().putBoolean("loaded_" + key, true).apply();
    }
}
