/*
 * Callback pair that ExploreAllCategoryFragment calls on any of its components implementing it
 * when the page is shown or hidden.
 */
package com.bytedance.mivezo.explore.impl.listener

interface ExplorePageListener {

    fun onPageShow()

    fun onPageHide()
}
