package com.bytedance.mpaas.setting;

/**
 * These values match every other R$id shown here; change them together.
 */
public final class R$id {
    private R$id() { }

    // 通知栏 layout 中引用的 id
    public static final int icon = 0x7f0a029e;
    public static final int title = 0x7f0a0577;
    public static final int text = 0x7f0a0555;
    public static final int line1 = 0x7f0a0328;
    public static final int line3 = 0x7f0a0329;
    public static final int status_bar_latest_event_content = 0x7f0a04e5;
}
