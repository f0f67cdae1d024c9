/*
 * Hosts a subclass-supplied content layout inside an overlay panel, fades itself in and out, and
 * lifts the content above the soft keyboard by animating the container's bottom padding. show()
 * registers a keyboard listener and fades in after a delay; each keyboard height change goes
 * through applyKeyboardInset to animatePadding, whose end sets canDismiss so a tap on the backdrop
 * can call dismiss(). Activity lifecycle callbacks drop the keyboard and padding on pause and
 * bring the keyboard back on resume. getRealContentRes() and bindListeners() run from the
 * constructor, before subclass properties are initialized.
 */
package com.bytedance.mivezo.uikits.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.annotation.CallSuper

import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.ultraman.uikits.widgets.InterceptTouchFrameLayout
import com.bytedance.mivezo.utils.AnimatorScaleUtils
import com.bytedance.mivezo.utils.KeyboardHeightProvider
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.mivezo.utils.SimpleLifecycleObserver
import com.bytedance.ultraman.utils.setPaddingNullable
import com.bytedance.ultraman.utils.visibleOrGone
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils

abstract class OverlayPanelLayout(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Read only by bindListeners during construction, so changing it afterwards does not add or
   * remove the backdrop click listener.
   */
  var touchOutsideDismiss: Boolean = true

  /**
   * Holds pending delayed padding moves so cancelMoves can drop them all at once.
   */
  private val moveHandler by lazy(MoveHandlerFactory)

  private var cachedKeyboardHeightProvider: KeyboardHeightProvider? = null
  private var animator: ValueAnimator? = null
  private var isShowing = false
  /**
   * Gates backdrop dismissal: false from dismiss() until a padding animation ends or cancelMoves
   * runs.
   */
  private var canDismiss = false
  /**
   * While true, the container's intercept listener consumes touches.
   */
  private var touchBlocked = false

  init {
    visibleOrGone = false
    if (context is KyBaseActivity) {
      context.lifecycle?.addObserver(object : SimpleLifecycleObserver {

        override fun onPause() {
          KeyboardUtils.c((this@OverlayPanelLayout.context as KyBaseActivity).window?.decorView?.findFocus())
          keyboardHeightProvider.hide()
          // Resets padding straight to zero, since the keyboard is being hidden.
          applyKeyboardInset(0, findViewById(R.id.overlayContainer))
        }

        override fun onResume() {
          if (isShowing) {
            // Show the keyboard again after returning to the foreground; if it is not up yet,
            // block touches on the container for a short while.
            MainHandlerUtils.getMainHandler().postDelayed(object : Runnable {
              override fun run() {
                keyboardHeightProvider.show()
              }
            }, 40)
            if (!keyboardHeightProvider.keyboardShown) {
              touchBlocked = true
              MainHandlerUtils.getMainHandler().postDelayed(object : Runnable {
                override fun run() {
                  touchBlocked = false
                }
              }, 540)
            }
          }
        }

        override fun onDestroy() {
          keyboardHeightProvider.removeResetAction()
        }
      })
    }
    inflateLayout()
  }

  abstract fun getRealContentRes(): Int

  /**
   * A new listener object is built on every read. A positive height animates the padding up. Zero
   * or less cancels pending moves, marks the panel dismissable and clears the padding at once.
   */
  private val keyboardListener: KeyboardHeightProvider.KeyboardHeightListener
    get() = object : KeyboardHeightProvider.KeyboardHeightListener {
      override fun onKeyboardHeightChanged(height: Int) {
        if (height > 0) {
          applyKeyboardInset(height, findViewById(R.id.overlayContainer))
        } else {
          cancelMoves()
          applyKeyboardInset(height, findViewById(R.id.overlayContainer))
        }
      }
    }

  /**
   * Created once and cached. The first read casts context to KyBaseActivity, so that cast fails
   * for any other context.
   */
  private val keyboardHeightProvider: KeyboardHeightProvider
    get() = cachedKeyboardHeightProvider
      ?: KeyboardHeightProvider(context as KyBaseActivity).also {
        cachedKeyboardHeightProvider = it
      }

  private fun inflateLayout() {
    LayoutInflater.from(context).inflate(R.layout.layout_overlay_panel, this, true)
    LayoutInflater.from(context).inflate(
      getRealContentRes(),
      findViewById(R.id.overlayContainer),
      true
    )
    bindListeners()
  }

  /**
   * Also sets canDismiss, so the backdrop works even when the keyboard closes before an animation
   * finishes.
   */
  private fun cancelMoves() {
    moveHandler.removeCallbacksAndMessages(null)
    animator?.cancel()
    canDismiss = true
  }

  @CallSuper
  open fun show() {
    visibleOrGone = true
    isShowing = true
    keyboardHeightProvider.addKeyboardListener(keyboardListener)
    keyboardHeightProvider.show()
    alpha = 0f
    postDelayed({
      FadeInRunnable(this).run()
    }, 140)
  }

  @CallSuper
  open fun dismiss() {
    if (isShowing) {
      isShowing = false
      canDismiss = false
      KeyboardUtils.c((context as? KyBaseActivity)?.window?.decorView?.findFocus())
      keyboardHeightProvider.release()
      ValueAnimator.ofFloat(1f, 0f).applyDuration(100).apply {
        addUpdateListener {
          alpha = it.animatedValue as Float
        }
        addListener(object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            if (isShowing) return
            visibleOrGone = false
            onHidden()
          }
        })
        start()
      }
    }
  }

  open fun onHidden() {

  }

  @CallSuper
  open fun bindListeners() {
    if (touchOutsideDismiss) {
      // A tap is ignored while the padding animator is running or before canDismiss is set.
      findViewById<View>(R.id.panelOverlay).setOnClickListener {
        if (animator?.isRunning != true && canDismiss) {
          dismiss()
        }
      }
    }
    findViewById<InterceptTouchFrameLayout>(R.id.overlayContainer).setOnClickListener(
      NoOpClickListener
    )
    findViewById<InterceptTouchFrameLayout>(R.id.overlayContainer)
      .setInterceptListener(object :
        InterceptTouchFrameLayout.InterceptListener {
        // Intercepts every touch while hidden or during the post-resume block.
        override fun onIntercept(view: View, event: MotionEvent): Boolean? {
          return if (isShowing && !touchBlocked) null else true
        }
      })
  }

  /**
   * Waits 140 ms, cancels any earlier padding animation, then animates bottom padding from 0 up to
   * the keyboard height over 200 ms. For example, height 600 moves the padding 0→600 with a
   * decelerating curve. canDismiss becomes true only when it ends.
   */
  private fun animatePadding(view: View, padding: Int) {
    moveHandler.postDelayed({
      animator?.cancel()
      ValueAnimator.ofInt(0, padding).apply {
        interpolator =
          AnimationUtils.loadInterpolator(
            view.context,
            android.R.interpolator.decelerate_quad
          ) as TimeInterpolator
        applyDuration(200)
        addListener(object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            canDismiss = true
          }
        })
        addUpdateListener {
          view.setPaddingNullable(bottom = it.animatedValue as Int)
        }
        start()
        // Kept so a later move, cancelMoves, or the backdrop check can see or stop it.
        animator = this
      }
    }, 140)
  }

  private fun applyKeyboardInset(height: Int, view: View?) {
    view?.apply {
      if (height > 0) {
        animatePadding(this, height)
      } else {
        setPaddingNullable(bottom = 0)
      }
    }
  }

  private fun ValueAnimator.applyDuration(duration: Long): ValueAnimator {
    AnimatorScaleUtils.resetAnimatorDurationScale()
    return setDuration(duration)
  }

  /**
   * Posted to the main handler rather than run inline, so focus is requested on a later message.
   */
  fun focusEditText(editText: View) {
    MainHandlerUtils.getMainHandler().post(FocusKeyboardRunnable(editText))
  }

  companion object
}
