package com.bytedance.mivezo.ug_impl;

/**
 * Drawable resource ids, constants only. The upsdk_ entries run consecutively from 2131231877 to
 * 2131231880.
 */
public final class R$drawable {
    private R$drawable() {
    }

    public static final int status_icon = 2131231640;
    public static final int status_icon_l = 2131231641;
    public static final int upsdk_cancel_bg = 2131231877;
    public static final int upsdk_cancel_normal = 2131231878;
    public static final int upsdk_cancel_pressed_bg = 2131231879;
    public static final int upsdk_third_download_bg = 2131231880;
}
