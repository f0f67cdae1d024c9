/*
 * Both methods pass straight through to DisplaySize; DuxBottomSheetDialog uses the height to cap
 * its sheet at 80%.
 */
package com.bytedance.ies.dmt.ui.display;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return DisplaySize.getWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplaySize.getHeight(context);
    }
}
