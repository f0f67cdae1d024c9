/*
 * Wires a list of VajraInfo entries into a VajraMenuLayout and sizes the menu items. bind stores
 * the list and installs a click listener that routes on categoryType. It then hands the data to
 * the layout with a factory that picks the item layout and builds VajraItemViewHolder instances.
 * computeItemWidth sizes each item from the screen width, the margins and a span count.
 */
package com.bytedance.mivezo.generalcard.card.vajra.menu

import android.content.Context
import android.view.View
import com.bytedance.router.SmartRouter
import com.bytedance.mivezo.basemodel.general.card.VajraInfo
import com.bytedance.mivezo.generalcard.CardTracker
import com.bytedance.mivezo.generalcard.R
import com.bytedance.mivezo.generalcard.card.vajra.holder.VajraItemViewHolder
import com.bytedance.mivezo.generalcard.card.vajra.holder.VajraViewHolder
import com.bytedance.mivezo.generalcard.card.vajra.holder.VajraViewHolderFactory
import com.bytedance.mivezo.generalcard.card.vajra.layout.VajraMenuLayout
import com.bytedance.mivezo.generalcard.card.vajra.b.VajraItemClickListener
import com.bytedance.mivezo.generalcard.holder.Exposable
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.getScreenWidth
import com.bytedance.mivezo.utils.track.withReferrerTrackNode
import java.io.Serializable
import kotlin.math.ceil

class VajraMenuBuilder {

    /**
     * Empty until bind runs, then holds the latest bound list; the setter is private, so only bind
     * reassigns it.
     */
    var items: List<VajraInfo> = mutableListOf()
        private set

    /**
     * Converts a span count into pixels, using sw_dp90 as the width of one span; for example,
     * factor 4.5 with sw_dp90 at 90px gives 405px.
     */
    private fun scaleDimension(factor: Float): Float {
        return factor * getDimenPixelSize(R.dimen.sw_dp90)
    }

    fun computeItemWidth(
        leftMargin: Int,
        rightMargin: Int,
        itemMaxSpan: Float,
    ): Int {
        val totalItemDecoration = leftMargin + rightMargin + scaleDimension(itemMaxSpan)
        // The screen width minus both margins and the span width is split over ceil(itemMaxSpan) -
        // 1 parts. For example, a 1080px screen with margins 20 and 20 and span 4.5 at 90px gives
        // (1080 - 445) / 4 = 158.75, which toInt truncates to 158.
        return ((getScreenWidth() - totalItemDecoration) / (ceil(itemMaxSpan) - 1)).toInt()
    }

    fun bind(context: Context, data: List<VajraInfo>, layout: VajraMenuLayout?, viewHolderContext: Exposable) {
        items = data
        layout?.setItemClickListener(object : VajraItemClickListener {
            override fun onItemClick(position: Int, itemView: View) {
                CardTracker.trackChannelClick(itemView)
                // 0 opens the item's own scheme, 1 opens the full category page
                when (data.getOrNull(position)?.categoryType) {
                    0 -> {
                        // getOrNull keeps an out-of-range position from throwing; with no item, a
                        // null scheme goes to the router.
                        val item = data.getOrNull(position)
                        SmartRouter.buildRoute(context, item?.scheme).withReferrerTrackNode(itemView).a()
                    }
                    1 -> {
                        // Inside apply, items resolves to the builder's property because the local
                        // is not yet in scope. So this copies the list set by bind, and the
                        // removal below leaves that list untouched.
                        val items = mutableListOf<VajraInfo>().apply { addAll(items) }
                        // drop a trailing entry that itself opens the category page
                        items.getOrNull(items.size - 1)?.let {
                            if (it.categoryType == 1) {
                                items.removeAt(items.size - 1)
                            }
                        }
                        // The trimmed copy is cast to Serializable under the
                        // all_category_vajra_info_list key.
                        SmartRouter.buildRoute(context, "//explore/all_category")
                            .a("all_category_vajra_info_list", items as Serializable)
                            .a()
                    }
                }
            }

        })?.setData(data, object : VajraViewHolderFactory {
            override fun getLayoutId(): Int {
                // The layout is chosen each time the factory is asked, from the context's current
                // isExposable value.
                return if (viewHolderContext.isExposable()) R.layout.layout_chat_vajra_activity_item else R.layout.layout_chat_vajra_should_exposed_item
            }

            override fun createViewHolder(itemView: View): VajraViewHolder {
                // Every holder created here shares the one Exposable context given to bind.
                return VajraItemViewHolder(itemView, viewHolderContext)
            }
        })
    }

    companion object
}
