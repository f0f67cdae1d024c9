package com.bytedance.ies.dmt.ui.display;

import android.content.Context;

/**
 * Screen size in pixels under short names: a is the width, b the height.
 */
public class d_2 {
    public static int a(Context context) {
        return DisplaySize.getWidth(context);
    }

    public static int b(Context context) {
        return DisplaySize.getHeight(context);
    }
}
