/*
 * Shows a badge as a fixed dot or as a pill holding a count, chosen by setMode. setText always
 * stores its input in savedText but displays it only in count mode, capped at "99+". After
 * TextView measures, updateMeasuredSize forces the size for the mode, and updateHeight rebuilds
 * the rounded tinted background when the height changes. setMode clears or restores the shown text
 * before remeasuring.
 */
package com.bytedance.dux.badge

import android.util.AttributeSet
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import com.bytedance.dux.text.DuxTextView
import kotlin.math.roundToInt

class DuxBadgeView : DuxTextView {

  /**
   * Sizes are dp converted with the system display metrics, not the context's: at density 3 the
   * dot is 21px and the count pill is 48px tall.
   */
  companion object {
    private const val COMMON_BADGE_WIDTH_DP = 7
    private const val MORE_BADGE_WIDTH_DP = 16
    private const val COUNT_BADGE_PADDING_DP = 5
    private const val COUNT_BADGE_TEXT_SIZE_SP = 10f

    private const val BADGE_MODE_ONLY_POINT = 1
    private const val BADGE_MODE_COUNT = 2
  }

  constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

  private var badgeColor: Int = 0
  /**
   * Starts at 0, which matches neither constant, so the view is dot-sized and shows no text until
   * count mode is set.
   */
  private var mode: Int = 0
  /**
   * Holds the last setText input, kept while blank text is shown so setMode can restore it.
   */
  private var savedText: CharSequence? = null



  //用于更新RoundRect的半径以与View的当前高度对齐
  private var height = 0

  /**
   * Ignores the caller's unit and size and always applies the fixed badge size.
   */
  override fun setTextSize(unit: Int, size: Float) {
    super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, COUNT_BADGE_TEXT_SIZE_SP)
  }
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    updateMeasuredSize()
  }

  /**
   * 更新BadgeView的尺寸不同模式下看这个方法就可以了
   */
  private fun updateMeasuredSize() {
    val width: Int
    val height: Int

    // Example at density 2: a dot is 14×14px; in count mode the height is 32px and the width is
    // 32px for text measured at 20px, or 40px for text at 40px.
    when (mode) {
      BADGE_MODE_ONLY_POINT -> {
        height = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          COMMON_BADGE_WIDTH_DP.toFloat(),
          Resources.getSystem().displayMetrics
        ).roundToInt()
        width = height
      }
      BADGE_MODE_COUNT -> {
        val base = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          MORE_BADGE_WIDTH_DP.toFloat(),
          Resources.getSystem().displayMetrics
        ).roundToInt()
        height = base
        width = if (measuredWidth < base) base else measuredWidth
      }
      else -> {
        height = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          COMMON_BADGE_WIDTH_DP.toFloat(),
          Resources.getSystem().displayMetrics
        ).roundToInt()
        width = height
      }
    }

    setMeasuredDimension(width, height)
    updateHeight()
  }

  private fun updateHeight() {
    // Rebuilds only when the height changes, so repeated measure passes keep the same drawable.
    if (height != measuredHeight) {
      height = measuredHeight
      updateBackground(height, badgeColor)
    }

  }

  /**
   * 设置badge的tint颜色
   */
  fun setBadgeColor(@ColorInt color: Int) {
    badgeColor = color
    // Before the first measure height is 0, so corners stay square until updateHeight rebuilds
    // with the real height and this color.
    updateBackground(height, badgeColor)
  }

  fun setCount(count: Int) {
    val text = count.toString()
    // Goes through the overridden setText, so the number appears only in count mode.
    setText(text)
  }

  fun setMode(mode: Int) {
    if (this.mode == mode) {
      return
    }

    this.mode = mode

    // setText("") also sets savedText to "", so the stored value is put back right after.
    if (this.mode != BADGE_MODE_COUNT) {
      val currentText = savedText
      setText("")
      savedText = currentText
    } else if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(savedText)) {
      setText(savedText)
    }

    updatePadding()
    updateMeasuredSize()
  }

  /**
   * Padding的设置只在BADGE_MODE_COUNT生效
   */
  override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
    // The requested values are never used; the mode alone sets the padding.
    updatePadding()
  }

  /**
   * 只在BADGE_MODE_COUNT下设置左右内边距，其余模式内边距为0
   */
  private fun updatePadding() {
    var left = 0
    var right = 0
    when (mode) {
      BADGE_MODE_COUNT -> {
        val base = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          COUNT_BADGE_PADDING_DP.toFloat(),
          Resources.getSystem().displayMetrics
        ).roundToInt()
        left = base
        right = base
      }
    }
    super.setPadding(left, 0, right, 0)
  }

  fun updateBackground(height: Int, color: Int) {
    val r = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      height.toFloat(),
      Resources.getSystem().displayMetrics
    )
    val radii = floatArrayOf(r, r, r, r, r, r, r, r)
    val shape = RoundRectShape(radii, null, null)
    // Wrapped so the tint also applies on older platforms; every call installs a new drawable.
    val backgroundDrawable = DrawableCompat.wrap(ShapeDrawable(shape))
    DrawableCompat.setTint(backgroundDrawable, color)
    background = backgroundDrawable
  }

  override fun setText(inText: CharSequence, type: TextView.BufferType?) {
    var correctText: CharSequence? = inText
    // The input is always kept in savedText. Outside count mode, or when the input is empty,
    // nothing is shown.
    savedText = inText
    if (mode != BADGE_MODE_COUNT || TextUtils.isEmpty(inText)) {
      correctText = ""
    } else {
      try {
        // Example: "150" → "99+", "-3" → "", "42" unchanged; any input that is not an int throws
        // IllegalArgumentException.
        val count = inText.toString().toInt()
        when {
          count > 99 -> correctText = "99+"
          count < 0 -> correctText = ""
          else -> {
            // do nothing
          }
        }
      } catch (e: Exception) {
        throw IllegalArgumentException("Excepted a int but get $text")
      }

    }

    super.setText(correctText, type)
  }
}
