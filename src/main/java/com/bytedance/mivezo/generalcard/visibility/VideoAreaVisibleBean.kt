package com.bytedance.mivezo.generalcard.visibility

/**
 * 卡片可见高度信息
 * @param position 卡片位置
 * @param subPosition 卡片具体位置
 * @param visibleHeight 可见区域
 * @param totalHeight 总区域
 */
data class VideoAreaVisibleBean constructor(
    var position: Int = 0,
    var subPosition: Int = 0,
    var visibleHeight: Int = 0,
    var totalHeight: Int = 0
)
