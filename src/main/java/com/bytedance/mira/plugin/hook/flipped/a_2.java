package com.bytedance.mira.plugin.hook.flipped;

import com.bytedance.mira.plugin.hook.flipped.compat.CompatCallback;
import com.bytedance.mira.plugin.hook.flipped.compat.NoOpCompatCallback;

/**
 * Opens hidden platform APIs for the SDKs that need them. Nothing is hidden from this host, so the
 * no-op compat callback is applied.
 */
public class a_2 {
    private static final CompatCallback sCallback = new NoOpCompatCallback();

    public static void a() {
        sCallback.apply();
    }
}
