package com.ss.android.ugc.aweme.simkit;

import android.content.Context;

/**
 * Simkit's start-up entry under the short names the start-up code uses: d_2.d().a(context,
 * config) initialises simkit with the config.
 */
public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 d() {
        return INSTANCE;
    }

    public void a(Context context, ISimKitConfig config) {
        SimKitApi.getInstance().init(context, config);
    }
}
