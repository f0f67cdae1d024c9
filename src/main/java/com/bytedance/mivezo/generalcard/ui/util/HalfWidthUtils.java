/*
 * Maps full-width characters in a string to their ASCII counterparts in one pass over a copied
 * char array, returning an empty string for null.
 */
package com.bytedance.mivezo.generalcard.ui.util;

import androidx.annotation.Nullable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class HalfWidthUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toHalfWidth(@Nullable String str) {
        // A supported hot-fix proxy result replaces the whole method body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4707);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (str == null) {
            return "";
        }

        char[] cArr = str.toCharArray();
        for (int idx = 0; idx < cArr.length; idx++) {
            // Bounds are exclusive, so only 65281 to 65374 shift, e.g. 65313 - 65248 = 65.
            if (cArr[idx] == 12288) {
                cArr[idx] = ' ';
            } else if (cArr[idx] > 65280 && cArr[idx] < 65375) {
                // full-width ASCII variants sit at a fixed offset from ASCII
                cArr[idx] = (char) (cArr[idx] - 65248);
            }
        }
        return new String(cArr);
    }
}
