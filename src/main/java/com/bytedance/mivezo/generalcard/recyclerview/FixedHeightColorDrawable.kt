/*
 * A ColorDrawable that reports the constructor value as its intrinsic height, where a plain
 * ColorDrawable reports -1.
 */
package com.bytedance.mivezo.generalcard.recyclerview

import android.graphics.drawable.ColorDrawable

/**
 * 利用 Color 指定纯色区域区域高度
 */
class FixedHeightColorDrawable(private val fixedHeight: Int) : ColorDrawable() {
    override fun getIntrinsicHeight(): Int {
        return fixedHeight
    }
}
