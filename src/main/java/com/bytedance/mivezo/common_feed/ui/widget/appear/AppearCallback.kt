/*
 * Lets a caller make something appear, with an optional callback, disappear, or report its state.
 */
package com.bytedance.mivezo.common_feed.ui.widget.appear

interface AppearCallback {
    fun appearView(onAppear: (() -> Unit)? = null)
    fun disappear()
    fun isAppeared(): Boolean
}
