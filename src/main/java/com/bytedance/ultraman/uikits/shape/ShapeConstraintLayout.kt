/*
 * Layouts painted on a single GradientDrawable whose fill, border, radius and corner mask are kept
 * between calls. setStroke and setCornerRadius change only what they are given and reuse the
 * stored radius and mask otherwise.
 */
package com.bytedance.ultraman.uikits.shape

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout drawn on a rounded rectangle: a solid colour and an optional border.
 * corners is a bit set of the rounded corners: 1 top-left, 2 top-right, 4 bottom-right,
 * 8 bottom-left (15 = all).
 */
open class ShapeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val shape = GradientDrawable()
    private var solidColor = Color.TRANSPARENT
    private var radius = 0f
    private var corners = 15

    init {
        shape.setColor(solidColor)
        background = shape
    }

    fun setSolidColor(color: Int) {
        solidColor = color
        shape.setColor(color)
        background = shape
    }

    fun setStroke(borderColor: Int, borderWidth: Number, radius: Number = this.radius, corners: Int = this.corners) {
        this.radius = radius.toFloat()
        this.corners = corners
        // The width is rounded to whole pixels, e.g. 1.5 becomes a 2px border.
        shape.setStroke(Math.round(borderWidth.toFloat()), borderColor)
        applyCorners()
    }

    fun setCornerRadius(radius: Number, corners: Int = this.corners) {
        this.radius = radius.toFloat()
        this.corners = corners
        applyCorners()
    }

    private fun applyCorners() {
        val tl = if (corners and 1 != 0) radius else 0f
        val tr = if (corners and 2 != 0) radius else 0f
        val br = if (corners and 4 != 0) radius else 0f
        val bl = if (corners and 8 != 0) radius else 0f
        // Radii go in as x,y pairs clockwise from top-left; radius 12 with corners 3 rounds only
        // the top two corners: 12,12,12,12,0,0,0,0.
        shape.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        background = shape
    }
}
