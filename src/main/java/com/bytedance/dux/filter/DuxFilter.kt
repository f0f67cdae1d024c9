/*
 * A filter chip button whose look comes from three inputs: style, selection and isAlwaysLight.
 * applyStyle picks text, stroke and background color resources from them and builds a fresh
 * rounded GradientDrawable. It then calls applyLayout, which tints the filter icon with the same
 * text color and sets gravity and padding. Changing style, selection, enabled state or
 * isAlwaysLight reruns applyStyle, while a disabled view is only dimmed and keeps its previous
 * colors.
 */
package com.bytedance.dux.filter

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bytedance.dux.R
import kotlin.math.roundToInt

class DuxFilter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    DrawableCenterButton(context, attrs) {
    private var iconPaddingX: Int = 0
    private var iconPaddingY: Int = 0
    private var normalPaddingX: Int = 0
    private var normalPaddingY: Int = 0
    private var hasIcon = false
    private var icon: Drawable? = null
    /**
     * Holds a color resource id, not a color value; applyStyle sets it before applyLayout resolves
     * it for the icon tint.
     */
    private var textColor: Int = 0
    private var alwaysLight = false


    var style: Int = 0
        set(value) {
            field = value
            // Setting style clears isAlwaysLight, so isAlwaysLight only takes effect when set
            // after style.
            alwaysLight = false
            applyStyle()
        }

    @get:JvmName("getIsAlwaysLight")
    var isAlwaysLight: Boolean
        get() = alwaysLight
        set(value) {
            alwaysLight = value
            applyStyle()
        }

    private fun applyLayout() {
        if (hasIcon) {
            if (icon == null) {
                // Loaded once and mutated, so the tint applied here does not change other
                // drawables that share the same resource state.
                icon = ContextCompat.getDrawable(context, R.drawable.dux_ic_filter)?.mutate()
            }
            // SRC_IN keeps the icon's shape and replaces its colors with the text color.
            val icon = DrawableCompat.wrap(icon!!).apply {
                DrawableCompat.setTintMode(
                    this,
                    PorterDuff.Mode.SRC_IN
                )
                DrawableCompat.setTint(
                    this,
                    ContextCompat.getColor(context, textColor)
                )

                setBounds(
                    0,
                    0,
                    intrinsicWidth,
                    intrinsicHeight
                )
            }
            // The icon and text are pushed to the end; DrawableCenterButton then shifts them back
            // to the center when they fit.
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
            setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
            setPadding(
                iconPaddingX,
                iconPaddingY,
                iconPaddingX,
                iconPaddingY
            )

        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            setPadding(
                normalPaddingX,
                normalPaddingY,
                normalPaddingX,
                normalPaddingY
            )
            gravity = Gravity.CENTER
        }

    }

    fun applyStyle() {
        // Disabled views keep their last colors; setEnabled(true) calls this again.
        if (!isEnabled) {
            return
        }
        if (style == FILTER_STYLE_NEW) {
            // Uses the system display metrics, not the context's: at density 3, 36 dp becomes 108
            // px.
            minHeight = Resources.getSystem()
                    .run {
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            36F,
                            displayMetrics
                        ).roundToInt()
                    }
        } else {
            minHeight = -1
        }
        val strokeRes: Int
        val bgRes: Int
        // There are six combinations: selected or not, times always light, new style or default;
        // always light wins over the new style.
        if (isSelected) {
            if (isAlwaysLight) {
                textColor = R.color.dux_b900
                strokeRes = R.color.dux_b900
                bgRes = R.color.dux_bfnb8
            } else if (style == FILTER_STYLE_NEW) {
                textColor = R.color.dux_b400
                strokeRes = R.color.dux_b400
                bgRes = R.color.dux_bfnw2
            } else {
                textColor = R.color.dux_w1000
                strokeRes = R.color.dux_bfnb2
                bgRes = R.color.dux_bfnb2
            }

        } else {
            if (isAlwaysLight) {
                textColor = R.color.dux_b500
                strokeRes = R.color.dux_bfnw4
                bgRes = R.color.dux_bfnw2
            } else if (style == FILTER_STYLE_NEW) {
                textColor = R.color.dux_w1000
                strokeRes = R.color.dux_bfnw3
                bgRes = R.color.dux_bfnw2
            } else {
                textColor = R.color.dux_b600
                strokeRes = R.color.dux_bfnw1
                bgRes = R.color.dux_bfnw1
            }
        }
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // At density 2.75, 2 dp gives 5.5, which rounds to 6 px.
            cornerRadius = Resources.getSystem().run {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2F,
                    displayMetrics
                ).roundToInt()
            }.toFloat()

            if (style == FILTER_STYLE_NEW) {
                // Only the new style draws a border; half a dp rounds to 1 px at densities 1 and
                // 2, and to 2 px at density 3.
                setStroke(
                    Resources.getSystem().run {
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            1 / 2F,
                            displayMetrics
                        ).roundToInt()
                    },
                    ContextCompat.getColor(context, strokeRes)
                )

            }
            setColor(ContextCompat.getColor(context, bgRes))
        }
        setTextColor(ContextCompat.getColor(context, textColor))
        // Runs last because it reads the textColor chosen above.
        applyLayout()
    }

    /**
     * Restyles on every selection change, since all three colors depend on isSelected.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        applyStyle()
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            // Restores full opacity and restyles, so changes made while disabled show up.
            alpha = 1f
            applyStyle()
        } else {
            alpha = 0.5f
        }
    }


    companion object {
        const val FILTER_STYLE_NEW = 1
    }
}
