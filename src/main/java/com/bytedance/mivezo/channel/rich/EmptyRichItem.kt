/*
 * Supplies a placeholder item whose view has zero width and height, uses view type 0, creates no
 * holder and extracts no data.
 */
package com.bytedance.mivezo.channel.rich

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class EmptyRichItem: RichItem<Any?> {
    override val viewType: Int
        get() = 0

    override fun createView(parent: ViewGroup): View {
        return View(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(0, 0)
        }
    }

    override fun createHolder(itemView: View): ItemHolder<Any?>? {
        return null
    }

    override fun extractData(data: RichItemWrapper): Any? {
        return null
    }
}
