/*
 * Sweeps a shadow drawable repeatedly across a view's on-screen bounds and sends each position to
 * listeners shared by the whole window. show waits until the view has a size, then startAnimation
 * measures its global visible rect and runs an endless linear ValueAnimator whose frames go to
 * every ShadowListener returned by getListenerList. The running animator, or a pending layout
 * listener, and a detach listener are stored as view tags. clearAnimation, reached from stop, from
 * each restart and on detach, removes both tags and cancels the animator.
 */
package com.bytedance.mivezo.uikits.skeletondiagram

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import com.bytedance.mivezo.uikits.R
import com.bytedance.mivezo.utils.AnimatorScaleUtils
import com.bytedance.ultraman.utils.getDrawableById
import com.ss.android.ugc.aweme.utils.AppLogger

object SkeletonDiagramShadowUtils {

    private const val TAG = "SkeletonDiagramShadowUtils"
    private const val VALUE_ANIMATION_DURATION = 1000L

    /**
     * Scratch rect reused by every startAnimation call; its values are copied into locals right
     * after getGlobalVisibleRect fills it.
     */
    private val tempRect = Rect()

    interface ShadowListener {
        // During the sweep this receives the current drawable position with visible false; when
        // the animator ends it receives 0, 0, null and true.
        fun onShadowUpdate(x: Int, y: Int, drawable: Drawable?, visible: Boolean)
    }
    /**
     * The animator tag slot holds either a running Animator or the layout listener show left
     * waiting, so both casts are tried. Cancelling an animator also runs its end listeners, which
     * sends the final reset call to every ShadowListener.
     */
    private fun clearAnimation(view: View?) {
        val animatorTag = view?.getTag(R.id.skeleton_diagram_value_animator_tag_id)
        val animator = animatorTag as? Animator
        view?.setTag(R.id.skeleton_diagram_value_animator_tag_id, null)
        (animatorTag as? ViewTreeObserver.OnGlobalLayoutListener)?.let {
            view?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        animator?.cancel()
        val listener = view?.getTag(R.id.skeleton_diagram_listener_recycler_tag_id)
                as? View.OnAttachStateChangeListener
        view?.setTag(R.id.skeleton_diagram_listener_recycler_tag_id, null)
        view?.removeOnAttachStateChangeListener(listener)
    }

    // The listener list is kept on the window's decor view, so all views in one window share it
    fun getListenerList(view: View): MutableList<ShadowListener>? {
        // The list is created on first use and stored back on the decor view. Any context that is
        // neither an Activity nor a Dialog gives null, so no listener is told of the sweep.
        val context = view.context
        var list: MutableList<ShadowListener>? = null
        when (context) {
            is Activity -> {
                val window = context.window
                val decorView = window.decorView
                list = decorView.getTag(R.id.skeleton_diagram_listener_list_tag_id)
                        as? MutableList<SkeletonDiagramShadowUtils.ShadowListener> ?: ArrayList()
                decorView.setTag(R.id.skeleton_diagram_listener_list_tag_id, list)
            }
            is Dialog -> {
                // A Dialog without a window also gives null.
                val window = context.window ?: return list
                val decorView = window.decorView ?: return list
                list = decorView.getTag(R.id.skeleton_diagram_listener_list_tag_id)
                        as? MutableList<SkeletonDiagramShadowUtils.ShadowListener> ?: ArrayList()
                decorView.setTag(R.id.skeleton_diagram_listener_list_tag_id, list)
            }
        }
        return list
    }

    fun stop(view: View) {
        clearAnimation(view)
    }

    @JvmStatic
    fun setAnimatorDuration(valueAnimator: ValueAnimator, duration: Long): ValueAnimator {
        AnimatorScaleUtils.resetAnimatorDurationScale()
        return valueAnimator.setDuration(duration)
    }

    /**
     * height is added to the view's top to set the shadow's vertical position; if the drawable
     * can't be loaded, nothing starts.
     */
    fun show(view: View, height: Int = 0, duration: Long = VALUE_ANIMATION_DURATION) {
        val drawable = getDrawableById(R.drawable.skeleton_diagram_shadow) ?: return
        // A size of 0 by 0 means the view has not been laid out yet. The waiting listener is
        // tagged so that stop can remove it before it fires.
        if (view.width == 0 && view.height == 0) {
            val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Layout passes that still give no size are skipped, and the listener stays
                    // registered.
                    if (view.width == 0 && view.height == 0) {
                        return
                    }
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    startAnimation(view, height, drawable, duration)
                }

            }
            view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            view.setTag(R.id.skeleton_diagram_value_animator_tag_id, layoutListener)
        } else {
            startAnimation(view, height, drawable, duration)
        }
    }

    private fun startAnimation(view: View, height: Int, drawable: Drawable, duration: Long) {
        // Clearing first keeps repeated show calls from stacking animators or listeners on the
        // same view.
        clearAnimation(view)
        val globalRect = view.getGlobalVisibleRect(tempRect)
        // A view with no visible part on screen gets no animation.
        if (!globalRect) {
            return
        }
        val viewLeft = tempRect.left
        val viewTop = tempRect.top
        val viewY = viewTop + height
        val drawableWidth = drawable.intrinsicWidth
        // Example: view left 100, width 300, drawable width 50 gives values 0..350 and startX 50,
        // so x runs from 50 to 400.
        val animator = ValueAnimator.ofInt(0, tempRect.width() + drawableWidth)
        SkeletonDiagramShadowUtils.setAnimatorDuration(animator, duration)
        animator.repeatMode = ValueAnimator.RESTART
        // The animation repeats forever, so its end listener runs only after a cancel.
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        val startX = viewLeft - drawableWidth

        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                val viewX = animator.animatedValue as? Int ?: 0
                val realX = startX + viewX
                // The list is fetched again on each frame, so listeners added mid-sweep start
                // receiving updates.
                getListenerList(view)?.forEach {
                    it.onShadowUpdate(realX, viewY, drawable, false)
                }
            }

        })

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                AppLogger.log(TAG, "animation start")
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                val listenerList = getListenerList(view)
                AppLogger.log(TAG, "animation end; listenerList size: ${listenerList?.size}")
                listenerList?.forEach {
                    it.onShadowUpdate(0, 0, null, true)
                }
            }
        })
        animator.start()
        view.setTag(R.id.skeleton_diagram_value_animator_tag_id, animator)
        val listener = object : View.OnAttachStateChangeListener {
            // Detaching cancels the sweep and removes both tags, so nothing is left running for a
            // view that is off screen.
            override fun onViewDetachedFromWindow(v: View?) {
                clearAnimation(v)
            }

            override fun onViewAttachedToWindow(v: View?) {
            }

        }
        view.setTag(R.id.skeleton_diagram_listener_recycler_tag_id, listener)
        view.addOnAttachStateChangeListener(listener)
    }

}
