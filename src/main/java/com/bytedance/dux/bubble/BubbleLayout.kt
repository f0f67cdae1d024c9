/*
 * Sizes a LinearLayout around its first child and paints a speech-bubble background behind it: a
 * rounded rectangle plus a curved arrow, drawn into an offscreen bitmap and then copied to the
 * screen. onMeasure works out the size from the child's text width (or from default sizes, or from
 * a PopupWindow measurement of the child) and stores it in mWidth/mHeight. onDraw reads those
 * values through computeMatrix, which rebuilds the rectangle and rotates and moves the arrow to
 * the side chosen by mBubbleOrientation. Arrow size, corner radius, inset and default sizes live
 * in the companion object, so every instance shares them.
 */
package com.bytedance.dux.bubble

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.dux.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class BubbleLayout : LinearLayout {

  /**
   * onDraw sets its xfermode, color and style again on every pass, so only settings such as
   * anti-aliasing and the stroke options from init carry over.
   */
  lateinit var mFillPaint: Paint
  private var mWidthValue: Float = 0f
  private var mHeightValue: Float = 0f
  /**
   * ARGB_8888 offscreen target matching the measured size; mCanvas draws into it and onDraw copies
   * it onto the view's canvas at 0,0.
   */
  private var mBitmap: Bitmap? = null
  lateinit var mPath: Path
  lateinit var mBubbleArrowPath: Path
  private lateinit var mCanvas: Canvas

  /**
   * 背景颜色
   */
  var mBgColor: Int = 0

  /**
   * 列表item到气泡边缘的最小距离
   */
  private var mMinOffset: Float = 0.75f.toFloat()

  /**
   * 三角形所在位置
   * 0-top, 1-left, 2-right, 3-bottom
   */
  private var mBubbleOrientation: Int = 1

  /**（留作接口）
   * 是否需要阴影
   */
  var mNeedShadow: Boolean = false

  /**
   * 阴影颜色
   */
  var mShadowColor: Int = Color.BLACK
  /**
   * Side padding in dp; onMeasure turns it into horizontalPadding and adds it on both sides only
   * when the content is wider than defaultWidth.
   */
  var mPadding: Float = 12.0f.toFloat()

  /**
   * 是否需要气泡形状
   */
  var mNeedPath: Boolean = true

  /**
   * 是否需要点击态透明度
   */
  var mNeedPressFade: Boolean = false

  /**
   * 是否需要箭头
   */
  var mNeedArrow: Boolean = true

  /**
   * 是否需要添加背景色
   */
  var mNeedAddColor: Boolean = true

  /**
   * Picks the onMeasure path: true sizes from the text width and the default sizes, false measures
   * the first child inside a PopupWindow.
   */
  var useDefaultView: Boolean = true
  var mAdjustHeight: Int = 0

  /**
   * 设置Bubble在当前View图中的位置
   * @param orientation 0-top, 1-left, 2-right, 3-bottom
   */
  fun setBubbleOrientation(orientation: Int) {
    mBubbleOrientation = orientation
  }

  fun setNeedAddColor(s: Boolean) {
    mNeedAddColor = s
  }

  /**
   * Builds the arrow with its tip at the origin and its base at x = arrowSize, spanning y from
   * -20/7 to +20/7 of arrowSize; for example, arrowSize 14 px gives a scale of 2, a base at x = 14
   * and a base span from y = -20 to 20.
   */
  private fun buildArrowPath() {
    mBubbleArrowPath.moveTo(0f, 0f)
    val scaleRatio = arrowSize / 7f

    mBubbleArrowPath.cubicTo(
        0f * scaleRatio,
        -2.5f * scaleRatio,
        7f * scaleRatio,
        -4.0f * scaleRatio,
        7f * scaleRatio,
        -10f * scaleRatio
    )
    mBubbleArrowPath.lineTo(
        7f * scaleRatio,
        10f * scaleRatio
    )
    mBubbleArrowPath.cubicTo(
        7f * scaleRatio,
        4.0f * scaleRatio,
        0f * scaleRatio,
        2.5f * scaleRatio,
        0f * scaleRatio,
        0f * scaleRatio
    )
    mBubbleArrowPath.close()
  }

  /**
   * These values are shared by all instances, and init overwrites them on every construction, so a
   * setDefaultWidth or setDefaultHeight call made before constructing an instance is replaced by
   * that instance's init.
   */
  companion object {

    private var defaultWidth: Int = 0
    private var defaultHeight: Int = 0
    private var horizontalPadding: Int = 0

    @JvmStatic
    fun setDefaultWidth(width: Int) {
      defaultWidth = width
    }

    @JvmStatic
    fun setDefaultHeight(height: Int) {
      defaultHeight = height
    }

    private var arrowSize: Int = 0
    private var cornerRadius: Float = 0f
    private var arrowInset: Float = 0f
  }

  fun setBubbleOrientationAndOffset(orientation: Int, offset: Float) {
    mBubbleOrientation = orientation
    mMinOffset = offset
  }

  val bubbleOffset: Float
    get() {

      // Starts at the larger of mMinOffset and arrowInset, then is capped so the arrow stays
      // arrowSize plus arrowInset away from the far end of the side it sits on; an unknown
      // orientation gives 0.
      var bubbleOffset = max(mMinOffset, arrowInset)

      bubbleOffset = when (mBubbleOrientation) {
        0 -> min(
            bubbleOffset, mWidth - arrowSize - arrowInset)
        1 -> min(
            bubbleOffset, mHeight - arrowSize - arrowInset)
        2 -> min(
            bubbleOffset, mHeight - arrowSize - arrowInset)
        3 -> min(bubbleOffset, mWidth - arrowSize - arrowInset)
        else -> 0f
      }
      return bubbleOffset
    }

  var mHeight: Float
    get() {
      return mHeightValue
    }
    set(mHeight) {
      this.mHeightValue = mHeight
    }

  var mWidth: Float
    get() {
      return mWidthValue
    }
    set(mWidth) {
      this.mWidthValue = mWidth
    }
  private lateinit var mRoundRect: RectF

  /**
   * Half the arrow size, for example 7 px when arrowSize is 14 px.
   */
  val padding: Int
    get() = arrowSize / 2

  @SuppressLint("CI_DrawAllocation")
  override fun onDraw(canvas: Canvas) {
    // The bitmap is allocated from the measured size and reused until that size changes.
    if (mBitmap == null || mBitmap!!.width != measuredWidth || mBitmap!!.height != measuredHeight) {
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
        mBitmap = Bitmap.createBitmap(context.resources.displayMetrics, measuredWidth, measuredHeight,
            Bitmap.Config.ARGB_8888)
      } else {
        mBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
      }
      mCanvas = Canvas(mBitmap!!)
    }
    // Must run before the path is built, because computeMatrix is what assigns mRoundRect from the
    // current mWidth/mHeight.
    val matrix = computeMatrix(mWidth, mHeight)
    if (mNeedShadow) {
      mFillPaint
          .setShadowLayer(2f, 2f, 5f, mShadowColor)
    }
    // SRC mode writes the fill's color and alpha straight into the bitmap instead of blending with
    // what is already there.
    var porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    mFillPaint.xfermode = porterDuffXfermode
    mFillPaint.color = mBgColor
    mFillPaint.style = Paint.Style.FILL

    mPath.reset()
    mPath.addRoundRect(mRoundRect, cornerRadius, cornerRadius, Path.Direction.CW)
    if (mNeedArrow)
      mPath.addPath(mBubbleArrowPath, matrix)
    mCanvas.drawPath(mPath, mFillPaint)
    // Clears the mode so that later uses of this paint blend normally.
    mFillPaint.setXfermode(null)
    canvas.drawBitmap(mBitmap!!, 0f, 0f, null)
  }

  /**
   * compute Bubble layout transfer path
   *
   * @param left the view's width
   * @param top the view's height
   * @return layout transfer matrix
   */
  private fun computeMatrix(left: Float, top: Float): Matrix {
    // With the default mMinOffset of 0.75 this is arrowInset + arrowSize; for example, with 36 +
    // 14 it is 50 px along the arrow's side.
    var maxOffset = max(mMinOffset, arrowInset + arrowSize)
    var matrix = Matrix()
    var l = left
    var t = top
    when (mBubbleOrientation) {
      0 -> {
        l = min(maxOffset, l - arrowSize - arrowInset)
        // A 90° rotation maps (x, y) to (-y, x), so the base lands at y = arrowSize and the tip
        // points up from the top edge.
        matrix.postRotate(90f)
        t = 0f
      }
      1 -> {
        // For a 112 px height, t = min(50, 112 - 14 - 36 = 62) = 50, so the arrow is centred 50 px
        // down the left edge.
        t = min(maxOffset, t - arrowSize - arrowInset)
        l = 0f
      }
      2 -> {
        t = min(maxOffset, t - arrowSize - arrowInset)
        // After the 180° flip the base sits at x = -arrowSize, and l keeps the full width, so the
        // tip touches the right edge.
        matrix.postRotate(180f)
      }
      3 -> {
        l = min(maxOffset, l - arrowSize - arrowInset)
        // After the 270° rotation the base sits at y = -arrowSize, and t keeps the full height, so
        // the tip touches the bottom edge.
        matrix.postRotate(270f)
      }

      else -> {
        l = 0f
        t = 0f
      }
    }
    gravity = Gravity.CENTER
    // The rectangle is inset by arrowSize on every side, which leaves room for the arrow on
    // whichever side it is drawn.
    mRoundRect = RectF(
        arrowSize.toFloat(), arrowSize.toFloat(),
        mWidth - arrowSize,
        mHeight - arrowSize
    )

    matrix.postTranslate(l, t)
    setPadding(0, 0, 0, 0)

    return matrix
  }

  constructor(context: Context) : this(context, null) {

  }

  constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {

  }

  constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context,
      attributeSet, defStyleAttr) {

    init(context, attributeSet)
  }

  fun init(context: Context, attributeSet: AttributeSet?) {
    // The dp conversions use the system display metrics rather than the context's, and the results
    // are written into the shared companion fields.
    arrowSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f,
        Resources.getSystem().displayMetrics).roundToInt()
    cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f,
        Resources.getSystem().displayMetrics)
    arrowInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f,
        Resources.getSystem().displayMetrics)

    defaultWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f,
        Resources.getSystem().displayMetrics).roundToInt()
    defaultHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f,
        Resources.getSystem().displayMetrics).roundToInt()

    mFillPaint = Paint()
    mPath = Path()
    mBubbleArrowPath = Path()

    mFillPaint.style = Paint.Style.FILL
    mFillPaint.strokeCap = Paint.Cap.BUTT

    mFillPaint.isAntiAlias = true
    mFillPaint.strokeJoin = Paint.Join.MITER
    mBgColor = ContextCompat.getColor(context, R.color.base_ux_bubble_bg)
    mFillPaint.color = mBgColor
    // The software layer makes the path fill render in software, so that setShadowLayer can also
    // apply to shapes and not only to text.
    setLayerType(View.LAYER_TYPE_SOFTWARE, mFillPaint)
    // Property initializers run before this body, so mNeedShadow is still false during
    // construction and this branch only matters if init is called again later.
    if (mNeedShadow)
      mFillPaint.setShadowLayer(96f, 0f, 4f, mShadowColor)
    buildArrowPath()
    setBackgroundColor(Color.TRANSPARENT)
    clipChildren = false
  }

  @SuppressLint("CI_DrawAllocation")
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mPadding,
        Resources.getSystem().displayMetrics).roundToInt()

    // 判断是否有Textview,如果有, 获取一个TextView，并计算所需宽高
    var textView: TextView?=null
    // Only the first child is checked; any other child type leaves w at the width that
    // super.onMeasure produced.
    if (getChildAt(0) is TextView) {
      textView = getChildAt(0) as TextView
    }
    val widthModel = MeasureSpec.getMode(widthMeasureSpec)
    val widthSize = MeasureSpec.getSize(widthMeasureSpec)
    val heightModel = MeasureSpec.getMode(heightMeasureSpec)
    val heightSize = MeasureSpec.getSize(heightMeasureSpec)

    var w=measuredWidth
    if (textView!=null){
      // measureText gives the single-line text width, which is capped at 276 dp before the
      // TextView's left and right padding are added.
      var textviewWidth = textView.paint.measureText(textView.text.toString()).toInt()
      var maxTextViewWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 276f,
          Resources.getSystem().displayMetrics).roundToInt()
      if (textviewWidth> maxTextViewWidth){
        textviewWidth = maxTextViewWidth
      }
      else{
        textviewWidth = textView.paint.measureText(textView.text.toString()).toInt()
      }
      w=textviewWidth+textView.paddingLeft+textView.paddingRight
    }

    var newWidthSpec: Int
    var newHeightSpec: Int
    if (useDefaultView) {


      // For example, at density 2 with defaultWidth 80: a w of 200 gives 200 + 2 × 24 + 2 × 14 =
      // 276 px, and the height is 84 + 28 = 112 px.
      if(w <= defaultWidth) {
        newWidthSpec = defaultWidth
      }
      else{
        newWidthSpec = horizontalPadding*2 + w
      }

      newWidthSpec += arrowSize * 2
      newHeightSpec = defaultHeight + arrowSize * 2

    } else {
      val popupWindow = PopupWindow(getChildAt(0), LayoutParams.WRAP_CONTENT,
          LayoutParams.WRAP_CONTENT, true)
      // A measure(0, 0) call passes UNSPECIFIED specs, so the child reports its natural
      // wrap-content size.
      popupWindow.contentView.measure(0, 0)
      newWidthSpec = popupWindow.contentView.measuredWidth + arrowSize * 2
      newHeightSpec = popupWindow.contentView.measuredHeight + arrowSize * 2


    }
    when {
      // Only AT_MOST dimensions are replaced, and the computed size is not capped at the spec
      // size; EXACTLY and UNSPECIFIED dimensions keep the result from super.onMeasure.
      widthModel == MeasureSpec.AT_MOST && heightModel == MeasureSpec.AT_MOST ->
        setMeasuredDimension(newWidthSpec, newHeightSpec)
      widthModel == MeasureSpec.AT_MOST -> setMeasuredDimension(newWidthSpec, heightSize)
      heightModel == MeasureSpec.AT_MOST -> setMeasuredDimension(widthSize, newHeightSpec)
    }
    // These stored sizes are what computeMatrix and bubbleOffset read for the bubble's geometry.
    mWidth = measuredWidth.toFloat()
    mHeight = measuredHeight.toFloat()
  }

}
