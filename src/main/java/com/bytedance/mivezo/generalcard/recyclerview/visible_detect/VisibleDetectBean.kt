/*
 * Mutable record of one item measured in a scroll pass: its adapter position, its visible and
 * total height in pixels, and the holder that supplied the measured view. The setters allow an
 * instance taken from a pool to be refilled.
 */
package com.bytedance.mivezo.generalcard.recyclerview.visible_detect

data class VisibleDetectBean(
    // item在Adapter里的位置
    private var position: Int = 0,
    //item中子元素出现的位置
    private var subPosition: Int = 0,
    // 展示的高度
    private var visibleHeight: Int = 0,
    // item总高度
    private var totalHeight: Int = 0,
    // 触发可见性的实例
    private var visibleHelper: VisibleViewProvider? = null
)
{
    fun setPosition(position: Int) {
        this.position = position
    }

    fun setVisibleHeight(visibleHeight: Int) {
        this.visibleHeight = visibleHeight
    }

    fun setTotalHeight(totalHeight: Int) {
        this.totalHeight = totalHeight
    }

    fun setVisibleHelper(visibleHelper: VisibleViewProvider?) {
        this.visibleHelper = visibleHelper
    }
}
