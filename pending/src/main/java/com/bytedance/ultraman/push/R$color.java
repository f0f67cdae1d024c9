package com.bytedance.ultraman.push;

/**
 * Ids follow sorted name order, so emui_color_gray_10 (2131100115) sits between gray_1 and gray_7.
 */
final class color {

    public static final int emui_color_gray_1 = 2131100114;

    public static final int emui_color_gray_10 = 2131100115;

    public static final int emui_color_gray_7 = 2131100116;

    public static final int upsdk_color_gray_1 = 2131100872;

    public static final int upsdk_color_gray_10 = 2131100873;

    public static final int upsdk_color_gray_7 = 2131100874;

    private color() {
    }
}
