/*
 * Base for clickable segments drawn in one fixed color with no underline.
 */
package com.bytedance.ultraman.account.phone

import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.annotation.ColorInt

abstract class ColoredClickableSpan(@ColorInt private val color: Int, override val text: String) : ClickableSpan(), SpanSegment {

    val displayText: String get() = text

    override fun updateDrawState(paint: TextPaint) {
        // The super call sets the default link look, and the next two lines override it.
        super.updateDrawState(paint)
        paint.color = color
        paint.isUnderlineText = false
    }
}
