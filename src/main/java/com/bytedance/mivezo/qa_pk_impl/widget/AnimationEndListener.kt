/*
 * Reports an animator's end to an Int callback with the value 0, meaning no seconds remain.
 */
package com.bytedance.mivezo.qa_pk_impl.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(private val callback: (Int) -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
        callback.invoke(0)
    }
}
