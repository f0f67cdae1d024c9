/*
 * Wires RecyclerViews to RichAdapter and offers a scroll-to-top that runs a callback only once the
 * first item is confirmed in place. scrollToTop either runs the callback at once when the list is
 * already at the top, or hands a check built on hasScrollToExpectedPosition to the shared
 * ScrollBlockDetector and then scrolls. The companion functions build the adapter from RichItem
 * definitions, push data into it and attach fling, preload and prefetch listeners.
 */
package com.bytedance.mivezo.channel.rich

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.Logger
import com.bytedance.mivezo.generalcard.CardLogger
import com.bytedance.mivezo.generalcard.model.AdapterNotifyModel
import com.bytedance.ultraman.generalcard.recyclerview.RichRecyclerViewScrollListener
import com.bytedance.mivezo.generalcard.recyclerview.ScrollBlockDetector
import com.bytedance.mivezo.generalcard.recyclerview.getCompleteVisibleChildList
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.mivezo.utils.DensityUtils
import com.ss.android.ugc.aweme.feed.listener.OnRecyclerViewFlingListener
import com.ss.android.ugc.aweme.feed.listener.PreloadCallback
import com.bytedance.ultraman.channel.rich.RichAdapter

open class RichRecyclerViewHelper {

    /**
     * One detector per helper instance; scrollToTop detaches it first, so only the latest
     * request's check stays attached.
     */
    private val scrollTopHandler by lazy {
        ScrollBlockDetector("ScrollToTopHandler")
    }

    private val RecyclerView.linearLayoutManager: LinearLayoutManager?
        get() = layoutManager as? LinearLayoutManager

    /**
     * If the layout manager is not a LinearLayoutManager nothing happens and block is never
     * called.
     */
    fun scrollToTop(rv: RecyclerView, block: () -> Unit) {
        scrollTopHandler.detach()
        rv.linearLayoutManager?.apply {
            // Already at the top with no queued adapter changes, so block runs at once; the return
            // leaves scrollToTop because apply is inline.
            if (!rv.canScrollVertically(-1) && !rv.hasPendingAdapterUpdates()) {
                CardLogger.logDebug(
                    "RichRecyclerViewHelper",
                    "scrollTop no scroll"
                )
                block.invoke()
                return
            }
            val scrollTopLayoutChangeListener = object : () -> Boolean {
                private fun checkScrollTop(): Boolean {
                    // Pending adapter updates mean the layout is not final yet, so it returns
                    // false without judging the position.
                    if (rv.hasPendingAdapterUpdates()) {
                        CardLogger.logError(
                            "RichRecyclerViewHelper",
                            "scrollTop hasPendingAdapterUpdates in ScrollTopLayoutChangeListener"
                        )
                        return false
                    }
                    // At a wrong final position block is skipped and only an error is logged; true
                    // is returned either way once the check has run.
                    if (hasScrollToExpectedPosition(rv, 0)) {
                        block.invoke()
                    } else {
                        CardLogger.logError(
                            "RichRecyclerViewHelper",
                            "scrollTop stop at wrong position in ScrollTopLayoutChangeListener"
                        )
                    }
                    return true
                }

                override fun invoke(): Boolean {
                    return checkScrollTop()
                }
            }
            // Attached before scrollToPositionWithOffset is called, so it is in place when that
            // scroll takes effect.
            scrollTopHandler.attach(
                rv,
                scrollTopLayoutChangeListener
            )

            // Offset 0 puts item 0's top edge at the list's top, which is what the top == 0 check
            // expects.
            this.scrollToPositionWithOffset(0, 0)
        }
    }

    companion object {
        /**
         * init is called once and its items are registered by viewType; the show controller is
         * created only when holderContext is non-null, serving as a scroll listener and stored in
         * the context.
         */
        fun setupAdapter(rv: RecyclerView, holderContext: ViewHolderContext?, init: () -> List<RichItem<*>>) {
            val adapter = RichAdapter(
                factory = RichViewHolderFactory()
                    .registerCreators(init())
                , holderConfig = holderContext
            )

            holderContext?.let { context ->
                RichMobShowController().apply {
                    rv.addOnScrollListener(this)
                    context.putObject(this)
                }
            }

            rv.adapter = adapter
        }

        val RecyclerView.richAdapter: RichAdapter?
            get() = adapter as? RichAdapter

        fun withRichAdapter(view: RecyclerView?, block: (RichAdapter) -> Unit) {
            val richAdapter = view?.richAdapter
            richAdapter?.let {
                block(richAdapter)
            }
        }

        /**
         * No-op when the view is null, its adapter is not a RichAdapter, or data is null.
         */
        fun setData(view: RecyclerView?, data: AdapterNotifyModel<RichItemWrapper>?) {
            view?.let {
                view.richAdapter?.apply {
                    data?.let {
                        setData(it)
                    }
                }
            }
        }

        fun setDataAndRefresh(view: RecyclerView?, data: AdapterNotifyModel<RichItemWrapper>?) {
            setData(view, data)
            // Runs whenever view is non-null, even if data was null and nothing was set.
            view?.invalidateItemDecorations()
        }

        /**
         * Each call adds another scroll listener but replaces the view's single onFlingListener.
         */
        fun setupFlingAndPrefetch(view: RecyclerView?, onHasMoreListener: PreloadCallback, preloadCount: Int, frescoThreshold: Int, prefetchHandler: (Int, Int) -> Unit) {
            view?.let {
                val flingListener = OnRecyclerViewFlingListener(it, onHasMoreListener).apply {
                    setPreloadCount(preloadCount)
                }

                it.addOnScrollListener(RichRecyclerViewScrollListener(frescoThreshold, prefetchHandler))
                it.onFlingListener = flingListener
            }
        }
    }

    /**
     * False when expectedPos has no laid-out view. If the list cannot scroll further forward,
     * being fully visible is enough: a short list whose item 0 sits at top 12 because of padding
     * still passes. Otherwise vertical needs top == 0 and horizontal needs left == 16dp.
     */
    private fun hasScrollToExpectedPosition(
        view: RecyclerView, expectedPos: Int, scrollVertically: Boolean = true
    ): Boolean {
        val layoutManager = view.layoutManager as? LinearLayoutManager ?: return false
        val itemView = layoutManager.findViewByPosition(expectedPos) ?: return false
        Logger.d("RichRecyclerViewHelper", "top: ${itemView.top}; left: ${itemView.left}")
        // 无法继续滑动到顶部时，补救策略是判断最终目标view的adapterPosition
        val canScroll = if (scrollVertically) {
            view.canScrollVertically(1)
        } else {
            view.canScrollHorizontally(1)
        }
        return if (!canScroll) {
            view.getCompleteVisibleChildList().firstOrNull {
                val layoutParams = it.layoutParams as? RecyclerView.LayoutParams
                return@firstOrNull layoutParams?.viewAdapterPosition == expectedPos
            } != null
        } else {
            if (scrollVertically) itemView.top == 0
            else itemView.left == DensityUtils.dpToPx(16)
        }
    }

}
