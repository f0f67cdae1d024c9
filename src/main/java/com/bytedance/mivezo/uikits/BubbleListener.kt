/*
 * Callbacks a bubble uses to report a selected index or dismissal.
 */
package com.bytedance.mivezo.uikits

interface BubbleListener {
    fun onSelected(index: Int)
    fun onDismiss()
}
