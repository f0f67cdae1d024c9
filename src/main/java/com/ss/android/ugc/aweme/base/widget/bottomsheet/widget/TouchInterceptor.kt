package com.ss.android.ugc.aweme.base.widget.bottomsheet.widget

import android.view.MotionEvent

/**
 * Asked before the panel takes a vertical drag: true leaves the gesture to the panel's children.
 * settled tells whether the sheet rests at its top; dy is the signed drag distance (negative is up).
 */
interface TouchInterceptor {
    fun intercept(event: MotionEvent, settled: Boolean, dy: Float): Boolean
}
