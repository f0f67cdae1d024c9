/*
 * Sets the left and right margins of a MarginLayoutParams to 70 dp, converted to pixels by
 * DimensionUtils.dpToPx, and leaves top and bottom alone. invoke forwards to applyMargin70 so the
 * object can serve as a (MarginLayoutParams) -> Unit, and the margins stay unchanged when
 * PatchProxy.proxy reports support.
 */
package com.bytedance.mivezo.m_album_feed.ui.widget

import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.DimensionUtils

object DefaultMarginSetter : (ViewGroup.MarginLayoutParams) -> Unit {

    @JvmField
    var changeRedirect: ChangeQuickRedirect? = null

    override fun invoke(params: ViewGroup.MarginLayoutParams) {
        applyMargin70(params)
    }

    fun applyMargin70(params: ViewGroup.MarginLayoutParams) {
        if (PatchProxy.proxy(arrayOf(params), this, changeRedirect, false, 6543).isSupported) {
            return
        }
        with(params) {
            leftMargin = DimensionUtils.dpToPx(70.0)
            rightMargin = DimensionUtils.dpToPx(70.0)
        }
    }

}
