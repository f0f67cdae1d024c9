package com.bytedance.mivezo.ug_impl;

/**
 * Layout resource ids, one per layout; the class cannot be instantiated.
 */
public final class R$layout {
    private R$layout() {
    }

    public static final int hms_download_progress = 2131558545;
    public static final int upsdk_app_dl_progress_dialog = 2131558822;
    public static final int upsdk_ota_update_view = 2131558823;
}
