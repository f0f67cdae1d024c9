/*
 * Two helpers give a view a fully opaque drawable background, then pass the view to m.a with -3
 * and a pixel value computed from the context.
 */
package com.bytedance.mivezo.common_feed.helper

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bytedance.common.utility.m

fun applyBackgroundWide(
    extendVertically: Boolean,
    target: View?,
    @DrawableRes backgroundRes: Int
) {
    target ?: return
    val context = target.context ?: return
    val background = ContextCompat.getDrawable(
        context,
        backgroundRes
    )
    // If the drawable cannot be loaded the old background stays, but the m.a call still runs.
    if (background != null) {
        background.alpha = 0xFF
        target.background = background
    }
    // -3：保持原有宽度
    m.a(
        target,
        -3,
        (m.a(context, 280.0f)).toInt()
    )
}

/**
 * Differs from applyBackgroundWide only in the last value, which is m.e(context) plus m.a(context,
 * 84.0f) truncated to Int.
 */
fun applyBackground(
    target: View?,
    @DrawableRes backgroundRes: Int
) {
    target ?: return
    val context = target.context ?: return
    val background = ContextCompat.getDrawable(
        context,
        backgroundRes
    )
    if (background != null) {
        background.alpha = 0xFF
        target.background = background
    }
    // -3：保持原有宽度
    m.a(
        target,
        -3,
        (m.e(context) + m.a(context, 84.0f)).toInt()
    )
}
