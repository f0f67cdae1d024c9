/*
 * A button that, when a right compound drawable is set, translates the canvas before the normal
 * draw so the text and drawable sit centered together.
 */
package com.bytedance.dux.filter

import android.util.AttributeSet
import android.content.Context
import android.graphics.Canvas
import androidx.appcompat.widget.AppCompatButton

open class DrawableCenterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    // Shifts the content so that the text and the right drawable are centered together.
    override fun onDraw(canvas: Canvas) {
        val drawables = compoundDrawables
        val rightDrawable = drawables[2]
        if (rightDrawable != null) {
            var textWidth = paint.measureText(text.toString())
            val drawablePadding = compoundDrawablePadding.toFloat()
            val drawableWidth = rightDrawable.intrinsicWidth.toFloat()
            textWidth += drawableWidth + drawablePadding + paddingLeft + paddingRight
            // Text 100, drawable 24, gap 8 and paddings 16 + 16 give 164; in a 300 px view the
            // offset is -68, which moves the content left by half the spare width.
            val offset = (textWidth - measuredWidth) / 2
            if (textWidth <= measuredWidth) {
                canvas.translate(offset, 0f)
            }
        }
        super.onDraw(canvas)

    }

}
