package com.bytedance.ultraman.uikits.shape

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text button drawn on a rounded rectangle with a solid colour.
 */
open class ShapeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val shape = GradientDrawable()

    init {
        if (attrs == null) {
            gravity = Gravity.CENTER
        }
        shape.setColor((background as? ColorDrawable)?.color ?: Color.TRANSPARENT)
        shape.cornerRadius = resources.displayMetrics.density * 8
        background = shape
    }

    fun updateSolidColor(color: Int) {
        shape.setColor(color)
        background = shape
    }

    fun setBgColor(color: Int) = updateSolidColor(color)

    fun setSolidColor(color: Int) = updateSolidColor(color)

    fun updateStyle(bgColor: Int, textColor: Int) {
        updateSolidColor(bgColor)
        setTextColor(textColor)
    }

    /** Fill, border, corner radius (px) and shape (GradientDrawable.RECTANGLE / OVAL) at once. */
    fun setColor(
        solidColor: Int = Color.TRANSPARENT,
        strokeColor: Int = Color.TRANSPARENT,
        strokeWidth: Int = 0,
        cornerRadius: Int = 0,
        shape: Int = GradientDrawable.RECTANGLE
    ) {
        this.shape.shape = shape
        this.shape.setColor(solidColor)
        this.shape.setStroke(strokeWidth, strokeColor)
        this.shape.cornerRadius = cornerRadius.toFloat()
        background = this.shape
    }

    /** Fill colour and the 1dp border colour. */
    fun changeShapeAttr(solid: Int, download: Int) {
        shape.setColor(solid)
        shape.setStroke(Math.round(resources.displayMetrics.density), download)
        background = shape
    }

    fun setCornerRadius(radius: Float) {
        shape.cornerRadius = radius
        background = shape
    }
}
