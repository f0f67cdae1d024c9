/*
 * Draws a horizontal row of answer icons, one slot per question, over a thin connecting line: the
 * right icon for a true answer, the wrong icon for a false one and a background icon for a slot
 * with no answer. setAnswers stores the question count and the answers, then calls requestLayout
 * when the count changed, so the width is measured again, or only invalidate when it did not.
 * onMeasure sizes the view from count and the icon size, and onDraw reads the same state to place
 * the icons. The drawables are loaded from resources on first use and cached. Every method and
 * getter first calls PatchProxy, and when that call reports isSupported, its result replaces the
 * method's own logic.
 */
package com.bytedance.mivezo.qa_pk_impl.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.mivezo.utils.DensityUtils

class PKAnswerIndicatorView @JvmOverloads constructor(
  ctx: Context,
  set: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  View(ctx, set, defStyleAttr) {

  // 总共有多少题
  private var count = 0

  /**
   * Holds one answer per question index. It may be shorter than count, and those missing slots are
   * drawn with the background icon. Entries past count are never drawn.
   */
  private val answers = mutableListOf<Boolean>()

  private companion object {

    // Passed to every PatchProxy.proxy call in this class.
    @JvmStatic
    var redirect: ChangeQuickRedirect? = null

    // These pixel sizes are converted from dp once, when the companion object is initialised.
    private val ICON_SIZE = DensityUtils.dpToPx(17)
    private val GAP_SIZE = DensityUtils.dpToPx(8)
    private val LINE_MARGIN = DensityUtils.dpToPx(4)
    private val LINE_HEIGHT = DensityUtils.dpToPx(2)

    // Only the drawable bounds use this value. measureHeight, measureWidth and onDraw read
    // ICON_SIZE directly.
    fun getIconSize(): Int {
      val proxyResult = PatchProxy.proxy(arrayOf(), this, redirect, false, 10867)
      return if (proxyResult.isSupported) proxyResult.result as Int else ICON_SIZE
    }
  }

  /**
   * Runs once, on the first .value. The bounds become an icon-sized square at the origin, so each
   * draw paints at whatever point onDraw has translated the canvas to.
   */
  private val bgDrawableLazy = lazy {
    val proxyResult = PatchProxy.proxy(arrayOf(), this, redirect, false, 10869)
    if (proxyResult.isSupported) {
      return@lazy proxyResult.result as Drawable?
    }
    val swiftProxy = ContextCompat.getDrawable(ctx, R.drawable.temp_ic_pk_failed)
    swiftProxy?.setBounds(0, 0, getIconSize(), getIconSize())
    swiftProxy
  }

  private val rightDrawableLazy = lazy {
    val proxyResult = PatchProxy.proxy(arrayOf(), this, redirect, false, 10871)
    if (proxyResult.isSupported) {
      return@lazy proxyResult.result as Drawable?
    }
    val swiftProxy = ContextCompat.getDrawable(ctx, R.drawable.temp_ic_pk_right)
    swiftProxy?.setBounds(0, 0, getIconSize(), getIconSize())
    swiftProxy
  }

  private val wrongDrawableLazy = lazy {
    val proxyResult = PatchProxy.proxy(arrayOf(), this, redirect, false, 10872)
    if (proxyResult.isSupported) {
      return@lazy proxyResult.result as Drawable?
    }
    val swiftProxy = ContextCompat.getDrawable(ctx, R.drawable.temp_ic_pk_wrong)
    swiftProxy?.setBounds(0, 0, getIconSize(), getIconSize())
    swiftProxy
  }

  /**
   * No bounds are set here. onDraw sets them on every frame because the line's length depends on
   * the laid-out width.
   */
  private val lineDrawableLazy = lazy {
    val proxyResult = PatchProxy.proxy(arrayOf(), this, redirect, false, 10870)
    if (proxyResult.isSupported) {
      return@lazy proxyResult.result as Drawable?
    }
    ContextCompat.getDrawable(ctx, R.drawable.temp_bg_horizontal_pk_line)
  }

  /**
   * A result from the proxy is returned as is and is not cached. Otherwise the cached lazy
   * drawable is returned.
   */
  private val bgDrawable: Drawable?
    get() {
      val proxyResult = PatchProxy.proxy(arrayOf(), this, redirect, false, 10874)
      return if (proxyResult.isSupported) proxyResult.result as Drawable? else bgDrawableLazy.value
    }

  private val rightDrawable: Drawable?
    get() {
      val proxyResult = PatchProxy.proxy(arrayOf(), this, redirect, false, 10881)
      return if (proxyResult.isSupported) proxyResult.result as Drawable? else rightDrawableLazy.value
    }

  private val wrongDrawable: Drawable?
    get() {
      val proxyResult = PatchProxy.proxy(arrayOf(), this, redirect, false, 10877)
      return if (proxyResult.isSupported) proxyResult.result as Drawable? else wrongDrawableLazy.value
    }

  private val lineDrawable: Drawable?
    get() {
      val proxyResult = PatchProxy.proxy(arrayOf(), this, redirect, false, 10883)
      return if (proxyResult.isSupported) proxyResult.result as Drawable? else lineDrawableLazy.value
    }


  private fun measureHeight(measureSpec: Int): Int {
    var mode = MeasureSpec.getMode(measureSpec)
    val size = MeasureSpec.getSize(measureSpec)
    var result: Int
    val proxyResult = PatchProxy.proxy(
      arrayOf(
        measureSpec
      ), this, redirect, false, 10876
    )
    if (proxyResult.isSupported) {
      return proxyResult.result as Int
    }
    // AT_MOST returns ICON_SIZE, so the height fits one row of icons.
    result = when (mode) {
      MeasureSpec.UNSPECIFIED -> {
        suggestedMinimumHeight
      }
      MeasureSpec.AT_MOST -> {
        ICON_SIZE
      }
      MeasureSpec.EXACTLY -> {
        size
      }
      else -> {
        size
      }
    }
    //根据模式决定最后的大小
    return result
  }

  private fun measureWidth(measureSpec: Int): Int {
    var mode = MeasureSpec.getMode(measureSpec)
    val size = MeasureSpec.getSize(measureSpec)
    var result: Int
    val proxyResult = PatchProxy.proxy(
      arrayOf(
        measureSpec
      ), this, redirect, false, 10875
    )
    if (proxyResult.isSupported) {
      return proxyResult.result as Int
    }
    result = when (mode) {
      MeasureSpec.EXACTLY -> {
        size
      }
      // For example, count 3 gives 3*17dp + 2*8dp = 67dp. When count is 0 the formula gives -8dp,
      // which coerceAtLeast raises to 0.
      MeasureSpec.AT_MOST -> {
        (count * ICON_SIZE + (count - 1) * GAP_SIZE).coerceAtLeast(0)
      }
      MeasureSpec.UNSPECIFIED -> {
        suggestedMinimumWidth
      }
      else -> {
        size
      }
    }
    //根据模式决定最后的大小
    return result
  }

  /**
   * The line is drawn before the icons so the icons cover it.
   */
  override fun onDraw(canvas: Canvas?) {
    if (PatchProxy.proxy(arrayOf(canvas), this, redirect, false, 10882).isSupported) return
    canvas ?: return
    if (count == 0) return

    // With a single icon there is nothing to connect, so no line is drawn.
    if (count > 1) {
      canvas.save()
      //先画线段
      canvas.translate(DensityUtils.dpToPx(4).toFloat(), (height - LINE_HEIGHT) / 2f)
      lineDrawable?.setBounds(0, 0, width - LINE_MARGIN * 2, LINE_HEIGHT)
      lineDrawable?.draw(canvas)
      canvas.restore()
    }
    //再画图标
    canvas.save()
    // Centres the icons vertically. Each loop pass then moves right by one icon plus one gap.
    canvas.translate(0f, (height - ICON_SIZE) / 2f)
    for (i in 0 until count) {
      // getOrNull returns null for indices beyond the answers list, and null selects the
      // background icon.
      val currentAnswer = answers.getOrNull(i)
      if (currentAnswer == true) {
        rightDrawable
      } else {
        if (currentAnswer == false) wrongDrawable else bgDrawable
      }?.draw(canvas)
      canvas.translate((ICON_SIZE + GAP_SIZE).toFloat(), 0f)
    }
    canvas.restore()
  }

  /**
   * count is kept apart from answers.size, so empty slots can be shown for questions not yet
   * answered.
   */
  fun setAnswers(answers: List<Boolean>, count: Int) {
    if (PatchProxy.proxy(
        arrayOf(
          answers,
          count
        ), this, redirect, false, 10879
      ).isSupported
    ) return
    // The comparison has to happen before this.count is overwritten on the next line.
    val needRequestLayout = count != this.count//如果题目数量发生变化,则需要重新布局
    this.count = count
    // The answers are copied into this view's own list, so later changes to the caller's list do
    // not reach onDraw until setAnswers is called again.
    this.answers.clear()
    this.answers.addAll(answers)
    if (needRequestLayout) {
      requestLayout()
    } else {
      invalidate()
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (PatchProxy.proxy(arrayOf(widthMeasureSpec, heightMeasureSpec), this, redirect, false, 10880).isSupported) return
    setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
  }
}
