/*
 * Walks a view tree and records into a MapInfo the clipped bounds of each ViewGroup. Every child
 * that overlaps the current clip rectangle is passed on to ViewMapper. At each level the clip
 * narrows to the intersection of the parent clip and the child's rectangle, so deeper views are
 * recorded only within their ancestors' clips.
 */
package com.bytedance.ugc.map.views

import android.view.View
import android.view.ViewGroup
import com.bytedance.ugc.map.MapInfo
import com.bytedance.ugc.map.ViewMapper
import com.bytedance.ugc.map.core.ViewVisitorBase
import kotlin.math.max
import kotlin.math.min

object ViewTreeTraverser : ViewVisitorBase() {
    fun traverse(
        mapInfo: MapInfo,
        view: View, x: Int, y: Int,
        clipLeft: Int, clipTop: Int, clipRight: Int, clipBottom: Int,
        nextVisitor: ViewVisitorBase?
    ) {
        // Hands the arguments unchanged to ViewMapper, and the recursion into each child goes
        // through this call.
        ViewMapper.accept(
            mapInfo,
            view,
            x,
            y,
            clipLeft,
            clipTop,
            clipRight,
            clipBottom,
            nextVisitor
        )
    }

    override fun accept(
        mapInfo: MapInfo,
        view: View,
        x: Int,
        y: Int,
        clipLeft: Int,
        clipTop: Int,
        clipRight: Int,
        clipBottom: Int,
        nextVisitor: ViewVisitorBase?
    ): Boolean {
        if (view is ViewGroup) {
            val group = view
            // A skippable group still counts as handled, but neither it nor its children are
            // recorded.
            if (ViewVisitorBase.isSkippable(group)) {
                return true
            }
            mapInfo.addBounds(
                clipLeft,
                clipTop,
                clipRight,
                clipBottom,
                ViewVisitorBase.measure(group.background)
            )
            val N = group.childCount
            for (i in 0 until N) {
                val child = group.getChildAt(i) ?: continue
                // Gives the child's origin in the same coordinates as x and y; for example, x 100,
                // left 20, scrollX 10 and translationX 5.7 (truncated to 5) give 115.
                val newX = x + child.left - group.scrollX + child.translationX.toInt()
                val newY = y + child.top - group.scrollY + child.translationY.toInt()
                val right = x + child.right - group.scrollX + child.translationX.toInt()
                val bottom = y + child.bottom - group.scrollY + child.translationY.toInt()
                //校验childView的大小和位置是否有效
                if (newX < clipRight && newY < clipBottom && right > clipLeft && bottom > clipTop) {
                    // Skips children with zero or negative width or height. The child's clip is
                    // the intersection; for example, clip 0,0,200,200 and child 150,50,300,120
                    // give 150,50,200,120.
                    if (newX < right && newY < bottom) {
                        traverse(
                            mapInfo,
                            child,
                            newX,
                            newY,
                            max(clipLeft, newX),
                            max(clipTop, newY),
                            min(clipRight, right),
                            min(clipBottom, bottom),
                            nextVisitor
                        )
                    }
                }
            }
            return true
        }
        // Any view that is not a ViewGroup is left unhandled here.
        return false
    }
}
