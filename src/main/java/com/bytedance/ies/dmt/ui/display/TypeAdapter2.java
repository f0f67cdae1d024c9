package com.bytedance.ies.dmt.ui.display;

import android.content.Context;

/**
 * Screen size in pixels, under the names part of the code uses.
 */
public class TypeAdapter2 {
    public static int screenWidth(Context context) {
        return DisplaySize.getWidth(context);
    }

    public static int getScreenWidth(Context context) {
        return DisplaySize.getWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplaySize.getHeight(context);
    }
}
