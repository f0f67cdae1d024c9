/*
 * Two no-argument callbacks, onShow and onHide, through which an implementer receives show and
 * hide notifications.
 */
package com.bytedance.mivezo.explore.impl.listener

interface ExploreVisibilityListener {

    fun onShow()

    fun onHide()
}
