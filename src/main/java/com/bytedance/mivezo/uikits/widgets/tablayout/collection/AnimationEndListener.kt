/*
 * Animator listener attached to the tab's deselect animation; on animation end it runs the base
 * adapter's empty handler, unless a supported proxy result returns first, so it adds no behavior
 * of its own.
 */
package com.bytedance.mivezo.uikits.widgets.tablayout.collection

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

internal class AnimationEndListener: AnimatorListenerAdapter() {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationEnd(animation: Animator) {
        if (PatchProxy.proxy(arrayOf(animation), this, patchRedirect, false, 12709).isSupported) {
            return
        }
        super.onAnimationEnd(animation)
    }
}
