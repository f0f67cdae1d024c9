/*
 * ViewDragHelper callback that lets only the layout's draggable child be captured, keeps it fully
 * inside the layout while it is dragged, and moves it toward an edge on release. The release
 * handler finds which quadrant the child's top-left falls in, measured against a centered
 * position. Depending on the layout's settle mode, it then slides the child vertically to the top
 * or bottom, horizontally to the left or right, or along the axis with the shorter distance. All
 * movement after release goes through animateSettle.
 */
package com.ss.android.ugc.aweme.views

import android.view.View
import androidx.customview.widget.ViewDragHelper
import com.ss.android.ugc.aweme.views.DraggableRelativeLayout.Companion.getBottomMargin
import com.ss.android.ugc.aweme.views.DraggableRelativeLayout.Companion.getDragState
import com.ss.android.ugc.aweme.views.DraggableRelativeLayout.Companion.getDraggableChild
import com.ss.android.ugc.aweme.views.DraggableRelativeLayout.Companion.getLeftMargin
import com.ss.android.ugc.aweme.views.DraggableRelativeLayout.Companion.getRightMargin
import com.ss.android.ugc.aweme.views.DraggableRelativeLayout.Companion.getTopMargin

class DraggableRelativeLayoutDragCallback(private val draggableLayout: DraggableRelativeLayout) : ViewDragHelper.Callback() {
    /**
     * How far the child can travel on each axis, which ViewDragHelper uses when checking touch
     * slop; for example, 1080 - 200 = 880.
     */
    override fun getViewHorizontalDragRange(child: View): Int {
        return draggableLayout.measuredWidth - child.measuredWidth
    }

    override fun getViewVerticalDragRange(child: View): Int {
        return draggableLayout.measuredHeight - child.measuredHeight
    }

    /**
     * Identity check, so only the layout's first child is ever captured.
     */
    override fun tryCaptureView(view: View, pointerId: Int): Boolean {
        return view === getDraggableChild(draggableLayout)
    }

    /**
     * Keeps left within 0..layoutWidth-childWidth. With width 1080 and a 200-wide child, a
     * proposed 950 becomes 880 and -15 becomes 0.
     */
    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        return when {
            left > draggableLayout.width - child.width -> draggableLayout.width - child.width
            left < 0 -> 0
            else -> left
        }
    }

    /**
     * Same clamp vertically, keeping top within 0..layoutHeight-childHeight.
     */
    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        return when {
            top > draggableLayout.height - child.height -> draggableLayout.height - child.height
            top < 0 -> 0
            else -> top
        }

    }


    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        if (releasedChild != getDraggableChild(draggableLayout)) return
        // SETTLE_NONE leaves the child where the drag ended. A value outside the SETTLE_* set
        // matches no branch below, so it also moves nothing.
        if (getDragState(draggableLayout) == DraggableRelativeLayout.SETTLE_NONE) return

        // Bottom and right targets are these ranges minus the bottom and right margins.
        val horizontalDragRange = draggableLayout.width - releasedChild.width
        val verticalDragRange = draggableLayout.height - releasedChild.height
        val childLeft: Int = releasedChild.left
        val childTop: Int = releasedChild.top
        val widthAdded: Int = releasedChild.width
        val heightAdded: Int = releasedChild.height

        when {
            // The threshold is the left the child would have if centered. With layout 1080 and
            // child 200 it is 540-100=440, so left 300 falls in the left half and 500 in the right
            // half.
            childLeft < draggableLayout.width / 2 - widthAdded / 2 -> {
                if (childTop < draggableLayout.height / 2 - heightAdded / 2) {
                    // Distances from the top and left targets; negating them moves the child back,
                    // so top 150 with topMargin 0 animates by -150.
                    val deltaTop = childTop - getTopMargin(draggableLayout)
                    val deltaLeft = childLeft - getLeftMargin(draggableLayout)

                    when (getDragState(draggableLayout)) {
                        DraggableRelativeLayout.SETTLE_VERTICAL -> {
                            draggableLayout.animateSettle(releasedChild, 0, -deltaTop)
                        }
                        DraggableRelativeLayout.SETTLE_HORIZONTAL -> {
                            draggableLayout.animateSettle(releasedChild, -deltaLeft, 0)
                        }
                        DraggableRelativeLayout.SETTLE_NEAREST_EDGE -> {
                            // childLeft and childTop are the raw distances to the left and top
                            // edges, so the nearer edge wins, and a tie goes left. Left 300 with
                            // top 150 settles up.
                            if (childLeft > childTop) {
                                draggableLayout.animateSettle(releasedChild, 0, -deltaTop)
                            } else {
                                draggableLayout.animateSettle(releasedChild, -deltaLeft, 0)
                            }
                        }
                    }
                } else {
                    // Layout height 1920, child 400 and bottomMargin 0 give a range of 1520, so
                    // top 1200 moves down by 320.
                    val deltaBottom = verticalDragRange - childTop - getBottomMargin(draggableLayout)
                    val deltaLeft = childLeft - getLeftMargin(draggableLayout)

                    when (getDragState(draggableLayout)) {
                        DraggableRelativeLayout.SETTLE_VERTICAL -> {
                            draggableLayout.animateSettle(releasedChild, 0, deltaBottom)
                        }
                        DraggableRelativeLayout.SETTLE_HORIZONTAL -> {
                            draggableLayout.animateSettle(releasedChild, -deltaLeft, 0)
                        }
                        DraggableRelativeLayout.SETTLE_NEAREST_EDGE -> {
                            // Compares the distance to the bottom edge with the distance to the
                            // left edge; the child moves down only when the left edge is strictly
                            // farther.
                            if (childLeft > verticalDragRange - childTop) {
                                draggableLayout.animateSettle(releasedChild, 0, deltaBottom)
                            } else {
                                draggableLayout.animateSettle(releasedChild, -deltaLeft, 0)
                            }
                        }
                    }
                }
            }
            else -> {
                if (childTop < draggableLayout.height / 2 - heightAdded / 2) {
                    val deltaTop = childTop - getTopMargin(draggableLayout)
                    // A range of 880 with left 500 and rightMargin 0 moves the child right by 380.
                    val deltaRight = horizontalDragRange - childLeft - getRightMargin(draggableLayout)
                    when (getDragState(draggableLayout)) {
                        DraggableRelativeLayout.SETTLE_VERTICAL -> {
                            draggableLayout.animateSettle(releasedChild, 0, -deltaTop)
                        }
                        DraggableRelativeLayout.SETTLE_HORIZONTAL -> {
                            draggableLayout.animateSettle(releasedChild, deltaRight, 0)
                        }
                        DraggableRelativeLayout.SETTLE_NEAREST_EDGE -> {
                            // The distance to the right edge is compared with the distance to the
                            // top; the child moves up only when the right edge is strictly
                            // farther.
                            if (horizontalDragRange - childLeft > childTop) {
                                draggableLayout.animateSettle(releasedChild, 0, -deltaTop)
                            } else {
                                draggableLayout.animateSettle(releasedChild, deltaRight, 0)
                            }
                        }
                    }
                } else {
                    val deltaBottom = verticalDragRange - childTop - getBottomMargin(draggableLayout)
                    val deltaRight = horizontalDragRange - childLeft - getRightMargin(draggableLayout)

                    when (getDragState(draggableLayout)) {
                        DraggableRelativeLayout.SETTLE_VERTICAL -> {
                            draggableLayout.animateSettle(releasedChild, 0, deltaBottom)
                        }
                        DraggableRelativeLayout.SETTLE_HORIZONTAL -> {
                            draggableLayout.animateSettle(releasedChild, deltaRight, 0)
                        }
                        DraggableRelativeLayout.SETTLE_NEAREST_EDGE -> {
                            // The child moves down only when the right edge is strictly farther
                            // than the bottom; otherwise it moves right.
                            if (horizontalDragRange - childLeft > verticalDragRange - childTop) {
                                draggableLayout.animateSettle(releasedChild, 0, deltaBottom)
                            } else {
                                draggableLayout.animateSettle(releasedChild, deltaRight, 0)
                            }
                        }
                    }
                }
            }
        }
    }
}
