// Stand-in for the settings SDK's context holder.
package com.bytedance.news.common.settings.a;

import android.content.Context;

public final class a_2 {
    private static volatile Context context;

    private a_2() {
    }

    public static void a(Context c) {
        if (c != null) context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context b() {
        return context;
    }
}
