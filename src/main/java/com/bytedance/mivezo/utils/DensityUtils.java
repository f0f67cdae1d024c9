/*
 * Converts between dp and px using the display density, which is read once from the application's
 * resources and cached in a static field. All dp overloads funnel into the double version, and
 * both directions round by adding 0.5 before truncating to int.
 */
package com.bytedance.mivezo.utils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ultraman.app.MivezoApplication;

public class DensityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 marks that the density has not been read yet; whichever conversion runs first fills it
     * in.
     */
    private static double density = -1.0;

    public static int dpToPx(double d) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{d}, null, changeQuickRedirect, true, 13243);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (density == -1.0d) {
            density = MivezoApplication.getAppContext().getApplicationContext().getResources().getDisplayMetrics().density;
        }
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px. The cast truncates toward zero,
        // so -1 dp at density 2 gives (int)(-1.5) = -1.
        return (int) ((d * density) + 0.5d);
    }

    public static int dpToPx(int d) {
        return dpToPx((double) d);
    }

    public static int dpToPx(float d) {
        return dpToPx((double) d);
    }

    public static int dpToPxInt(double d) {
        return dpToPx(d);
    }

    public static int dpToPxInt(int d) {
        return dpToPx((double) d);
    }

    public static int pxToDp(double d) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{d}, null, changeQuickRedirect, true, 13242);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (density == -1.0d) {
            density = MivezoApplication.getAppContext().getApplicationContext().getResources().getDisplayMetrics().density;
        }
        // Example: 28 px at density 2.75 gives about 10.18, plus 0.5, truncated to 10 dp.
        return (int) ((d / density) + 0.5d);
    }
}
