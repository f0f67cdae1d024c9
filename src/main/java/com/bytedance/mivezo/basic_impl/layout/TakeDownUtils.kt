/*
 * Decides whether an Aweme counts as taken down and picks the text to show for it.
 */
package com.bytedance.mivezo.basic_impl.layout

import android.text.TextUtils
import androidx.annotation.StringRes
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.utils.getAppContext

/**
 * 下架作品的通用逻辑
 */
object TakeDownUtils {
    fun isTakenDown(aweme: Aweme?): Boolean {
        // Only takeDownReason 6 counts, and a null aweme is never taken down.
        return aweme != null && aweme.takeDownReason == 6
    }

    fun getTakeDownText(aweme: Aweme?, @StringRes resId: Int): String {
        // The item's own takeDownDesc is used only if it is non-empty and the item is taken down;
        // otherwise resId is loaded through the app context.
        return if (aweme != null && !TextUtils.isEmpty(aweme.takeDownDesc) && isTakenDown(aweme)) {
            aweme.takeDownDesc
        } else {
            getAppContext().getString(resId)
        }
    }
}
