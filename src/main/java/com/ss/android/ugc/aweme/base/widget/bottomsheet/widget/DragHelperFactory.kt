/*
 * Builds a ViewDragHelper whose settle animation uses the interpolator from the given factory. It
 * does this by replacing the helper's private OverScroller through reflection.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.widget

import android.view.ViewGroup
import android.widget.OverScroller
import androidx.customview.widget.ViewDragHelper
import com.ss.android.ugc.aweme.base.widget.bottomsheet.animation.AnimateInterpolatorFactory
import java.lang.reflect.Field

object DragHelperFactory {
    @JvmStatic
    fun createDragHelper(
        forParent: ViewGroup,
        interpolatorFactory: AnimateInterpolatorFactory,
        callback: ViewDragHelper.Callback
    ): ViewDragHelper {
        val helper = ViewDragHelper.create(forParent, callback)
        val scroller: OverScroller
        try {
            // This depends on ViewDragHelper having a field named mScroller. If the lookup or the
            // set throws, the trace is printed and the helper keeps its own scroller.
            val scrollerField: Field = helper.javaClass.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            scroller = OverScroller(forParent.context, interpolatorFactory.createInterpolator())
            scrollerField.set(helper, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return helper
    }
}
