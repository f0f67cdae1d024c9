/*
 * Base for collection list holders that load content only while attached and while the hosting
 * fragment is shown. Attaching loads at once if the fragment is visible and not paused, and a
 * later visibility signal loads it if the holder is still attached.
 */
package com.bytedance.ultraman.m_collection

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.m_collection.context.FragmentComponentContext

abstract class CollectionBaseViewHolder(
        view: View,
        val fragmentComponentContext: FragmentComponentContext
) : RecyclerView.ViewHolder(view) {
    private var bound = false

    open fun onDetached() {
        bound = false
    }

    open fun onAttached() {
        bound = true
        if (fragmentComponentContext.isVisibleToUser() && !fragmentComponentContext.isPaused()) {
            loadContent()
        }
    }

    open fun onVisibilityChanged(visible: Boolean) {
        if (bound && visible) {
            loadContent()
        }
    }

    abstract fun loadContent()
}
