/*
 * Reads the status bar height from the platform dimension resource and sets decor view system UI
 * flags for a light status bar, optionally laid out fullscreen. Each method first calls PatchProxy
 * with redirectTarget and its own fixed id, and returns early when the result is supported.
 */
package com.bytedance.mivezo.uikits;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ultraman.app.MivezoApplication;

public class StatusBarHelper {
    /**
     * Passed to every PatchProxy call here; no method in this class assigns it.
     */
    public static ChangeQuickRedirect redirectTarget;

    public static int getStatusBarHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, redirectTarget, true, 11555);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // getIdentifier returns 0 when the platform defines no such dimen, so the height is then 0
        // instead of an error.
        int identifier = MivezoApplication.getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? MivezoApplication.getAppContext().getResources().getDimensionPixelSize(identifier) : 0;
    }

    @SuppressLint({"CI_InlinedApi"})
    public static void setFullscreenLightStatus(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, redirectTarget, true, 11543).isSupported || activity == null || activity.getWindow() == null) {
            return;
        }
        // Replaces every existing visibility flag with just these two rather than adding to them.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setLightStatusBar(Activity activity, boolean enable) {
        // The boolean is passed as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{activity, Byte.valueOf(enable ? (byte) 1 : 0)}, null, redirectTarget, true, 11551).isSupported) {
            return;
        }
        // Below API 23 this method changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            int flags;
            if (enable) {
                // Sets the bit and keeps all other flags.
                flags = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Only that bit is cleared.
                flags = systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            // Skips the setter when the bit already had the wanted state.
            if (flags != systemUiVisibility) {
                activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        }
    }
}
