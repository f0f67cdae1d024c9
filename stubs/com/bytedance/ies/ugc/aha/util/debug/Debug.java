// Stand-in for the UI toolkit's debug helper: the height of the system navigation bar shown below the content.
package com.bytedance.ies.ugc.aha.util.debug;

import android.content.res.Resources;

public class Debug {
    public static int getShowFooterHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
