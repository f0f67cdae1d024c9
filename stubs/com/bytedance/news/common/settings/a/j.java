// Stand-in for the settings SDK's AB switch: whether AB settings are on for this process (the main one).
package com.bytedance.news.common.settings.a;

import android.content.Context;

public final class j {
    private j() {
    }

    public static boolean a(Context context) {
        return i.a(context);
    }
}
