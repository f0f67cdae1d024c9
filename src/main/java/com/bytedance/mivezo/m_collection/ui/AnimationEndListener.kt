/*
 * Animator listener whose end callback just hands off to the default adapter, unless the
 * PatchProxy check reports the call as supported; CollectionTabView attaches it to its select
 * animator.
 */
package com.bytedance.mivezo.m_collection.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class AnimationEndListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (PatchProxy.proxy(arrayOf<Any>(animation), this, patchRedirect, false, 5532).isSupported) {
            return
        }
        super.onAnimationEnd(animation)
    }

    companion object {
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
