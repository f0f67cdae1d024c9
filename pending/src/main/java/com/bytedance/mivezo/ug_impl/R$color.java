package com.bytedance.mivezo.ug_impl;

/**
 * Color resource ids, constants only. The emui_ and upsdk_ entries each form a run of three
 * consecutive values.
 */
public final class R$color {
    private R$color() {
    }

    public static final int emui_color_gray_1 = 2131100114;
    public static final int emui_color_gray_10 = 2131100115;
    public static final int emui_color_gray_7 = 2131100116;
    public static final int upsdk_color_gray_1 = 2131100872;
    public static final int upsdk_color_gray_10 = 2131100873;
    public static final int upsdk_color_gray_7 = 2131100874;
}
