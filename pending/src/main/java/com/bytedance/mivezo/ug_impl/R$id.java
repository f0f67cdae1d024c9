package com.bytedance.mivezo.ug_impl;

/**
 * The widest id set here. It adds download, progress and cancel view ids to the ones shared with
 * other packages, and keeps equal values for equal names.
 */
public final class R$id {
    private R$id() {
    }

    public static final int action = 2131361880;
    public static final int cancel_bg = 2131362091;
    public static final int cancel_imageview = 2131362094;
    public static final int divider = 2131362259;
    public static final int download_info_progress = 2131362269;
    public static final int hms_message_text = 2131362449;
    public static final int hms_progress_bar = 2131362450;
    public static final int hms_progress_text = 2131362451;
    public static final int icon = 2131362462;
    public static final int line1 = 2131362600;
    public static final int line3 = 2131362601;
    public static final int name_layout = 2131362694;
    public static final int name_textview = 2131362695;
    public static final int right_btn = 2131362873;
    public static final int scroll_layout = 2131362924;
    public static final int status_bar_latest_event_content = 2131363045;
    public static final int text = 2131363157;
    public static final int third_app_dl_progress_text = 2131363179;
    public static final int third_app_dl_progressbar = 2131363180;
    public static final int third_app_warn_text = 2131363181;
    public static final int title = 2131363191;
}
