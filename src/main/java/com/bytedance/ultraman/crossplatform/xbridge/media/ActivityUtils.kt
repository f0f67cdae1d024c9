/*
 * Walks a Context's wrapper chain to find the Activity behind it. findActivity unwraps each
 * ContextWrapper through baseContext until it reaches an Activity. It returns null when the input
 * is null or when the chain ends in a context that is not a wrapper, and it logs a warning in that
 * second case.
 */
package com.bytedance.ultraman.crossplatform.xbridge.media

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object ActivityUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun findActivity(contextView: Context?): Activity? {
        var value = contextView

        // When the PatchProxy result reports isSupported, its result is returned and the walk
        // below is skipped.
        val patchProxyResult = PatchProxy.proxy(arrayOf(value), null, changeQuickRedirect, true, 4003)
        if (patchProxyResult.isSupported)
            return patchProxyResult.result as Activity?

        while (value != null) {
            if (value is Activity) {
                return value as Activity?
            } else if (value is ContextWrapper) {
                value = (value as ContextWrapper).baseContext
            } else {
                // For an Application, the loop steps to its base context, which is not a
                // ContextWrapper, so the walk ends here with a warning and returns null.
                Logger.w("ViewUtils", "find non-ContextWrapper in view: $value")
                break
            }
        }
        return null
    }
}
