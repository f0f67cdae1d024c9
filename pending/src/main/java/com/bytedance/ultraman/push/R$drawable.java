package com.bytedance.ultraman.push;

/**
 * 2131231640 is 0x7F080398 in the Android resource id layout: package 0x7F, type 0x08, entry
 * 0x398.
 */
final class drawable {

    public static final int status_icon = 2131231640;

    public static final int status_icon_l = 2131231641;

    public static final int upsdk_cancel_bg = 2131231877;

    public static final int upsdk_cancel_normal = 2131231878;

    public static final int upsdk_cancel_pressed_bg = 2131231879;

    public static final int upsdk_third_download_bg = 2131231880;

    private drawable() {
    }
}
