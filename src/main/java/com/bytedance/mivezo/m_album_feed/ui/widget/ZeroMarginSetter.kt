/*
 * Resets the left and right margins of a MarginLayoutParams to 0 and leaves top and bottom alone;
 * invoke forwards to applyZeroMargin, so the object works as a (MarginLayoutParams) -> Unit, and
 * nothing changes when PatchProxy.proxy reports support.
 */
package com.bytedance.mivezo.m_album_feed.ui.widget

import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object ZeroMarginSetter : (ViewGroup.MarginLayoutParams) -> Unit {

    @JvmField
    var changeRedirect: ChangeQuickRedirect? = null

    override fun invoke(params: ViewGroup.MarginLayoutParams) {
        applyZeroMargin(params)
    }

    fun applyZeroMargin(params: ViewGroup.MarginLayoutParams) {
        if (PatchProxy.proxy(arrayOf(params), this, changeRedirect, false, 6542).isSupported) {
            return
        }
        params.leftMargin = 0
        params.rightMargin = 0
    }

}
