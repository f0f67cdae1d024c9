/*
 * Lets a view run an action after a burst of quick clicks. All listeners share the one counter and
 * timestamp in this object, so clicks on different views count together.
 */
package com.bytedance.ultraman.m_settings.util

import android.view.View

object RepeatClickHelper {
    private var lastClickTime = 0L
    private var clickCount = 0

    // 间隔小于500ms的点击计为连续点击
    private fun handleRepeatClick(threshold: Int, afterRepeatClick: () -> Unit) {
        // With the default threshold 2 the action runs on the third click, each within 500 ms of
        // the previous one. A threshold of 0 or less fires on every click.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            clickCount++
        } else {
            clickCount = 0
        }
        if (clickCount >= threshold) {
            clickCount = 0
            afterRepeatClick()
        }
        lastClickTime = System.currentTimeMillis()
    }

    fun setRepeatClickListener(view: View, afterRepeatClick: () -> Unit, threshold: Int = 2) {
        view.setOnClickListener(RepeatClickListener(threshold, afterRepeatClick))
    }

    private class RepeatClickListener(
        private val threshold: Int,
        private val afterRepeatClick: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            RepeatClickHelper.handleRepeatClick(threshold, afterRepeatClick)
        }
    }
}
