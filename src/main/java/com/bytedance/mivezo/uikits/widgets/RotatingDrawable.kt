/*
 * Wraps another drawable and spins it around the center of its bounds. start configures the single
 * ValueAnimator to count 0..360 linearly every 1000 ms without end, and its update listener stores
 * the angle and invalidates; draw reads that angle to rotate the canvas before drawing the wrapped
 * drawable. stop clears the listener and cancels, so the last angle stays drawn. onBoundsChange
 * derives scale from the new bounds and the wrapped drawable's intrinsic size.
 */
package com.bytedance.mivezo.uikits.widgets

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import androidx.appcompat.graphics.drawable.DrawableWrapper
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.AnimatorScaleUtils

@SuppressLint("RestrictedApi")
open class RotatingDrawable(drawable: Drawable): DrawableWrapper(drawable), Animatable {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Calls AnimatorScaleUtils.resetAnimatorDurationScale before setting the duration, then
         * returns the same animator, or the patched result when PatchProxy handles the call.
         */
        @JvmStatic
        fun applyDuration(animator: ValueAnimator, duration: Long): ValueAnimator? {
            val result = PatchProxy.proxy(
                arrayOf(animator, java.lang.Long.valueOf(duration)),
                null,
                patchRedirect,
                true,
                12470
            )
            if (result.isSupported) {
                return result.result as ValueAnimator?
            }
            AnimatorScaleUtils.resetAnimatorDurationScale()
            return animator.setDuration(duration)
        }
    }

    private var scale: Float = 0.0f
    /**
     * Set only after animator.start and cleared in stop; isRunning reports this flag rather than
     * querying the animator.
     */
    private var running: Boolean = false
    /**
     * Integer values, so the rotation advances in whole degrees and the listener casts
     * animatedValue to Int.
     */
    private val animator: ValueAnimator = ValueAnimator.ofInt(0, 360)
    /**
     * Degrees used by draw; kept after stop, so a stopped drawable stays at its last angle.
     */
    private var rotationAngle: Float = 0.0f

    override fun stop() {
        if (!PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 12473).isSupported) {
            running = false
            // start() replaces the update listener on every call; here it is cleared so no
            // listener remains after stopping.
            animator.removeAllUpdateListeners()
            animator.cancel()
        }
    }

    override fun isRunning(): Boolean = running

    override fun start() {
        if (!PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 12471).isSupported) {
            animator.interpolator = LinearInterpolator()
            applyDuration(animator, 1000L)
            // Linear timing with RESTART and INFINITE gives constant speed; the jump from 360 back
            // to 0 draws identically.
            animator.repeatMode = ValueAnimator.RESTART
            animator.repeatCount = ValueAnimator.INFINITE
            // Clearing first keeps repeated start calls from stacking listeners that would each
            // invalidate.
            animator.removeAllUpdateListeners()
            animator.addUpdateListener(object: ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animator: ValueAnimator?) {
                    if (!PatchProxy.proxy(arrayOf(animator), this, patchRedirect, false, 12469).isSupported) {
                        rotationAngle = (animator?.animatedValue as Int).toFloat()
                        this@RotatingDrawable.invalidateSelf()
                    }
                }
            })
            animator.start()
            running = true
        }
    }

    override fun draw(canvas: Canvas) {
        if (!PatchProxy.proxy(arrayOf(canvas), this, patchRedirect, false, 12472).isSupported) {
            if (wrappedDrawable != null) {
                canvas.save()
                // Pivot is the bounds center, e.g. bounds (0,0,48,48) rotate about (24,24); save
                // and restore keep the rotation off later drawing on this canvas.
                canvas.rotate(rotationAngle, (bounds.left + bounds.right) / 2.0F, (bounds.top + bounds.bottom) / 2.0F)
                wrappedDrawable.draw(canvas)
                canvas.restore()
            }
        }
    }

    override fun onBoundsChange(bounds: Rect?) {
        if (!PatchProxy.proxy(arrayOf(bounds), this, patchRedirect, false, 12474).isSupported) {
            super.onBoundsChange(bounds)
            // Uses the width ratio when bounds are taller than wide, else the height ratio, e.g.
            // 48x96 bounds with intrinsic width 24 give 2.0; null bounds keep the previous scale.
            scale = bounds?.takeIf { it.width() < it.height() }?.let { wrappedDrawable.intrinsicWidth.let { width -> it.width() / width.toFloat() } } ?:
            bounds?.let { wrappedDrawable.intrinsicHeight.let { height -> it.height() / height.toFloat() } } ?:
                    scale
        }
    }
}
