/*
 * Draws a circular countdown whose arc shrinks as a linear 0-to-1 animator runs. startCountDown
 * builds the animator; each frame stores its value in progress, reports whole seconds left and
 * redraws, and the end listener reports 0. onDraw paints a disc, a ring, then the arc on top,
 * through one shared Paint.
 */
package com.bytedance.mivezo.qa_pk_impl.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.mivezo.utils.AnimatorScaleUtils
import com.bytedance.ultraman.utils.dp
import kotlin.math.ceil
import kotlin.math.min

class PkCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Shared by every draw helper; each one resets it before setting its own style.
     */
    private val paint = Paint()
    //动画
    private var animator: ValueAnimator? = null
    //作答时长
    private var duration = 0
    //当前时间百分比
    private var progress = 0f
    private val arcRect = RectF()

    fun getAnimator(): Animator? = animator

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseAnimator()
    }

    /**
     * 已用时间 单位 秒。
     */
    fun getCostTime() = ((animator?.animatedValue as? Float ?: 0f) * duration).toInt()

    /**
     * Listeners are removed before cancel, so cancelling does not fire the end listener and report
     * 0 to an old callback.
     */
    private fun releaseAnimator() {
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
    }

    /**
     * Only resets progress to 0, so the next draw shows the full arc.
     */
    fun setCurTime(time: Int) {
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawFilledCircle(canvas)
        drawBackgroundRing(canvas)
        drawProgressArc(canvas, progress)
    }

    private fun drawBackgroundRing(canvas: Canvas?) {
        canvas?.apply {
            save()
            paint.reset()
            paint.color = Color.parseColor("#A6E7FF")
            paint.isAntiAlias = true
            paint.isDither = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 3.0.dp.toFloat()
            // Subtracting the 3dp stroke keeps the ring inside the view: in a 100px view with 3dp
            // = 9px, r = 45.5 and the outer edge reaches 50.
            val r = (min(this@PkCountDownView.width, this@PkCountDownView.height).toFloat() - 3.0.dp) / 2
            drawCircle(this@PkCountDownView.width / 2f, this@PkCountDownView.height / 2f, r, paint)
            restore()
        }
    }

    private fun drawFilledCircle(canvas: Canvas?) {
        canvas?.apply {
            save()
            paint.reset()
            paint.color = ContextCompat.getColor(context, R.color.qa_pk_count_down_bg)
            paint.isAntiAlias = true
            paint.isDither = true
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.strokeWidth = 3.0.dp.toFloat()
            val r = (min(this@PkCountDownView.width, this@PkCountDownView.height).toFloat() - 3.0.dp) / 2
            drawCircle(this@PkCountDownView.width / 2f, this@PkCountDownView.height / 2f, r, paint)
            restore()
        }
    }

    private fun drawProgressArc(canvas: Canvas?, fraction: Float) {
        canvas?.apply {
            save()
            paint.reset()
            paint.color = Color.parseColor("#00B2FF")
            paint.isAntiAlias = true
            paint.isDither = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 3.0.dp.toFloat()
            paint.strokeCap = Paint.Cap.ROUND
            val r = min(this@PkCountDownView.width, this@PkCountDownView.height) / 2f
            // The box is 2r minus one stroke wide and shifted half a stroke, so the arc lines up
            // with the ring.
            arcRect.set(0f, 0f, 2 * r - 3.0.dp, 2 * r - 3.0.dp)
            translate(3.0.dp.toFloat() / 2, 3.0.dp.toFloat() / 2)
            // Start is -90 (top) plus the elapsed share, sweep is the remaining share: at fraction
            // 0.25 the arc starts at 0 degrees and sweeps 270, ending back at the top.
            drawArc(arcRect, 360f * fraction - 90f, 360f * (1 - fraction), false, paint)
            restore()
        }
    }

    // Sets the duration after notifying the animator scale helper.
    private fun ValueAnimator.applyDuration(durationMillis: Long): ValueAnimator {
        AnimatorScaleUtils.resetAnimatorDurationScale()
        return setDuration(durationMillis)
    }

    /**
     * Any previous animator is released first, so only one countdown drives the view and callback.
     */
    fun startCountDown(seconds: Int, cb: (Int) -> Unit) {
        releaseAnimator()
        duration = seconds
        animator = ValueAnimator.ofFloat(0f, 1f)
        animator?.apply {
            this.interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as? Float ?: 0f
                // Rounding up: for 10 seconds, progress 0.05 gives ceil(9.5) = 10 and 0.95 gives
                // 1; 0 comes only at the last frame or from the end listener.
                val time = ceil(seconds * (1 - progress)).toInt()
                cb.invoke(time)
                invalidate()
            }
            addListener(AnimationEndListener(cb))
            // Seconds become milliseconds here: 10 becomes 10000.
            applyDuration(seconds * durationMs)
            start()
        }
    }

    private companion object {
        private const val durationMs = 1000L
    }
}
