/*
 * Groups six public static int constants in a final class, whose private constructor stops
 * instantiation, so the values are read statically only.
 */
package com.bytedance.sdk.xbridge.common;

public final class id {
    private id() {
    }

    public static final int icon = 2131362462;
    public static final int line1 = 2131362600;
    public static final int line3 = 2131362601;
    public static final int status_bar_latest_event_content = 2131363045;
    public static final int text = 2131363157;
    public static final int title = 2131363191;
}
