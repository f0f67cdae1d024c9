/*
 * Customizes a bottom sheet behavior in three ways: dragging can be switched off, the settle
 * animation uses an interpolator from a supplied factory, and a strip at the top of the parent can
 * take the gesture. Touch handling centres on onInterceptTouchEvent. On ACTION_DOWN it records the
 * start Y, whether the touch hit the nested scrolling child, and whether it fell in the drag
 * strip. Later moves past the touch slop are claimed by the strip, passed to the optional
 * TouchInterceptor, or left to the ViewDragHelper. While draggable is false, onTouchEvent and
 * setStateInternal block upward drags and expansion, and the helper comes from DragHelperFactory.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.customview.widget.ViewDragHelper
import com.bytedance.ies.dmt.ui.display.ScreenUtils
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.design.widget.ViewPagerBottomSheetBehavior
import com.ss.android.ugc.aweme.base.utils.DimenUtils
import com.ss.android.ugc.aweme.base.widget.bottomsheet.animation.AnimateInterpolatorFactory
import kotlin.math.abs

class BottomSheetPanelBehavior<V : View>(context: Context? = null, attrs: AttributeSet? = null) :
    ViewPagerBottomSheetBehavior<V>(context, attrs) {

    /**
     * This is read only in createViewDragHelper, so a factory set after a helper exists affects
     * only helpers created later.
     */
    private var interpolatorFactory: AnimateInterpolatorFactory = DefaultInterpolatorFactory()
    /**
     * It is null until the first ACTION_DOWN and then cached; the default is a strip the screen
     * width wide and 32dp tall at the top.
     */
    private var dragArea: RectF? = null
    private var touchAreaEnabled = true
    private var draggable = true
    /**
     * This is set on each ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; while it is true,
     * a move past the slop is intercepted at once.
     */
    private var touchInArea = false

    /**
     * When set, it decides moves past the slop; a true result from intercept makes this behavior
     * return false, so the touch stays with the children.
     */
    private var touchInterceptor: TouchInterceptor? = null

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    fun setInterpolatorFactory(factory: AnimateInterpolatorFactory) {
        this.interpolatorFactory = factory
    }

    override fun setStateInternal(state: Int) {
        // While dragging is disabled, a change to the expanded state (3) is ignored
        if (!draggable && state != mState && state == 3) return

        // Repeats of the current state, non-expanded states and any change made while draggable
        // all reach the superclass.
        super.setStateInternal(state)
    }

    /**
     * Settled means expanded, or the child's top equals its top margin. With margin 24 and top 24
     * this is true, and layout params that are not margin params count as margin 0.
     */
    private fun isChildSettled(view: View): Boolean {
        val margin = ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin) ?: 0
        return mState == 3 || view.top == margin
    }

    override fun createViewDragHelper(parent: CoordinatorLayout, callback: ViewDragHelper.Callback): ViewDragHelper {
        return DragHelperFactory.createDragHelper(parent, interpolatorFactory, callback)
    }

    private fun isTouchInDragArea(context: Context, event: MotionEvent): Boolean {
        val area = dragArea ?: RectF(0F, 0F, ScreenUtils.getScreenWidth(context).toFloat(), DimenUtils.dp2px(32.0).toFloat())
        dragArea = area
        var result = false
        if (touchAreaEnabled) {
            // With the default strip at 96px tall (32dp at density 3), a touch at y 40 is inside
            // and one at y 100 is not.
            result = area.contains(event.x, event.y)
        }
        return result
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {

        // When dragging is disabled, consume upward moves beyond the touch slop
        if (!draggable && event.y - mInitialY < 0) {
            // With mInitialY 500 and event.y 470 the distance is 30; if the slop is 24, the event
            // is consumed and the superclass never moves the sheet up. Downward moves always reach
            // the superclass.
            val y = abs(mInitialY - event.y)
            val isTouchMove = y > mViewDragHelper.touchSlop
            if (isTouchMove) {
                return true
            }
        }
        return super.onTouchEvent(parent, child, event)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // A hidden sheet marks the gesture as ignored; the flag is cleared again on ACTION_UP or
        // ACTION_CANCEL.
        if (!child.isShown) {
            this.mIgnoreEvents = true
            return false
        }
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            // reset() is called on every ACTION_DOWN, before this event is added to the velocity
            // tracker.
            reset()
        }

        if (this.mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain()
        }
        this.mVelocityTracker.addMovement(event)

        when (action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                mTouchingScrollingChild = false
                touchInArea = false
                this.mActivePointerId = MotionEvent.INVALID_POINTER_ID
                // An ignored gesture ends here with false; otherwise UP or CANCEL goes on to the
                // drag helper check below.
                if (this.mIgnoreEvents) {
                    this.mIgnoreEvents = false
                    return false
                }
            }
            MotionEvent.ACTION_DOWN -> {
                val touchX = event.x.toInt()
                this.mInitialY = event.y.toInt()
                // 2: settling
                if (mState != 2) {
                    val scroll = this.mNestedScrollingChildRef?.get()
                    // The scrolling child takes the pointer only when the touch lands inside its
                    // bounds, and this check is skipped while the sheet is settling.
                    if (scroll != null && parent.isPointInChildBounds(scroll, touchX, this.mInitialY)) {
                        this.mActivePointerId = event.getPointerId(event.actionIndex)
                        this.mTouchingScrollingChild = true
                    }
                }
                touchInArea = isTouchInDragArea(parent.context, event)
                // The gesture is ignored only when no scrolling child took the pointer and the
                // touch is also outside the sheet.
                this.mIgnoreEvents = this.mActivePointerId == MotionEvent.INVALID_POINTER_ID && !parent.isPointInChildBounds(
                    child,
                    touchX,
                    this.mInitialY
                )
            }
            else -> Unit
        }
        if (!this.mIgnoreEvents && action == MotionEvent.ACTION_MOVE) {
            val y = abs(this.mInitialY - event.y)
            if (y > this.mViewDragHelper.touchSlop) {
                // A touch that started in the drag strip is claimed even over scrolling content.
                if (touchInArea) return true
                val touchInterceptor = touchInterceptor
                if (touchInterceptor != null) {
                    // The last argument is signed and negative for an upward move, for example 470
                    // - 500 = -30.
                    if (touchInterceptor.intercept(
                            event,
                            isChildSettled(child),
                            event.y - mInitialY
                        )
                    ) {
                        return false
                    }
                    // The behavior claims the move here even when the drag helper declines; when
                    // the helper accepts, flow falls through to the general check below.
                    if (!this.mIgnoreEvents) {
                        val shouldInterceptTouchEvent =
                            this.mViewDragHelper.shouldInterceptTouchEvent(event)
                        if (!shouldInterceptTouchEvent) {
                            return true
                        }
                    }
                }
            }
        }


        // Intercept when the drag helper wants to take the gesture.
        if (!this.mIgnoreEvents) {
            val shouldInterceptTouchEvent = this.mViewDragHelper.shouldInterceptTouchEvent(event)
            if (shouldInterceptTouchEvent) {
                return true
            }
        }

        // We have to handle cases that the ViewDragHelper does not capture the bottom sheet because
        // it is not the top most view of its parent. This is not necessary when the touch event is
        // happening over the scrolling content as nested scrolling logic handles that case.
        val activeScrollingView = this.mNestedScrollingChildRef.get()
        // 1: dragging
        if (action == MotionEvent.ACTION_MOVE && activeScrollingView != null && !this.mIgnoreEvents && mState != 1
            && !parent.isPointInChildBounds(activeScrollingView, event.x.toInt(), event.y.toInt())
            && abs(mInitialY - event.y) > this.mViewDragHelper.touchSlop
        ) {
            // This is reached on a move past the slop whose current point lies outside the
            // scrolling child while the sheet is not already dragging.
            return true
        }
        // Otherwise the event stays with the children.
        return false
    }

    companion object {
        /**
         * require throws IllegalArgumentException when the view is not in a CoordinatorLayout or
         * has another behavior. The cast to V is unchecked because the generic type is erased.
         */
        fun <V : View> from(view: V): BottomSheetPanelBehavior<V> {
            val params = view.layoutParams
            require(params is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
            val behavior = params.behavior
            require(behavior is BottomSheetPanelBehavior<*>) { "The view is not associated with ViewPagerBottomSheetBehavior" }
            @Suppress("UNCHECKED_CAST")
            return behavior as BottomSheetPanelBehavior<V>
        }
    }
}
