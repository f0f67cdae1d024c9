/*
 * Forces the global animator duration scale back to 1 by calling the static
 * ValueAnimator.setDurationScale through reflection. The work is skipped when the system setting
 * already reads 1, and any reflective failure is logged instead of thrown.
 */
package com.bytedance.mivezo.utils;

import android.provider.Settings;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ultraman.utils.UiExtKt;
import com.ss.android.ugc.aweme.utils.AppLogger;

public class AnimatorScaleUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Restores the animator duration scale to 1 when the developer setting changed it.
    public static void resetAnimatorDurationScale() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12981).isSupported) {
            return;
        }
        // A missing setting reads as the default 0, which is not 1, so the reflective reset still
        // runs in that case.
        if (Settings.Global.getFloat(UiExtKt.getAppContext().getContentResolver(), "animator_duration_scale", 0.0f) == 1.0f) {
            return;
        }
        try {
            // The method is looked up by name at run time, and null is passed as the receiver
            // because the method is static.
            Class.forName("android.animation.ValueAnimator").getMethod("setDurationScale", new Class[]{Float.TYPE}).invoke(null, new Object[]{Float.valueOf(1.0f)});
        } catch (Throwable e) {
            AppLogger.log("ForbidDeveloperRewriteAnimatorUtils", e.getMessage());
        }
    }
}
