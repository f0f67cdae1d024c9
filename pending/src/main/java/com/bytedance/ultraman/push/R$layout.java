package com.bytedance.ultraman.push;

/**
 * 2131558545 is 0x7F0D0091, and every layout here shares the type byte 0x0D.
 */
final class layout {

    public static final int hms_download_progress = 2131558545;

    public static final int upsdk_app_dl_progress_dialog = 2131558822;

    public static final int upsdk_ota_update_view = 2131558823;

    private layout() {
    }
}
