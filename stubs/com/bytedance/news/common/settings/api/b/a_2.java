// Stand-in for the settings SDK's exposure record: which settings were read; one-SP mode is off.
package com.bytedance.news.common.settings.api.b;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class a_2 {
    private static a_2 instance;
    private static final Set<String> exposed = Collections.synchronizedSet(new HashSet<>());

    protected a_2() {
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) instance = new a_2();
        return instance;
    }

    /** Whether all app settings share one SharedPreferences; never here. */
    public boolean b() {
        return false;
    }

    /** Records that the setting was read. */
    public void a(String key) {
        exposed.add(key);
    }
}
