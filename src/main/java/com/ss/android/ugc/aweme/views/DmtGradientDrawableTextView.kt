/*
 * Lets callers change the corner radius and fill color of the view's background, but only if that
 * background is a GradientDrawable; otherwise both setters do nothing.
 */
package com.ss.android.ugc.aweme.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.bytedance.ies.dmt.ui.widget.DmtTextView

open class DmtGradientDrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DmtTextView(context, attrs, defStyleAttr) {

    /**
     * Read once at construction, so a background set later is never picked up.
     */
    private var gradientDrawable: GradientDrawable? = background as? GradientDrawable

    fun setCornerRadius(radius: Float) {
        gradientDrawable?.cornerRadius = radius
    }

    fun setFillColor(color: Int) {
        gradientDrawable?.setColor(color)
    }

    companion object
}
