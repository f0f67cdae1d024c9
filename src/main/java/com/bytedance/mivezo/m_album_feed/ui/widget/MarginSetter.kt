/*
 * Supplies a receiver lambda that sets 70 dp left and right margins on margin layout params.
 */
package com.bytedance.mivezo.m_album_feed.ui.widget

import android.view.ViewGroup
import com.bytedance.mivezo.utils.DensityUtils

internal val MarginSetter: (ViewGroup.MarginLayoutParams).() -> Unit = {
    leftMargin = DensityUtils.dpToPx(70.0)
    rightMargin = DensityUtils.dpToPx(70.0)
}
