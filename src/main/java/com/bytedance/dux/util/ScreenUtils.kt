/*
 * Gives the display height in pixels for this context, or 0 when the metrics are null.
 */
package com.bytedance.dux.util

import android.content.Context

fun Context.getScreenHeight(): Int {
    return this.resources.displayMetrics?.heightPixels ?: 0
}
