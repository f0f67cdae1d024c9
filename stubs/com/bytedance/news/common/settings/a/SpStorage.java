// Part of the settings SDK stand-in: one settings interface's values, kept in SharedPreferences.
package com.bytedance.news.common.settings.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.g;

public final class SpStorage implements g, SettingsStorage, Storage {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SpStorage(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void a(String key, String value) {
        if (editor == null) editor = prefs.edit();
        editor.putString(key, value);
    }

    @Override
    public boolean b(String key) {
        return prefs.contains(key);
    }

    @Override
    public String a(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public synchronized void a() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    @Override
    public void putString(String key, String value) {
        a(key, value);
    }

    @Override
    public String getString(String key) {
        return a(key);
    }

    @Override
    public boolean contains(String key) {
        return b(key);
    }

    @Override
    public void save() {
        a();
    }

    @Override
    public void apply() {
        a();
    }
}
