// Stand-in for the view-map SDK: a map of a view tree's content, as the screen rectangles that show something (with a weight each).
package com.bytedance.ugc.map

import android.graphics.Rect
import android.view.View
import com.bytedance.ugc.map.core.ViewVisitorBase
import com.bytedance.ugc.map.views.ImageViewHelper
import com.bytedance.ugc.map.views.OverlayViewFilter
import com.bytedance.ugc.map.views.PlainViewHelper
import com.bytedance.ugc.map.views.ProgressBarHelper
import com.bytedance.ugc.map.views.TextViewHelper
import com.bytedance.ugc.map.views.ViewStubHelper
import com.bytedance.ugc.map.views.ViewTreeTraverser

class MapInfo {
    /** A view that marks a spot on the map instead of showing content. */
    interface MarkerView

    val bounds = mutableListOf<Pair<Rect, Int>>()

    fun addBounds(left: Int, top: Int, right: Int, bottom: Int, weight: Int) {
        if (weight > 0 && right > left && bottom > top) bounds.add(Rect(left, top, right, bottom) to weight)
    }
}

/** Maps one view: the caller's visitor first, then markers are skipped, groups traversed and leaves measured. */
object ViewMapper {
    private val helpers = listOf(TextViewHelper, ImageViewHelper, ProgressBarHelper, ViewStubHelper, PlainViewHelper)

    fun accept(
        mapInfo: MapInfo, view: View, x: Int, y: Int,
        clipLeft: Int, clipTop: Int, clipRight: Int, clipBottom: Int,
        nextVisitor: ViewVisitorBase?
    ) {
        if (view.visibility != View.VISIBLE) return
        if (nextVisitor?.accept(mapInfo, view, x, y, clipLeft, clipTop, clipRight, clipBottom, null) == true) return
        if (OverlayViewFilter.accept(mapInfo, view, x, y, clipLeft, clipTop, clipRight, clipBottom, nextVisitor)) return
        if (ViewTreeTraverser.accept(mapInfo, view, x, y, clipLeft, clipTop, clipRight, clipBottom, nextVisitor)) return
        for (helper in helpers) {
            val weight = helper.measure(view) ?: continue
            mapInfo.addBounds(clipLeft, clipTop, clipRight, clipBottom, weight)
            return
        }
    }
}
