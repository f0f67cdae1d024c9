package com.bytedance.mivezo.ug_impl;

/**
 * Dimension resource ids. The five values are consecutive, from 2131165652 to 2131165656.
 */
public final class R$dimen {
    private R$dimen() {
    }

    public static final int upsdk_margin_l = 2131165652;
    public static final int upsdk_margin_m = 2131165653;
    public static final int upsdk_margin_xs = 2131165654;
    public static final int upsdk_master_body_2 = 2131165655;
    public static final int upsdk_master_subtitle = 2131165656;
}
