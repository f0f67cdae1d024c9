/*
 * Both methods pass straight through to DisplaySize, giving the same figures as ScreenUtils.
 */
package com.bytedance.ies.dmt.ui.display;

import android.content.Context;

/**
 * Display size in pixels.
 */
public class DisplayUtils {
    public static int getDisplayWidth(Context context) {
        return DisplaySize.getWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return DisplaySize.getHeight(context);
    }
}
