package com.bytedance.mivezo.gallery.impl;

/**
 * View id constants for this package; each value must equal the id in the packaged resources.
 */
public final class R$id {
    public static final int action = 0x7f0a0058;
    public static final int divider = 0x7f0a01d3;
    public static final int icon = 0x7f0a029e;
    public static final int line1 = 0x7f0a0328;
    public static final int line3 = 0x7f0a0329;
    public static final int right_btn = 0x7f0a0439;
    public static final int scroll_layout = 0x7f0a046c;
    public static final int status_bar_latest_event_content = 0x7f0a04e5;
    public static final int text = 0x7f0a0555;
    public static final int title = 0x7f0a0577;

    private R$id() {
    }

}
