/*
 * Binds a RecyclerView to a GeneralFeedAdapter built from caller-supplied view holder creators. It
 * adds an item divider driven by item counts and, when a context is given, a
 * GeneralMobShowController, and it serves the adapter's items as a CardListProvider. The companion
 * helpers act only on a RecyclerView whose adapter is a GeneralFeedAdapter, as bindAdapter sets,
 * and otherwise do nothing. Each method first consults PatchProxy and, when it reports support,
 * returns its result instead.
 */
package com.bytedance.mivezo.generalcard.recyclerview

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.generalcard.R
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.holder.CardListProvider
import com.bytedance.ultraman.generalcard.mob.GeneralMobShowController
import com.bytedance.mivezo.generalcard.model.AdapterNotifyModel
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderFactory
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base.ViewHolderCreator
import com.ss.android.ugc.aweme.feed.listener.OnRecyclerViewFlingListener
import com.ss.android.ugc.aweme.feed.listener.PreloadCallback
import com.bytedance.ultraman.generalcard.recyclerview.GeneralFeedAdapter
import com.bytedance.ultraman.generalcard.recyclerview.GeneralRecyclerViewScrollListener
import com.bytedance.ultraman.generalcard.recyclerview.GeneralVerticalDivider

open class GeneralFeedBinder : CardListProvider{
    companion object {
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
        /**
         * Returns null when the adapter is missing or of another type, which turns each companion
         * helper into a no-op.
         */
        private fun findFeedAdapter(view: RecyclerView): GeneralFeedAdapter? {
            val proxy =
                PatchProxy.proxy(arrayOf<Any>(view), this, changeRedirect, false, 4619)
            return if (proxy.isSupported) {
                proxy.result as GeneralFeedAdapter?
            } else view.adapter as? GeneralFeedAdapter
        }

        /**
         * A null view or an adapter of another type skips everything; a null model still
         * invalidates decorations.
         */
        fun updateItems(view: RecyclerView?, model: AdapterNotifyModel<CardItem>?) {
            if (PatchProxy.proxy(arrayOf(view, model), this, changeRedirect, false, 4614).isSupported) return
            view?.let { v ->
                findFeedAdapter(v)?.let {
                    model?.apply {
                        // notifyType 0 goes to updateData; any other value, such as 1, goes to
                        // setData.
                        if (notifyType == 0) {
                            it.updateData(model)
                        } else {
                            it.setData(model)
                        }
                    }
                    // The divider check depends on item counts, so decorations are invalidated to
                    // re-run it after the data changes.
                    v.invalidateItemDecorations()
                }
            }
        }

        /**
         * Ignores notifyType and uses setData whenever a model is given.
         */
        fun addItems(view: RecyclerView?, model: AdapterNotifyModel<CardItem>?) {
            if (PatchProxy.proxy(arrayOf(view, model), this, changeRedirect, false, 4615).isSupported) return
            view?.let { v ->
                findFeedAdapter(v)?.let { adapter ->
                    model?.let {
                        adapter.setData(it)
                    }
                    v.invalidateItemDecorations()
                }
            }
        }

        fun withAdapter(view: RecyclerView?, block: (GeneralFeedAdapter) -> Unit) {
            if (PatchProxy.proxy(arrayOf(view, block), this, changeRedirect, false, 4618).isSupported) return
            view?.let { v ->
                findFeedAdapter(v)?.let {
                    block(it)
                }
            }
        }

        /**
         * preloadCount configures the fling listener, while frescoThreshold, prefetchHandler and
         * onPrefetch go to a new scroll listener.
         */
        fun setupLoadMore(
                view: RecyclerView?,
                listener: PreloadCallback,
                preloadCount: Int = 2,
                frescoThreshold: Int = 3,
                prefetchHandler: (leftOfList: Int, rightOfList: Int) -> Unit,
                onPrefetch: ((leftOfList: Int, rightOfList: Int) -> Unit)? = null
        ) {
            if (PatchProxy.proxy(arrayOf(view, listener, preloadCount, frescoThreshold, prefetchHandler, onPrefetch) , this, changeRedirect, false, 4617).isSupported) return
            view?.let { v->
                val flingListener = OnRecyclerViewFlingListener(v, listener)
                flingListener.apply {
                    setPreloadCount(preloadCount)
                }
                // Scroll listeners accumulate across calls, whereas assigning onFlingListener
                // replaces any earlier fling listener.
                v.addOnScrollListener(
                    GeneralRecyclerViewScrollListener(
                        frescoThreshold,
                        prefetchHandler,
                        onPrefetch
                    )
                )
                v.onFlingListener = flingListener
            }
        }

    }

    private val emptyItems: List<CardItem> = emptyList()
    private var viewHolderFactory: ViewHolderContext? = null
    /**
     * Null until bindAdapter runs; each bind replaces it.
     */
    var adapter: GeneralFeedAdapter? = null
        private set
    var mobShowController: GeneralMobShowController? = null
        private set


    /**
     * Falls back to emptyItems while no adapter exists.
     */
    override fun getCardItems(): List<CardItem> {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 4622)
        return if (proxy.isSupported) {
            proxy.result as List<CardItem>
        } else adapter?.items ?: emptyItems
    }

    /**
     * init runs once per bind to produce the creators registered on a fresh ViewHolderFactory.
     */
    open fun bindAdapter(
        recyclerView: RecyclerView,
        viewHolderContext: ViewHolderContext? = null,
        dividerHeight: Int = 0,
        @ColorInt dividerColor: Int = Color.TRANSPARENT,
        init: () -> List<ViewHolderCreator<*>>
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(recyclerView, viewHolderContext, dividerHeight, dividerColor, init), this, changeRedirect, false, 4621)
                .isSupported
        ) return
        viewHolderFactory = viewHolderContext
        adapter = GeneralFeedAdapter(
            ViewHolderFactory().registerCreators(
                init()
            ) , viewHolderContext,
        )
        // Stores this binder on the view under a resource-id key so it can be read back from the
        // view.
        recyclerView.setTag(R.id.generalcard_without_dup_feed_binder, this)
        // 给每个item之间设置分隔线
        val dividerDrawable = FixedHeightColorDrawable(dividerHeight)
        dividerDrawable.color = dividerColor
        // Each bind adds another decoration; the lambda reads both counts at layout time, not at
        // bind time.
        recyclerView.addItemDecoration(GeneralVerticalDivider(dividerDrawable) { view, _ ->
            val position = recyclerView.getChildAdapterPosition(view)
            val rvItemCount = recyclerView.adapter?.let { adapter ->
                adapter.itemCount
            } ?: 0
            val itemCount = this.adapter?.let { adapter ->
                adapter.getBasicItemCount()
            } ?: 0
            // Example: with 10 RecyclerView items and a basic count of 9, positions 8 and 9 give
            // false and the rest give true; a view without an adapter position yields -1, which
            // also gives false when both counts are 0.
            position != rvItemCount - 1 && position != itemCount - 1
        })

        // Created only when a context is given; the controller is both a scroll listener and an
        // object stored in that context.
        if(viewHolderContext != null){
            mobShowController = GeneralMobShowController()
            recyclerView.addOnScrollListener(mobShowController!!)
            viewHolderContext.putObject(mobShowController!!)
        }
        recyclerView.adapter = adapter
    }
}
