/*
 * Relative layout whose first child can be dragged within its bounds by a ViewDragHelper and then
 * slid to an edge. Touches inside the child's current rectangle go to the helper; other touches
 * get normal RelativeLayout handling. DraggableRelativeLayoutDragCallback reads the child, settle
 * mode and margins through the companion accessors, and calls animateSettle when the child is
 * released.
 */
package com.ss.android.ugc.aweme.views

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.customview.widget.ViewDragHelper
import com.bytedance.mivezo.utils.AnimatorScaleUtils

class DraggableRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Null until onFinishInflate, or if the layout has no children; the hit test then uses a
     * 0,0,0,0 rectangle.
     */
    private var draggableChild: View? = null
    private var dragHelper: ViewDragHelper? = null

    /**
     * Gaps kept from each edge when settling; the callback subtracts them from the distance to the
     * target edge.
     */
    private var topMargin: Int = 0
    private var leftMargin: Int = 0
    private var rightMargin: Int = 0
    private var bottomMargin: Int = 0

    // How the child settles after release, one of the SETTLE_* values
    private var dragState: Int = SETTLE_NEAREST_EDGE
    /**
     * Set on each onInterceptTouchEvent call and reused by onTouchEvent for that gesture.
     */
    private var touchOnChild: Boolean = false

    init {
        dragHelper = ViewDragHelper.create(this, DraggableRelativeLayoutDragCallback(this))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        draggableChild = getChildAt(0)
    }

    /**
     * Only touches on the child reach shouldInterceptTouchEvent, so the helper can take over the
     * gesture once it sees a drag.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        touchOnChild = isTouchOnChild(event)
        return if (touchOnChild) {
            dragHelper?.shouldInterceptTouchEvent(event) ?: false
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (touchOnChild) {
            try {
                // Keeps ancestor views from intercepting the rest of the gesture while the child
                // is dragged.
                parent.requestDisallowInterceptTouchEvent(true)
                dragHelper?.processTouchEvent(event)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    private fun isTouchOnChild(ev: MotionEvent): Boolean {
        // Inclusive test in this layout's coordinates. For example, a child spanning 10..110 by
        // 20..70 accepts a touch at (110, 70).
        return ev.x >= draggableChild?.left ?: 0 && ev.x <= draggableChild?.right ?: 0 && ev.y >= draggableChild?.top ?: 0 && ev.y <= draggableChild?.bottom ?: 0
    }

    companion object{
        const val SETTLE_NEAREST_EDGE = 0
        const val SETTLE_VERTICAL = 1
        const val SETTLE_HORIZONTAL = 2
        const val SETTLE_NONE = 3

        /**
         * Used by animateSettle for its 250 ms animation; it returns the same animator.
         */
        @JvmStatic
        fun applyDuration(animator: ValueAnimator, duration: Long): ValueAnimator {
            AnimatorScaleUtils.resetAnimatorDurationScale()
            return animator.setDuration(duration)
        }

        @JvmStatic
        fun getDraggableChild(layout: DraggableRelativeLayout): View? = layout.draggableChild

        @JvmStatic
        fun getDragState(layout: DraggableRelativeLayout): Int = layout.dragState

        @JvmStatic
        fun getTopMargin(layout: DraggableRelativeLayout): Int = layout.topMargin

        @JvmStatic
        fun getLeftMargin(layout: DraggableRelativeLayout): Int = layout.leftMargin

        @JvmStatic
        fun getBottomMargin(layout: DraggableRelativeLayout): Int = layout.bottomMargin

        @JvmStatic
        fun getRightMargin(layout: DraggableRelativeLayout): Int = layout.rightMargin
    }

    /**
     * Moves the view along one axis by calling layout() on each frame, offset from the position it
     * had when called. deltaX wins if both deltas are nonzero, and nothing runs if both are zero.
     * For example, left 300 with deltaX -300 slides left from 300 to 0.
     */
    internal fun animateSettle(view: View, deltaX: Int = 0, deltaY: Int = 0) {
        val initLeft: Int = view.left
        val initTop: Int = view.top
        var valueAnimator: ValueAnimator? = null

        if (deltaX != 0) {
            valueAnimator = ValueAnimator.ofInt(0, deltaX)
            valueAnimator.addUpdateListener { value ->
                val v = value.animatedValue as Int
                view.layout(
                        initLeft + v, initTop,
                        initLeft + v + view.width,
                        initTop + view.height
                )
            }
        } else if (deltaY != 0) {
            valueAnimator = ValueAnimator.ofInt(0, deltaY)
            valueAnimator.addUpdateListener { value ->
                val v = value.animatedValue as Int
                view.layout(
                        initLeft, initTop + v,
                        initLeft + view.width,
                        initTop + v + view.height
                )
            }
        }
        valueAnimator?.let { applyDuration(it, 250) }
        valueAnimator?.start()
    }

}
