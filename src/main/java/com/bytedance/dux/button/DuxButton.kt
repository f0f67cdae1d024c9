/*
 * Extends MaterialButton with a foreground drawable painted over the button after super.draw. At
 * construction it reads a foreground, a tint list and four insets from styled attributes. A
 * supplied foreground is used as is; otherwise, on API 21+, a white rounded GradientDrawable
 * tinted by the list is wrapped in those insets. The foreground follows the view through its
 * callback, drawable state and bounds set in onMeasure and onSizeChanged.
 */
package com.bytedance.dux.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.util.AttributeSet
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import com.bytedance.dux.text.DuxTextView
import com.google.android.material.button.MaterialButton

/**
 * 背景统一以前景的形式实现，用setForeground和setForegroundTint控制。
 */

open class DuxButton : MaterialButton {

  /**
   * Drawn after the button content; its callback points at this view while it is installed.
   */
  private var foregroundDrawable: Drawable? = null
  /**
   * When null, no foreground is generated.
   */
  private var tintList: ColorStateList? = null

  private var gradientDrawable: GradientDrawable? = null

  private fun isLollipopOrLater(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
  }


  /**
   * Lets the foreground skip its state animations along with the built-in drawables.
   */
  override fun jumpDrawablesToCurrentState() {
    super.jumpDrawablesToCurrentState()
    foregroundDrawable?.jumpToCurrentState()
  }

  override fun drawableStateChanged() {
    super.drawableStateChanged()
    val foregroundDrawable = this.foregroundDrawable
    // Copies pressed, focused and similar states so the tint list can switch colors.
    if (foregroundDrawable != null && foregroundDrawable.isStateful) {
      foregroundDrawable.state = this.drawableState
    }
  }

  private var insetLeft = 0

  private var insetRight = 0

  private var insetTop = 0

  private var insetBottom = 0

  /**
   * Built from the insets read at construction, in Rect order left, top, right, bottom.
   */
  fun getInset(): Rect {
    return Rect(insetLeft, insetTop, insetRight, insetBottom)
  }

  private fun applyGradientForeground() {
    if (tintList == null) {
      return
    }
    // Below API 21 nothing is drawn on top. The corner radius is copied once, so later radius
    // changes do not reach this drawable.
    if (isLollipopOrLater()) {
      gradientDrawable = GradientDrawable().also {
        it.cornerRadius = cornerRadius.toFloat()
        DrawableCompat.setTintList(it, tintList)
        it.setColor(Color.WHITE)
      }
      // The inset wrapper shrinks the overlay by the same insets read from attributes.
      setForegroundDrawable(createInsetDrawable(gradientDrawable!!))
    }

  }

  private fun createInsetDrawable(drawable: Drawable): InsetDrawable {
    return InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom)
  }


  constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle) {
    initAttributes(context, attr, defStyle)
  }

  constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
    initAttributes(context, attr, 0)
  }

  constructor(context: Context) : super(context) {
    initAttributes(context, null, 0)
  }

  override fun draw(canvas: Canvas) {
    // Runs after super so the foreground covers the background, text and icon.
    super.draw(canvas)
    foregroundDrawable?.draw(canvas)
  }

  fun setTextSpec(textSpec: DuxTextView.TextSpec) {
    TextViewCompat.setTextAppearance(this, textSpec.getStyleRes())
  }

  override fun verifyDrawable(who: Drawable): Boolean {
    // Accepts invalidation from the foreground so its own animations redraw the view.
    return super.verifyDrawable(who) || who == foregroundDrawable
  }

  open fun setForegroundDrawable(foregroundDrawable: Drawable?) {
    // Setting the same instance again does nothing; the old one is detached and unscheduled so it
    // stops driving this view.
    if (this.foregroundDrawable == foregroundDrawable) {
      return
    }
    //release old
    this.foregroundDrawable?.run {
      callback = null
      unscheduleDrawable(this)
    }

    this.foregroundDrawable = foregroundDrawable
    //setCallBack
    foregroundDrawable?.run {
      callback = this@DuxButton
      if (isStateful) {
        state = drawableState
      }
    }
    // The new drawable gets bounds only in the next measure, hence the layout request.
    requestLayout()
    invalidate()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    //invalidate drawable's bound
    foregroundDrawable?.run {
      // Bounds cover the whole view; an inset wrapper draws its child inside them.
      setBounds(0, 0, measuredWidth, measuredHeight)
      this@DuxButton.invalidate()
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    //invalidate drawable's bound
    foregroundDrawable?.run {
      setBounds(0, 0, w, h)
      this@DuxButton.invalidate()
    }
  }

  private fun initAttributes(context: Context, attr: AttributeSet?, defStyle: Int) {
    val typedArray = context.obtainStyledAttributes(
      attr,
      intArrayOf(
        android.R.attr.foreground,
        2130969092
      ),
      defStyle,
      2131886341
    )

    // Index 1 is the tint list and index 0 the foreground, following the order of the attribute
    // array.
    tintList = typedArray.getColorStateList(1)
    val foregroundDrawable: Drawable? = typedArray.getDrawable(0)

    typedArray.recycle()

    val array = context.obtainStyledAttributes(
      attr,
      intArrayOf(
        android.R.attr.background,
        android.R.attr.insetLeft,
        android.R.attr.insetRight,
        android.R.attr.insetTop,
        android.R.attr.insetBottom,
        android.R.attr.checkable,
        2130968673,
        2130968674,
        2130968863,
        2130968985,
        2130969126,
        2130969129,
        2130969130,
        2130969131,
        2130969133,
        2130969134,
        2130969548,
        2130969649,
        2130969652,
        2130969785,
        2130969786
      ),
      defStyle,
      2131886341
    )

    // Indices follow the array: 1 left, 2 right, 3 top, 4 bottom; the other entries are never
    // read.
    insetLeft = array.getDimensionPixelSize(1, 0)
    insetTop = array.getDimensionPixelSize(3, 0)
    insetBottom = array.getDimensionPixelSize(4, 0)
    insetRight = array.getDimensionPixelSize(2, 0)

    array.recycle()

    // The insets are already read at this point, which the generated inset drawable needs; a
    // foreground from the style takes precedence and gets no insets.
    if (foregroundDrawable == null) {
      applyGradientForeground()
    } else {
      setForegroundDrawable(foregroundDrawable)
    }

  }

}
