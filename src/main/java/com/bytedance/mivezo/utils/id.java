/*
 * Holds integer view ID constants under fixed names, usable wherever a view ID int is expected;
 * the private constructor prevents instantiation.
 */
package com.bytedance.mivezo.utils;

public final class id {
    public static final int action = 2131361880;
    public static final int icon = 2131362462;
    public static final int line1 = 2131362600;
    public static final int line3 = 2131362601;
    public static final int right_btn = 2131362873;
    public static final int status_bar_latest_event_content = 2131363045;
    public static final int text = 2131363157;
    public static final int title = 2131363191;

    private id() {
    }
}
