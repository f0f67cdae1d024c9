// Stand-in for the UI toolkit's status-bar helper: reads the status bar height from the system resources.
package com.bytedance.ies.ugc.aha.util.c;

import android.content.res.Resources;

public class b_2 {
    public static final b_2 a = new b_2();

    /** Status bar height in pixels (0 where the system names none). */
    public int a() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
