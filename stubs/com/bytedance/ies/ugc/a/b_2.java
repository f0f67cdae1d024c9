// Stand-in for the app-context holder library: the application context, and whether the device
// counts as low-end (never, here).
package com.bytedance.ies.ugc.a;

import android.content.Context;

public class b_2 {
    public static final b_2 a = new b_2();

    /** The application context, read from the running process. */
    public Context a() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean b() {
        return false;
    }
}
