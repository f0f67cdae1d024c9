package com.bytedance.ultraman.push;

/**
 * Ids 2131165652 to 2131165656 are consecutive and follow the names in sorted order.
 */
final class dimen {

    public static final int upsdk_margin_l = 2131165652;

    public static final int upsdk_margin_m = 2131165653;

    public static final int upsdk_margin_xs = 2131165654;

    public static final int upsdk_master_body_2 = 2131165655;

    public static final int upsdk_master_subtitle = 2131165656;

    private dimen() {
    }
}
