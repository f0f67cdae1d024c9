/*
 * Receives exposure reports for scrolled sections and a request to reset.
 */
package com.bytedance.mivezo.generalcard.visibility

interface VisibilityListener {
    /**
     * 暴露区域滚动
     */
    fun reportExposure(section: String, visiblePercentage: Int, position: Int, isHalf: Boolean)

    fun reset()

}
