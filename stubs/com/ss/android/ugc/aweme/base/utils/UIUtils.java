// Stand-in for the base utils library's UI helper: converts dp with the display metrics.
package com.ss.android.ugc.aweme.base.utils;

import android.content.res.Resources;

public class UIUtils {
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
