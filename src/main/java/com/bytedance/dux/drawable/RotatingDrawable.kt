/*
 * Wraps a drawable and spins it about the center of its bounds: start() sets the animator to sweep
 * 0 to 360 linearly every 1000 ms without end, each update stores the angle and invalidates, and
 * draw() rotates the canvas by that angle before drawing the wrapped drawable. stop() drops the
 * listener and cancels the animator.
 */
package com.bytedance.dux.drawable

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.view.animation.LinearInterpolator
import androidx.appcompat.graphics.drawable.DrawableWrapper
import com.bytedance.mivezo.utils.AnimatorScaleUtils

/**
 * DrawableWrapper is a restricted AppCompat API, and the protected constructor starts with no
 * wrapped drawable.
 */
@SuppressLint("RestrictedApi")
open class RotatingDrawable protected constructor() : DrawableWrapper(null), Animatable {

    /**
     * start() and stop() read this without a check, so it is assigned at construction and
     * produces Int angles over one full turn.
     */
    private var animator: ValueAnimator = ValueAnimator.ofInt(0, 360)

    private var running = false

    private var rotationAngle = 0f

    private var scale = 0f

    override fun isRunning() = running

    override fun stop() {
        running = false
        animator.apply {
            // start() replaces the update listener on every call; here it is cleared so no
            // listener remains after stopping.
            removeAllUpdateListeners()
            cancel()
        }
    }

    override fun start() {
        animator.apply {
            interpolator = LinearInterpolator()
            applyDuration(animator, 1000L)
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            // Clears the previous listener so that repeated start() calls do not stack updates.
            removeAllUpdateListeners()
            addUpdateListener {
                // The animator yields Int values, so the angle moves in whole degrees.
                rotationAngle = (it.animatedValue as Int).toFloat()
                invalidateSelf()
            }
            start()
        }
        running = true
    }


    override fun draw(canvas: Canvas) {
        // Nothing is drawn until a drawable is wrapped.
        if (wrappedDrawable == null) {
            return
        }
        canvas.save()
        // The pivot is the bounds center, so bounds 0,0,100,50 rotate about 50,25.
        canvas.rotate(
            rotationAngle,
            (bounds.left + bounds.right) / 2.0f,
            (bounds.top + bounds.bottom) / 2.0f
        )
        wrappedDrawable.draw(canvas)
        canvas.restore()
    }

    /**
     * Scale fits the shorter side: bounds of 48x96 with a 24-wide drawable give 48/24 = 2.
     */
    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
        bounds?.also {
            if (bounds.width() < bounds.height()) {
                scale = bounds.width().toFloat() / wrappedDrawable.intrinsicWidth
            } else {
                scale = bounds.height().toFloat() / wrappedDrawable.intrinsicHeight
            }
        }
    }


    companion object {
        @JvmStatic
        fun applyDuration(animator: ValueAnimator, duration: Long): ValueAnimator {
            AnimatorScaleUtils.resetAnimatorDurationScale()
            return animator.setDuration(duration)
        }
    }
}
