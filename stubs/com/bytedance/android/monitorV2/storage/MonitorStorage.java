// Stand-in for the hybrid monitor's storage: values in the app's SharedPreferences (in memory until
// the monitor knows the application).
package com.bytedance.android.monitorV2.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.bytedance.android.monitorV2.HybridMultiMonitor;
import java.util.HashMap;
import java.util.Map;

public class MonitorStorage {
    private static final Map<String, Object> MEMORY = new HashMap<>();

    private static SharedPreferences prefs() {
        Application app = HybridMultiMonitor.getInstance().getApplication();
        return app == null ? null : app.getSharedPreferences("hybrid_monitor", Context.MODE_PRIVATE);
    }

    public static synchronized String getString(String key, String def) {
        SharedPreferences p = prefs();
        if (p != null) return p.getString(key, def);
        Object v = MEMORY.get(key);
        return v instanceof String ? (String) v : def;
    }

    public static synchronized void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putString(key, value).apply(); else MEMORY.put(key, value);
    }

    public static synchronized long getLong(String key, long def) {
        SharedPreferences p = prefs();
        if (p != null) return p.getLong(key, def);
        Object v = MEMORY.get(key);
        return v instanceof Long ? (Long) v : def;
    }

    public static synchronized void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putLong(key, value).apply(); else MEMORY.put(key, value);
    }
}
