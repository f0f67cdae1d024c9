/*
 * Visitor that accepts a view only when it is a MapInfo.MarkerView, ignoring the position, the
 * clip rectangle and the next visitor it is given.
 */
package com.bytedance.ugc.map.views

import android.view.View
import com.bytedance.ugc.map.MapInfo
import com.bytedance.ugc.map.core.ViewVisitorBase

object OverlayViewFilter: ViewVisitorBase() {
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
        return view is MapInfo.MarkerView
    }

}
