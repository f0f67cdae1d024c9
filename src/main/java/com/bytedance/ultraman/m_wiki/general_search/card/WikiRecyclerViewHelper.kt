/*
 * Binds the wiki search feed to a RecyclerView and scrolls it to a requested card, optionally on
 * to an item inside that card, or to the top, then runs a callback. bindAdapter registers an
 * autoplay controller, a feed op and a play tracker in the ViewHolderContext. A scroll request
 * that cannot finish at once attaches a listener to a lazily created ScrollBlockDetector and then
 * calls scrollToPositionWithOffset. That listener later checks the layout with
 * isTargetPositionVisible. The detectors belong to the helper instance, and each request first
 * calls detach on the ones it uses.
 */
package com.bytedance.ultraman.m_wiki.general_search.card

import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.generalcard.CardLogger
import com.bytedance.mivezo.generalcard.recyclerview.GeneralFeedBinder
import com.bytedance.mivezo.generalcard.recyclerview.ScrollBlockDetector
import com.bytedance.mivezo.generalcard.recyclerview.getCompleteVisibleChildList
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base.ViewHolderCreator
import com.bytedance.ultraman.m_wiki.R
import com.bytedance.mivezo.m_wiki.general_search.SearchGeneralFeedOp
import com.bytedance.mivezo.m_wiki.general_search.auto_play.GeneralSearchAutoPlayController
import com.bytedance.mivezo.m_wiki.general_search.player.GeneralSearchPlayTracker
import com.bytedance.mivezo.utils.DensityUtils

class WikiRecyclerViewHelper : GeneralFeedBinder() {

    companion object {
        /**
         * Passed as the redirect argument of every PatchProxy.proxy call in this class and its
         * nested types.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each factory object is a () -> ScrollBlockDetector, so it can be handed straight to lazy;
     * the detector is built with its name string on first use and then reused.
     */
    object ScrollToPositionOnScrollHandlerFactory : () -> ScrollBlockDetector {

        override fun invoke(): ScrollBlockDetector {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9680)
            if (!patchProxyResult.isSupported) {
                return ScrollBlockDetector("ScrollToPositionOnScrollHandler")
            }
            return patchProxyResult.result as ScrollBlockDetector
        }
    }

    object ScrollToPositionSubListHandlerFactory : () -> ScrollBlockDetector {

        override fun invoke(): ScrollBlockDetector {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9681)
            if (!patchProxyResult.isSupported) {
                return ScrollBlockDetector("ScrollToPositionSubListScrollHandler")
            }
            return patchProxyResult.result as ScrollBlockDetector
        }
    }

    object ScrollTopHandlerFactory : () -> ScrollBlockDetector {

        override fun invoke(): ScrollBlockDetector {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9683)
            if (!patchProxyResult.isSupported) {
                return ScrollBlockDetector("ScrollToTopHandler")
            }
            return patchProxyResult.result as ScrollBlockDetector
        }
    }

    /**
     * Set only by bindAdapter when viewHolderContext is non-null; onScrolled skips it while it is
     * null.
     */
    private var autoPlayController: GeneralSearchAutoPlayController? = null

    /**
     * Detector for the outer list, used by scrollToPosition.
     */
    private val scrollToPositionHandler by lazy(ScrollToPositionOnScrollHandlerFactory)

    /**
     * Detector for the scroll inside a child list, used by scrollToPositionChild.
     */
    private val subListScrollHandler by lazy(ScrollToPositionSubListHandlerFactory)

    /**
     * Detector used only by scrollToTop.
     */
    private val scrollTopHandler by lazy(ScrollTopHandlerFactory)

    override fun bindAdapter(
        rv: RecyclerView,
        viewHolderContext: ViewHolderContext?,
        coverBackgroundColor: Int,
        coverPlaceHolder: Int,
        init: () -> List<ViewHolderCreator<*>>
    ) {
        if (PatchProxy.proxy(arrayOf(rv, viewHolderContext, java.lang.Integer.valueOf(coverBackgroundColor), java.lang.Integer.valueOf(coverPlaceHolder), init), this, changeQuickRedirect, false, 9686).isSupported) {
            return
        }
        super.bindAdapter(rv, viewHolderContext, coverBackgroundColor, coverPlaceHolder, init)
        // The layout id is set after super.bindAdapter, on the adapter the base binder holds;
        // nothing is set if adapter is null.
        adapter?.layoutId = R.layout.item_card_content
        viewHolderContext?.let {
            // The scaled touch slop from the view's context is passed to the controller. Its
            // auto-play helper is added as a scroll listener of rv, and the controller is stored
            // in the context with putObject.
            autoPlayController = GeneralSearchAutoPlayController(it, this, ViewConfiguration.get(rv.context).scaledTouchSlop).apply {
                rv.addOnScrollListener(getVideoAutoPlayHelper())
                it.putObject(this)
            }

            it.putObject(SearchGeneralFeedOp(it, this))

            // The play tracker is registered only when the context has a fragment.
            it.fragment?.let { fragment ->
                it.putObject(GeneralSearchPlayTracker(fragment))
            }
        }
    }

    /**
     * offset is not a pixel offset: it is passed on as the adapter position inside the child list,
     * and the outer list is always scrolled with offset 0. block runs once the child target is
     * reached, or at once when there is no child list.
     */
    fun scrollToPosition(rv: RecyclerView, position: Int, offset: Int, block: Function0<Unit>) {
        if (PatchProxy.proxy(arrayOf(rv, Integer.valueOf(position), Integer.valueOf(offset), block), this, changeQuickRedirect, false, 9684).isSupported) {
            return
        }
        // Both the outer and the child detectors are detached, so a listener from an earlier
        // request is not left in place while this one runs.
        scrollToPositionHandler.detach();
        subListScrollHandler.detach()
        // Without a LinearLayoutManager nothing scrolls and block never runs.
        val linearLayoutManager = getLinearLayoutManager(rv) ?: return
        // Scrolling is deferred when adapter updates are pending, because the layout does not yet
        // reflect them, or when the target card is not at the top edge; otherwise the child step
        // runs directly.
        if (rv.hasPendingAdapterUpdates() || !isTargetPositionVisible(rv, position)) {
            class ScrollToPositionListener(val rv: RecyclerView, val position: Int, val offset: Int, val notDoneBlock: Function0<Unit>) : Function0<Boolean> {

                /**
                 * Returns false only while adapter updates are still pending. A target found out
                 * of place is logged and returns true without running the block, and a target at
                 * the top hands over to scrollToPositionChild.
                 */
                override fun invoke(): Boolean {
                    val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9679)
                    if (!patchProxyResult.isSupported) {
                        if (rv.hasPendingAdapterUpdates()) {
                            CardLogger.logError("WikiGeneralRecyclerViewHelper", "scrollToPosition hasPendingAdapterUpdates in ScrollToPositionLayoutChangeListener")
                            return false
                        } else if (!isTargetPositionVisible(rv, position)) {
                            CardLogger.logError("WikiGeneralRecyclerViewHelper", "scrollToPosition stop at wrong position in ScrollToPositionLayoutChangeListener")
                            return true
                        } else {
                            return scrollToPositionChild(findRecyclerView(linearLayoutManager.findViewByPosition(position)), offset, rv, notDoneBlock)
                        }
                    } else {
                        return patchProxyResult.result as Boolean
                    }
                }
            }
            // The listener is attached before the scroll starts, so it is already in place for the
            // layout that the scroll triggers.
            scrollToPositionHandler.attach(rv, ScrollToPositionListener(rv, position, offset, block))
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
        else {
            scrollToPositionChild(findRecyclerView(linearLayoutManager.findViewByPosition(position)), offset, rv, block)
        }
    }

    /**
     * block runs at once when the list is already at its top with no pending updates; otherwise it
     * runs only after the listener sees position 0 at the top.
     */
    fun scrollToTop(rv: RecyclerView, block: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(rv, block), this, changeQuickRedirect, false, 9693).isSupported) {
            return
        }

        scrollTopHandler.detach()
        val linearLayoutManager = getLinearLayoutManager(rv) ?: return
        // canScrollVertically(-1) is true while content remains above, that is, while the list is
        // not at its top.
        if (rv.canScrollVertically(-1) || rv.hasPendingAdapterUpdates()) {
            class ScrollTopListener(val rv: RecyclerView) : Function0<Boolean> {
                override fun invoke(): Boolean {
                    val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9682)
                    if (!patchProxyResult.isSupported) {
                        if (rv.hasPendingAdapterUpdates()) {
                            CardLogger.logError("WikiGeneralRecyclerViewHelper", "scrollTop hasPendingAdapterUpdates in ScrollTopLayoutChangeListener")
                            return false
                        } else if (!isTargetPositionVisible(rv, 0)) {
                            CardLogger.logError("WikiGeneralRecyclerViewHelper", "scrollTop stop at wrong position in ScrollTopLayoutChangeListener")
                            return true
                        } else {
                            block.invoke()
                            return true
                        }
                    } else {
                        return patchProxyResult.result as Boolean
                    }
                }
            }
            scrollTopHandler.attach(rv, ScrollTopListener(rv))
            linearLayoutManager.scrollToPositionWithOffset(0, 0)
        }
        else {
            CardLogger.logDebug("WikiGeneralRecyclerViewHelper", "scrollTop no scroll")
            block.invoke()
        }
    }

    /**
     * Runs on scroll events and attaches the autoplay controller and mobShowController to rv every
     * time, skipping whichever one is null.
     */
    fun onScrolled(rv: RecyclerView) {
        if (PatchProxy.proxy(arrayOf(rv), this, changeQuickRedirect, false, 9696).isSupported) {
            return
        }
        autoPlayController?.attachRecyclerView(rv)
        mobShowController?.attach(rv)
    }

    private fun getLinearLayoutManager(rv: RecyclerView): LinearLayoutManager? {
        val patchProxyResult = PatchProxy.proxy(arrayOf(rv), this, changeQuickRedirect, false, 9687)
        if (!patchProxyResult.isSupported) {
            // The as? cast gives null for any other layout manager or when there is none.
            return rv.layoutManager as? LinearLayoutManager
        } else {
            return patchProxyResult.result as LinearLayoutManager?
        }
    }

    private fun findRecyclerView(view: View?): RecyclerView? {
        return null
    }

    /**
     * top selects the axis: true checks the vertical outer list and false checks the horizontal
     * child list. When the list cannot scroll further forward, the target counts as visible if it
     * is among the completely visible children. Otherwise it must sit exactly at the leading edge,
     * with top == 0 vertically or left == dpToPx(16) horizontally. For example, a card whose top
     * is 12 px, in a list that can still scroll down, gives false.
     */
    private fun isTargetPositionVisible(rv: RecyclerView, targetPosition: Int, top: Boolean = true): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(rv, Integer.valueOf(targetPosition), (if (top) 1 else 0).toByte()), this, changeQuickRedirect, false, 9692)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        } else {
            return rv.layoutManager?.let {
                if (it is LinearLayoutManager) {
                    // A target with no attached view is never reported visible.
                    val findViewByPosition = it.findViewByPosition(targetPosition)
                    if (findViewByPosition != null) {
                        Logger.d("WikiGeneralRecyclerViewHelper", "top: " +findViewByPosition.top + "; left: " + findViewByPosition.left)
                        // At the end of the list the target cannot reach the start edge, so check that it is fully visible instead
                        if (if (top) !rv.canScrollVertically(1) else !rv.canScrollHorizontally(1)) {
                            // Children are matched to the target through the viewAdapterPosition
                            // in their layout params.
                            for ((i, v) in rv.getCompleteVisibleChildList().withIndex()) {
                                if ((v.layoutParams as? RecyclerView.LayoutParams)?.viewAdapterPosition == targetPosition) {
                                    return true
                                }
                            }
                            return false
                        } else if ((if (top) findViewByPosition.top == 0 else findViewByPosition.left == DensityUtils.dpToPx(16))) {
                            return true
                        }
                    }
                }
                false
            } ?: false
        }
    }

    /**
     * Once the body runs, it returns true whether the block ran at once or a listener was
     * attached. A null rv means there is no child list, so blockHandler runs directly.
     */
    private fun scrollToPositionChild(rv: RecyclerView?, targetPosition: Int, scrollView: RecyclerView, blockHandler: () -> Unit) : Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(rv, Integer.valueOf(targetPosition), scrollView, blockHandler), this, changeQuickRedirect, false, 9688)
        if (!patchProxyResult.isSupported) {
            val recyclerView = rv;
            if (recyclerView == null) {
                blockHandler.invoke()
            }
            else if (recyclerView.hasPendingAdapterUpdates() || !isTargetPositionVisible(recyclerView, targetPosition, false)) {
                class ChildScrollToPositionListener(val rv : RecyclerView, val position : Int, val scrollView: RecyclerView, val notDoneBlock : () -> Unit) : Function0<Boolean> {
                    /**
                     * Works like the outer listener: it returns false while updates are pending
                     * and true otherwise, and notDoneBlock runs only when the target is in place.
                     */
                    override fun invoke(): Boolean {
                        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9678)
                        if (!patchProxyResult.isSupported) {
                            if (rv.hasPendingAdapterUpdates()) {
                                CardLogger.logError("WikiGeneralRecyclerViewHelper", "scrollToPosition hasPendingAdapterUpdates in ChildScrollToPositionLayoutChangeListener")
                                return false
                            } else if (!isTargetPositionVisible(rv, position, false)) {
                                CardLogger.logError("WikiGeneralRecyclerViewHelper", "scrollToPosition stop at wrong position in ChildScrollToPositionLayoutChangeListener")
                                return true
                            } else {
                                notDoneBlock.invoke()
                                return true
                            }
                        } else {
                            return patchProxyResult.result as Boolean
                        }
                    }
                }

                subListScrollHandler.attach(recyclerView, ChildScrollToPositionListener(recyclerView, targetPosition, scrollView, blockHandler))

                // Scrolls the child list with offset 0; if the child has no LinearLayoutManager,
                // the listener stays attached but no scroll is started.
                getLinearLayoutManager(recyclerView)?.scrollToPositionWithOffset(targetPosition, 0)
            }
            else {
                blockHandler.invoke()
            }
            return true
        } else {
            return patchProxyResult.result as Boolean
        }
    }
}
