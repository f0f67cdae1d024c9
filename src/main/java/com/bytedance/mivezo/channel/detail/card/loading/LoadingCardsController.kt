/*
 * Builds a grid of skeleton placeholder cards that cannot scroll, with two columns by default. A
 * single KyChannelCardLoadingStatusView is created lazily and returned by getLoadingView.
 * createRecyclerView runs setup and then returns that same view. setup first binds an adapter
 * filled with placeholder items, then installs a grid layout manager and a spacing decoration.
 * Spacing, span count and the view itself come from open methods. Each method first asks
 * PatchProxy and uses the proxy's result, or returns early, when the call is reported as
 * supported.
 */
package com.bytedance.mivezo.channel.detail.card.loading

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.channel.detail.card.items.SkeletonCardProvider
import com.bytedance.mivezo.channel.rich.RichItemWrapper
import com.bytedance.mivezo.channel.rich.RichRecyclerViewHelper
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.lazyValue

class LoadingCardsController(private val context: Context) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Created on first access only. Every later getLoadingView call, and therefore every setup,
     * works on this one instance.
     */
    private val viewLazy = lazyValue {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            2069
        )
        if (patchProxyResult.isSupported) {
            patchProxyResult.result as KyChannelCardLoadingStatusView
        } else {
            KyChannelCardLoadingStatusView(context)
        }
    }

    /**
     * Each call sets the placeholder data again and adds one more item decoration to the same
     * view, so repeated calls stack decorations.
     */
    fun setup() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                quickRedirect,
                false,
                2077
            ).isSupported
        ) {
            return
        }
        bindCardAdapter()
        attachLayoutManager()
    }

    fun createRecyclerView(): RecyclerView {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            2079
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as RecyclerView
        }
        setup()
        return getLoadingView()
    }

    open fun getInnerSpacing(): Int {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            2073
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Gap on each card's inner side. With two cards per row, the space between them is twice
        // this value.
        return DensityUtils.dpToPx(6.5f)
    }

    open fun getOuterSpacing(): Int {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            2076
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Applied on the outer edge of each row: left of the first column and right of every other
        // column.
        return DensityUtils.dpToPxInt(20)
    }

    open fun getBottomSpacing(): Int {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            2078
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Bottom gap under every card, which separates the rows.
        return DensityUtils.dpToPxInt(12)
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            2075
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as RecyclerView.ItemDecoration
        }
        return object : RecyclerView.ItemDecoration() {
            var quickRedirect: ChangeQuickRedirect? = null

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (PatchProxy.proxy(
                        arrayOf(outRect, view, parent, state),
                        this,
                        quickRedirect,
                        false,
                        2070
                    ).isSupported
                ) {
                    return
                }
                // Offsets are set only for a GridLayoutManager with grid layout params. Any other
                // layout leaves outRect untouched.
                val span = getInnerSpacing()
                val layoutManager = parent.layoutManager
                if (layoutManager is GridLayoutManager) {
                    (view.layoutParams as? GridLayoutManager.LayoutParams)?.let { layoutParams ->
                        val position = layoutParams.spanIndex
                        // spanIndex 0 marks the first column. With span count 2, the card at
                        // spanIndex 0 gets outer spacing on the left and inner spacing on the
                        // right, while spanIndex 1 gets inner on the left and outer on the right.
                        if (position % layoutManager.spanCount == 0) {
                            outRect.left = getOuterSpacing()
                            outRect.right = span
                        } else {
                            outRect.left = span
                            outRect.right = getOuterSpacing()
                        }
                        outRect.bottom = getBottomSpacing()
                    }
                }
            }
        }
    }

    private fun bindCardAdapter() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                quickRedirect,
                false,
                2074
            ).isSupported
        ) {
            return
        }
        getLoadingView().apply {
            // PlaceholderItemsProvider supplies the card providers the adapter uses. The adapter
            // is then given createPlaceholderItems as its data.
            RichRecyclerViewHelper.setupAdapter(this, null, PlaceholderItemsProvider::createPlaceholders)
            RichRecyclerViewHelper.withRichAdapter(this) {
                it.setData(createPlaceholderItems())
            }
        }
    }

    private fun attachLayoutManager() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                quickRedirect,
                false,
                2080
            ).isSupported
        ) {
            return
        }
        // The grid uses getSpanCount columns and refuses vertical scrolling, so the placeholders
        // stay fixed in place.
        getLoadingView().apply {
            this.context?.let {
                layoutManager = object : GridLayoutManager(it, getSpanCount(), RecyclerView.VERTICAL, false) {
                    override fun canScrollVertically(): Boolean = false
                }
                // Added inside the context check, so a view without a context gets neither a
                // layout manager nor a decoration.
                addItemDecoration(createItemDecoration())
            }
        }
    }

    open fun getSpanCount() = 2

    fun createPlaceholderItems(): List<RichItemWrapper> {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            2072
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as List<RichItemWrapper>
        }
        // six copies of the same placeholder item
        val itemWrapper = RichItemWrapper(24577, 24577)
        // All six entries reference the one itemWrapper instance: one from the list literal plus
        // five from the loop over 0..4.
        return mutableListOf<RichItemWrapper>(itemWrapper).apply {
            for (i in 0..4) {
                add(itemWrapper)
            }
        }
    }

    open fun getLoadingView(): KyChannelCardLoadingStatusView {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            quickRedirect,
            false,
            2071
        )
        // Without a proxy result this returns the lazy instance, creating it on the first call.
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as KyChannelCardLoadingStatusView
        } else {
            viewLazy.value
        }
    }

    private object PlaceholderItemsProvider {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        fun createPlaceholders(): List<SkeletonCardProvider> {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                quickRedirect,
                false,
                2067
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as List<SkeletonCardProvider>
            }
            // Returns a one-element list holding a new SkeletonCardProvider on each call.
            return listOf(SkeletonCardProvider())
        }
    }

}
