// Stand-in for the base utils library's dimension helper: converts with the display metrics.
package com.ss.android.ugc.aweme.base.utils;

import android.content.res.Resources;

import com.bytedance.ies.ugc.appcontext.AppContextManager;

public class DimensionUtils {
    public static int dip2Px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getDimensionPixelSize(int resId) {
        return AppContextManager.getApplicationContext().getResources().getDimensionPixelSize(resId);
    }
}
