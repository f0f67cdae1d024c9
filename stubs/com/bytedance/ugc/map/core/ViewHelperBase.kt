// Stand-in for the view-map SDK's bases: a helper measures one kind of view; a visitor handles a view in the map.
package com.bytedance.ugc.map.core

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.bytedance.ugc.map.MapInfo

abstract class ViewHelperBase<T : View> {
    abstract fun castView(view: View): T?

    abstract fun measureView(view: T): Int

    /** The view's content weight, or null when this helper does not take the view. */
    fun measure(view: View): Int? = castView(view)?.let { measureView(it) }
}

abstract class ViewVisitorBase {
    /** True when this visitor has handled the view. */
    abstract fun accept(
        mapInfo: MapInfo, view: View, x: Int, y: Int,
        clipLeft: Int, clipTop: Int, clipRight: Int, clipBottom: Int,
        nextVisitor: ViewVisitorBase?
    ): Boolean

    companion object {
        /** A hidden or fully transparent group shows nothing. */
        @JvmStatic
        fun isSkippable(group: ViewGroup): Boolean = group.visibility != View.VISIBLE || group.alpha == 0f

        /** 1 when there is a visible drawable, else 0. */
        @JvmStatic
        fun measure(drawable: Drawable?): Int = if (drawable != null && drawable.isVisible && drawable.alpha != 0) 1 else 0
    }
}
