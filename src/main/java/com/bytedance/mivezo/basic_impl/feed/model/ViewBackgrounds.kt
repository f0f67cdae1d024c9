/*
 * Sets a drawable as a view's background at full opacity, then passes the view, -3 and a size
 * worked out from the view's context to m.a. Both methods follow these same steps and differ only
 * in how the size is computed.
 */
package com.bytedance.mivezo.basic_impl.feed.model

import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.bytedance.common.utility.m

object ViewBackgrounds {
    // The flag does not change the result; the height is always 280dp.
    @JvmStatic
    fun applyBackground(large: Boolean, view: View?, @DrawableRes resId: Int) {
        if (view == null) {
            return
        }
        (view.context ?: return).let {
            // If no drawable comes back for resId, the old background stays, but the size step
            // below still runs.
            val background = ContextCompat.getDrawable(it, resId)
            if (background != null) {
                // 255 makes the drawable fully opaque before it is attached.
                background.alpha = 255
                view.background = background
            }
        }
        (view.context ?: return).let {
            // Runs whenever the view has a context, whether or not a background was set above.
            m.a(
                    view, -3,
                    m.a(it, 280f).toInt()
            )
        }
    }

    /**
     * Here the size is m.e for the context plus m.a applied to 64f, truncated by toInt.
     */
    @JvmStatic
    fun applyTopBackground(view: View?, @DrawableRes resId: Int) {
        if (view == null) {
            return
        }
        (view.context ?: return).let {
            val background = ContextCompat.getDrawable(it, resId)
            if (background != null) {
                background.alpha = 255
                view.background = background
            }
        }
        (view.context ?: return).let {
            val top = m.e(it)
            m.a(
                    view, -3,
                    (top + m.a(it, 64f)).toInt()
            )
        }
    }
}
