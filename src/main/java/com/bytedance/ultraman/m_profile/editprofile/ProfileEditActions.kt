/*
 * Styles the edit-profile title bar and pushes views below the status bar, using extension
 * functions on View and ButtonTitleBar. Both pass one of two singleton function objects to
 * modifyMarginParams, and each object writes a single margin field into the view's
 * MarginLayoutParams: the status-bar height as the top margin, or 20 dp as the right margin. Every
 * method first calls PatchProxy.proxy and returns at once when that call reports it as supported.
 */
package com.bytedance.ultraman.m_profile.editprofile

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.titlebar.ButtonTitleBar
import com.bytedance.ies.ugc.aha.util.statusbar.StatusBarUtil
import com.bytedance.ultraman.m_profile.R
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.setClickListener
import com.bytedance.ultraman.utils.setTextOrHide

object ProfileEditActions {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    //修改顶部Margin
    fun View.setStatusBarTopMargin() {
        // When PatchProxy reports this call as supported, the method returns before touching the
        // view; the same guard opens every method below.
        if (PatchProxy.proxy(arrayOf(this), this@ProfileEditActions, changeQuickRedirect, false, 7361).isSupported) {
            return
        }
        this.modifyMarginParams(TopMarginSetter)
    }

    /**
     * Every argument defaults to null. A null title or endText is passed to setTextOrHide, and a
     * null click lambda still installs a listener, so a click does nothing. Each part of the bar
     * is styled only when the bar exposes it as non-null.
     */
    fun ButtonTitleBar.configView(
        title: String? = null,
        endText: String? = null,
        onStartClick: (() -> Unit)? = null,
        onEndClick: (() -> Unit)? = null
    ) {
        if (PatchProxy.proxy(arrayOf(this, title, endText, onStartClick, onEndClick), this@ProfileEditActions, changeQuickRedirect, false, 7362).isSupported) {
            return
        }
        startBtn?.also {button ->
            button.setImageResource(R.drawable.profile_edit_back)
            button.setOnClickListener { onStartClick?.invoke() }
        }
        titleView?.also {
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            it.setTextColor(getColorById(R.color.profile_edit_main_text))
            it.setTextOrHide(title)
        }
        endBtn?.also { btn ->
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            // The right margin comes from RightMarginSetter, applied the same way the top margin
            // is applied in setStatusBarTopMargin.
            btn.modifyMarginParams(RightMarginSetter)
            btn.setTextColor(getColorById(R.color.color_FF5A5B))
            btn.setTextOrHide(endText)
            btn.setClickListener { onEndClick?.invoke() }
        }
    }

    /*-----top margin setter---*/

    object TopMarginSetter : (ViewGroup.MarginLayoutParams) -> Unit {
        private val changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Because the object implements the function type, the object itself can be handed to
         * modifyMarginParams.
         */
        override fun invoke(mp: ViewGroup.MarginLayoutParams) {
            applyTopMargin(mp)
        }

        private fun applyTopMargin(mp: ViewGroup.MarginLayoutParams) {
            if (PatchProxy.proxy(arrayOf(mp), this, changeQuickRedirect, false, 7359).isSupported) {
                return
            }
            // Replaces any existing top margin with the status-bar height rather than adding to
            // it.
            mp.topMargin = StatusBarUtil.getStatusBarHeight()
        }
    }

    object RightMarginSetter: (ViewGroup.MarginLayoutParams) -> Unit {
        private val changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(mp: ViewGroup.MarginLayoutParams) {
            applyRightMargin(mp)
        }

        private fun applyRightMargin(mp: ViewGroup.MarginLayoutParams) {
            if (PatchProxy.proxy(arrayOf(mp), this, changeQuickRedirect, false, 7358).isSupported) {
                return
            }
            // Replaces any existing right margin with the pixel value that DensityUtils gives for
            // 20.
            mp.rightMargin = DensityUtils.dpToPx(20)
        }
    }
}
