/*
 * An image view that works as a checkable box. It shows a check drawable picked from the shape and
 * always-light flags, or a custom drawable from attributes, and tints it with one of two color
 * filters depending on the checked state. The constructors read styled attributes in
 * loadAttributes. That method builds the filters, installs the drawable, fixes a square pixel size
 * and applies the current filter. setChecked reapplies the filter, refreshes the drawable state so
 * state_checked is merged in, and then notifies the listener.
 */
package com.bytedance.dux.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.SoundEffectConstants
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.dux.R
import com.bytedance.dux.util.ColorFilters
import kotlin.math.roundToInt

class DuxCheckBox : AppCompatImageView, Checkable {
    /**
     * 0 selects the default check drawables and any other value selects the circle ones.
     */
    private var shape = 0
    private var size = 0
    /**
     * Stays 0 until setSize runs. Once it is positive, onMeasure forces both dimensions to exactly
     * this many pixels.
     */
    private var sizePx = 0
    private var checked = false
    private var checkDrawable: Drawable? = null
    private var alwaysLight = false

    /**
     * Built only when checkedTintColor is set. Otherwise it stays null and the checked drawable is
     * shown untinted.
     */
    private var checkedFilter: ColorFilter? = null

    private var uncheckedFilter: ColorFilter? = null
    private var listener: OnCheckedChangeListener? = null

    // -1 means no tint color was set
    private var checkedTintColor = -1

    private var uncheckedTintColor = -1

    constructor(context: Context) : super(context) {
        loadAttributes(context, null, R.attr.duxCheckboxStyle)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(context, attrs, R.attr.duxCheckboxStyle)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(context, attrs, defStyleAttr)
    }

    override fun isChecked(): Boolean {
        return checked
    }

    /**
     * Does nothing when the state is unchanged, so repeated calls never reach the listener. The
     * filter and drawable state are updated before the listener runs, so the listener sees the
     * view already in its new state.
     */
    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            applyColorFilter()
            refreshDrawableState()
            if (listener != null) {
                listener!!.onCheckedChanged(this, this.checked)
            }
        }
    }

    override fun toggle() {
        // Goes through the isChecked setter, so toggling also fires the listener.
        isChecked = !checked
    }

    override fun performClick(): Boolean {
        // The toggle happens first, so an OnClickListener called by super.performClick reads the
        // new checked state.
        toggle()
        val handled = super.performClick()
        if (!handled) {
            // View only makes a sound effect if the onClickListener was
            // called, so we'll need to make one here instead.
            playSoundEffect(SoundEffectConstants.CLICK)
        }
        return handled
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot, which is where mergeStates writes state_checked when the box is
        // checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeStates(drawableState, CHECKED_STATE)
        }
        return drawableState
    }

    /**
     * Rebuilds the filters from the current tint colors and then picks one by checked state. If
     * the matching tint was never set, that filter is null and the drawable ends up unfiltered.
     */
    private fun applyColorFilter() {
        if (drawable != null) {
            drawable.clearColorFilter()
        }
        createColorFilters()
        drawable?.colorFilter = if (checked) checkedFilter else uncheckedFilter
    }

    private fun createColorFilters() {
        if (checkedTintColor != -1) {
            checkedFilter = ColorFilters.createColorFilter(checkedTintColor)
        }
        if (uncheckedTintColor != -1) {
            uncheckedFilter = PorterDuffColorFilter(uncheckedTintColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Selects the always-light variants of the check drawables.
     *
     * @param alwaysLight boolean
     */
    fun setAlwaysLight(alwaysLight: Boolean) {
        this.alwaysLight = alwaysLight
        updateDrawable()
        invalidate()
    }

    /**
     * Shape 0 uses the default check drawables, any other value the circle ones.
     *
     * @param shape the shape value
     */
    fun setShape(shape: Int) {
        this.shape = shape
        updateDrawable()
        invalidate()
    }

    private fun updateDrawable() {
        // For example, shape 0 with alwaysLight false gives dux_check_off, and shape 2 with
        // alwaysLight true gives dux_check_off_circle_always_light. Calling setShape or
        // setAlwaysLight replaces any custom drawable.
        checkDrawable = if (shape == 0) {
            if (alwaysLight) {
                resources.getDrawable(R.drawable.dux_check_off_always_light)
            } else {
                resources.getDrawable(R.drawable.dux_check_off)
            }
        } else {
            if (alwaysLight) {
                resources.getDrawable(R.drawable.dux_check_off_circle_always_light)
            } else {
                resources.getDrawable(R.drawable.dux_check_off_circle)
            }
        }
        setImageDrawable(checkDrawable)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    fun setSize(size: Int) {
        this.size = size
        // Size 0 means 16 dp and any other value means 20 dp, using the system display metrics. At
        // density 2.0 that is 32 px or 40 px.
        sizePx = if (this.size == 0) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
        } else {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).roundToInt()
        }
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        // The size is only forced when sizePx is positive. Since loadAttributes always calls
        // setSize, every constructed instance measures to that exact square.
        if (sizePx > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(sizePx, MeasureSpec.EXACTLY)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(sizePx, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // The order of the steps below matters: read the attributes, build the filters, install
        // the built-in drawable, let a custom drawable override it, set the size, then apply the
        // filter to whichever drawable ended up installed.
        val a = context.obtainStyledAttributes(attrs, R.styleable.duxCheckBox,
                defStyleAttr, 0)
        shape = a.getInt(R.styleable.duxCheckBox_duxCheckBoxShape, 0)
        size = a.getInt(R.styleable.duxCheckBox_duxCheckBoxSize, 0)
        checkedTintColor = a.getColor(R.styleable.duxCheckBox_duxCheckBoxCheckedColor,
                -1)
        uncheckedTintColor = a.getColor(R.styleable.duxCheckBox_duxCheckBoxUncheckedColor,
                -1)
        val customDrawable = a.getDrawable(R.styleable.duxCheckBox_duxCheckBoxSelectDrawable)
        checkDrawable = customDrawable
                ?: resources.getDrawable(R.drawable.dux_check_off)
        alwaysLight = a.getBoolean(R.styleable.duxCheckBox_duxCheckBoxAlwaysLight, false)
        a.recycle()
        createColorFilters()
        // setShape installs a built-in drawable, which the custom drawable replaces just below.
        setShape(shape)
        if (customDrawable != null) {
            checkDrawable = customDrawable
            setImageDrawable(customDrawable)
        }
        setSize(size)
        background = null
        // This runs after setShape so the filter lands on the drawable installed above.
        applyColorFilter()
        // Taps have to reach performClick for the box to toggle.
        isClickable = true
    }

    interface OnCheckedChangeListener {
        /**
         * Called when the checked state of a Checkbox has changed.
         *
         * @param checkBox The checkbox view whose state has changed.
         * @param isChecked The new checked state of checkBox.
         */
        fun onCheckedChanged(checkBox: DuxCheckBox?, isChecked: Boolean)
    }

    companion object {
        private val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)

        @JvmStatic
        fun mergeStates(
                states: IntArray?,
                mixin: IntArray?): IntArray {
            // Copies mixin into the first zero entries of states and returns that same array,
            // which is why onCreateDrawableState reserves the extra slot.
            return View.mergeDrawableStates(states, mixin)
        }
    }
}
