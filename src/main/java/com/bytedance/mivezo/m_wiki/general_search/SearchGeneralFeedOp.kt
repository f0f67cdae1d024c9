/*
 * Connects the general search result list to the detail video feed. When a video in a card is
 * tapped, openDetailFeed flattens the cards into a deduplicated aweme list, hands it and the
 * search paging state to the feed view model, leaves a shared-state snapshot in FeedStateCache and
 * routes to the detail page. Cards loaded later are appended to that list through LiveData
 * observers registered in bindObservers. When the page is shown again, onPageVisibleChange tries
 * to scroll back to the video from the snapshot, and otherwise resumes or pauses autoplay. View
 * models are created lazily from the host fragment or activity and are null when there is none;
 * bindObservers must run for loading, appending and cleanup to happen.
 */
package com.bytedance.mivezo.m_wiki.general_search

import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.helper.FeedCardCache
import com.bytedance.mivezo.common_feed.quick.viewmodel.FeedStateCache
import com.bytedance.mivezo.common_feed.quick.viewmodel.TeenBaseFeedFragmentVM
import com.bytedance.mivezo.common_feed.quick.viewmodel.TeenSharedVideoStateVM
import com.bytedance.mivezo.common_feed.state.TeenSharedVideoState
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.generalcard.CardLogger
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.ultraman.generalcard.mob.mobShowController
import com.bytedance.mivezo.generalcard.model.AdapterNotifyModel
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.mivezo.i_detail_feed.DetailFeedServiceProxy
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.general_search.auto_play.getAutoPlayController
import com.bytedance.ultraman.m_wiki.general_search.card.WikiRecyclerViewHelper
import com.bytedance.ultraman.m_wiki.general_search.card.getAllAwemeForBuildFeed
import com.bytedance.ultraman.m_wiki.general_search.card.getAllAwemeForPositionFind
import com.bytedance.ultraman.m_wiki.general_search.card.getFirstAwemeForBuildFeed
import com.bytedance.mivezo.m_wiki.general_search.player.GeneralSearchPlayTracker
import com.bytedance.mivezo.m_wiki.general_search.player.getPlayerMobHelper
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.m_wiki.viewmodel.WikiSearchVM
import com.bytedance.mivezo.uikits.utils.NetworkToastChecker
import com.bytedance.mivezo.utils.SimpleLifecycleObserver
import com.bytedance.ultraman.utils.lazyValue
import androidx.recyclerview.widget.RecyclerView

/**
 * Its only mutable field is pendingPath; all list data is read from the view models at call time.
 */
class SearchGeneralFeedOp constructor(
    private val viewHolderContext: ViewHolderContext,
    private val generalFeedRecyclerViewHelper: WikiRecyclerViewHelper
) {


    private val playerLazy: Lazy<GeneralSearchPlayTracker?> = lazyValue {
        viewHolderContext.getPlayerMobHelper()
    }
    private val searchVMLazy = lazyValue { createSearchVM() }
    /**
     * Scoped to the activity rather than the fragment, so the suggestion-word flag read in
     * onPageVisibleChange comes from the activity's shared WikiSearchVM; the lazy has no
     * synchronization, so first access must come from one thread.
     */
    private val wikiSearchVMLazy = lazy(LazyThreadSafetyMode.NONE) { createWikiSearchVM() }
    private val teenFeedVMLazy = lazyValue { getTeenFeedBaseVM() }
    private val playControlVMLazy = lazyValue { getPlayerControlVM() }
    private val sharedStateVMLazy = lazyValue { createSharedStateVM() }
    /**
     * Any value emitted by the feed view model's refreshing flag, true or false, asks the search
     * view model to load more results.
     */
    private val visibilityObserverLazy = lazyValue {
        Observer<Boolean> {
            searchVM?.loadMore()
        }
    }

    /**
     * Forwards card list notifications so newly loaded cards can extend the detail feed list.
     */
    private val cardListObserverLazy = lazyValue {
        Observer<AdapterNotifyModel<CardItem>> {
            appendCards(it)
        }
    }

    private val positionObserverLazy = lazyValue {
        Observer<Int> {
            setCurrentPosition(it)
        }
    }

    /**
     * Removes the observeForever registrations made in bindObservers when the fragment is
     * destroyed; forever observers are not bound to a lifecycle, so without this they would keep
     * this object alive.
     */
    private val lifecycleObserverLazy = lazyValue {
        object : SimpleLifecycleObserver {
            override fun onDestroy() {
                super.onDestroy()
                teenFeedVM?.refreshing?.removeObserver(visibilityObserver)
                searchVM?.run {
                    cards.removeObserver(cardListObserver)
                    loadMoreState.liveData.removeObserver(positionObserver)
                }
            }
        }
    }

    private val player: GeneralSearchPlayTracker? by playerLazy

    private val searchVM: GeneralSearchVM? by searchVMLazy

    private val wikiSearchVM: WikiSearchVM? by wikiSearchVMLazy

    private val teenFeedVM: TeenBaseFeedFragmentVM? by teenFeedVMLazy

    private val playControlVM: TeenFeedPlayControlViewModel? by playControlVMLazy

    private val sharedStateVM: TeenSharedVideoStateVM? by sharedStateVMLazy

    private val visibilityObserver: Observer<Boolean> by visibilityObserverLazy

    private val cardListObserver: Observer<AdapterNotifyModel<CardItem>> by cardListObserverLazy

    private val positionObserver: Observer<Int> by positionObserverLazy

    private val lifecycleObserver: SimpleLifecycleObserver by lifecycleObserverLazy

    /**
     * Set to DETAIL_ROUTE_PATH just before routing and cleared by the next
     * invokeUnlessDetailPending call, so only the first pause after opening the detail page
     * becomes a reset.
     */
    private var pendingPath = ""

    /**
     * Location of an aweme in the search list: cardPosition is the card index and subPosition the
     * index inside a multi-item card; findAwemePosition uses -1 for not found or not applicable.
     */
    internal class AwemePosition(
        val aweme: Aweme,
        val cardPosition: Int,
        val subPosition: Int
    ) {
        val cardPositionRaw: Int
            get() = cardPosition

        override fun equals(other: Any?): Boolean {
            return if (this === other) true
            else (other is AwemePosition && aweme == other.aweme && cardPosition == other.cardPosition && subPosition == other.subPosition)
        }

        /**
         * Combines all three fields in the same way equals compares them, so equal positions hash
         * alike.
         */
        override fun hashCode(): Int {
            var result: Int = aweme.hashCode()
            result = 31 * result + cardPosition
            result = 31 * result + subPosition
            return result
        }

        override fun toString(): String {
            return "AwemePosition(aweme=$aweme, cardPosition=$cardPosition, subPosition=$subPosition)"
        }
    }

    fun openDetailFeed(
        view: View?,
        aweme: Aweme?,
        position: Int?
    ) {
        // Returns silently if any input is missing or the view has no context.
        if (view == null || aweme == null || position == null) return
        val context = view.context ?: return
        SearchTrackReporter.sendSearchVideoClick(view)
        // The click has already been reported, so it is logged even when the network check yields
        // null and no detail page opens.
        val resultAvailable = NetworkToastChecker.checkNetworkAvailable() ?: return
        // Stops when the tapped aweme is not found, by identity, in the card at position.
        if (!prepareDetailList(aweme, position)) return
        // The snapshot is left in FeedStateCache and taken back by restoreSharedState when this
        // page becomes visible again.
        FeedStateCache.shareInfo = prepareSharedState(view, aweme)
        // The reveal starts at the view's own top-left corner and spans its full width and height.
        val archiveBundle =
            ActivityOptionsCompat.makeClipRevealAnimation(
                view,
                0,
                0,
                view.width,
                view.height
            )
        pendingPath = DETAIL_ROUTE_PATH
        // Routing needs an aid; without one nothing opens, but the players below are still
        // released.
        aweme.aid?.let { aid ->
            DetailFeedServiceProxy.enterDetailFeed(
                context,
                aid,
                true,
                6,
                archiveBundle.toBundle(),
                view,
                searchVM?.searchId
            )
        }
        releasePlayers()
    }

    /**
     * Depends only on the card index, because scrollToPosition returns true in every case once it
     * is called.
     */
    private fun isScrollable(awemePosition: AwemePosition) =
        awemePosition.cardPositionRaw != -1 && scrollToPosition(awemePosition)

    /**
     * Positive values are dropped; only zero or negative load-more states are written to the
     * feed's pageSize.
     */
    private fun setCurrentPosition(pos: Int) {
        if (pos > 0) return
        teenFeedVM?.pageSize?.value = pos
    }

    /**
     * Looks up the results RecyclerView in the fragment's view and asks the helper to scroll to
     * the card and sub-item; the callback given to the helper then tries to autoplay that aweme.
     */
    private fun scrollToPosition(position: AwemePosition): Boolean {
        val aweme = position.aweme
        val cardPositionRaw = position.cardPositionRaw
        val subPosition = position.subPosition
        CardLogger.logDebug(
            TAG,
            "doToPosition scrollGeneralFeedListToPosition $position"
        )
        // Skipped when there is no fragment; the fragment's view is asserted non-null with !!.
        viewHolderContext.fragment?.let { it.view!!.findViewById<RecyclerView>(R.id.general_search_recyclerview) }
            ?.let {
                generalFeedRecyclerViewHelper.scrollToPosition(
                    it, cardPositionRaw, subPosition
                ) {
                    CardLogger.logDebug(
                        TAG,
                        "doToPosition scrollGeneralFeedListToPosition tryPlayVideo $position"
                    )
                    viewHolderContext.getAutoPlayController()?.tryPlayVideo(
                        aweme,
                        cardPositionRaw,
                        subPosition
                    )
                }
            }
        return true
    }

    /**
     * Scans cards in order and stops at the first match. Example: cards [single x, triple p q r]
     * and searching q gives cardPosition 1, subPosition 1; searching x gives 0 and -1.
     */
    private fun findAwemePosition(aweme: Aweme): AwemePosition {
        var cardIndex = -1
        var awemeIndex = -1
        val searchVM = this.searchVM
        val cardList = searchVM?.items
        if (searchVM != null && cardList != null) {
            for ((index, card) in cardList.withIndex()) {
                val list = card.getAllAwemeForPositionFind()
                val found = if (list != null) {
                    when (card.card.cardType) {
                        // cards of type 2 are matched by aid instead of by instance
                        2 -> {
                            // subPosition stays -1 here, since only the aid of the card's last
                            // aweme is compared.
                            list.last().aid == aweme.aid
                        }

                        else -> {
                            if (list.size == 1) {
                                // A single-item card matches only the very same instance;
                                // subPosition stays -1.
                                list.last() === aweme
                            } else {
                                // Kept as subPosition when found; a miss writes -1 before the next
                                // card is checked.
                                awemeIndex = list.indexOfFirst { l ->
                                    l === aweme
                                }
                                awemeIndex != -1
                            }
                        }
                    }
                } else {
                    false
                }
                if (found) {
                    cardIndex = index
                    break
                }
            }
        }
        // A cardPosition of -1 means no card held the aweme, which isScrollable rejects.
        return AwemePosition(aweme, cardIndex, awemeIndex)
    }

    /**
     * Builds the detail feed: every aweme of the tapped card, then the first aweme of each other
     * card, earlier cards in front in list order and later ones behind, skipping aids already
     * present. Example: c0 (first a), c1 (x, y, tapped), c2 (first b) with index 1 give [a, x, y,
     * b].
     */
    private fun prepareDetailList(
        aweme: Aweme,
        index: Int
    ): Boolean {
        val searchVM = this.searchVM ?: return false
        val detailFeedAwemeList = mutableListOf<Aweme>()
        val cardList = searchVM.items
        cardList.getOrNull(index)?.let { cardItem ->
            cardItem.getAllAwemeForBuildFeed()?.let {
                detailFeedAwemeList.addAll(it)
            }
        }
        // Matched by identity, not equality; if this very instance is not in the card, nothing is
        // built.
        val first = detailFeedAwemeList.firstOrNull { it === aweme } ?: return false
        // Seeded with the tapped card's aids, so another card whose first aweme repeats one of
        // them is left out.
        val awemeIds =
            detailFeedAwemeList.map { it.aid }.toMutableSet()
        // Walking backward and inserting at index 0 keeps the earlier cards in their list order.
        var ptr = index - 1
        while (ptr >= 0) {
            cardList.getOrNull(ptr)?.let { cardItem ->
                cardItem.getFirstAwemeForBuildFeed()?.let { aweme ->
                    if (awemeIds.add(aweme.aid)) {
                        detailFeedAwemeList.add(0, aweme)
                    }
                }
            }
            ptr--
        }
        ptr = index + 1
        val size = cardList.size
        while (ptr < size) {
            cardList.getOrNull(ptr)?.let { cardItem ->
                cardItem.getFirstAwemeForBuildFeed()?.let { aweme ->
                    if (awemeIds.add(aweme.aid)) {
                        detailFeedAwemeList.add(aweme)
                    }
                }
            }
            ptr++
        }
        if (detailFeedAwemeList.isEmpty()) return false
        for (i in detailFeedAwemeList) {
            if (i === first) {
                break
            }
        }
        // Copies the list and the search paging state into the feed view model; pageSize falls
        // back to 0 when loadMoreState has no value.
        teenFeedVM?.let {
            it.feedList.value = detailFeedAwemeList
            it.refreshList.value = searchVM.refreshResult?.value
            it.pageNumber.value = searchVM.requestState?.value
            it.pageSize.value = searchVM.loadMoreState?.value ?: 0
            it.hasMore.value = searchVM.hasMore?.value
        }
        // The detail page gets this view model through the cache; cards loaded later reach it
        // through appendCards.
        FeedStateCache.feedViewModel = teenFeedVM
        return true
    }

    /**
     * Runs from the fragment's visibility callback. Unless forceResume is set, a visible page with
     * request state 0 first tries to scroll back to the shared video and stops there on success;
     * otherwise autoplay resumes when playing is allowed or pauses, and that pause becomes a reset
     * right after the detail page was opened.
     */
    fun onPageVisibleChange(
        forceResume: Boolean = false
    ) {
        // Playing needs the fragment visible to the user, the activity's suggestion-word flag true
        // and the search request state 0.
        val canPlay =
            viewHolderContext.fragment?.isVisibleToUser == true && wikiSearchVM?.showSugWord?.value == true && searchVM?.requestState?.value == 0
        CardLogger.logDebug(TAG, "onPageVisibleChange: $canPlay")
        // Unlike canPlay this ignores the suggestion-word flag, so a restore can happen while
        // autoplay stays off.
        val detailFeedGeneralShown = viewHolderContext.fragment?.isVisibleToUser == true && searchVM?.requestState?.value == 0
        if (!forceResume && detailFeedGeneralShown) {
            player?.registerPlayerListener()
            // On success, playback is left to the scroll callback instead of the resume below.
            if (restoreSharedState()) return
        }
        if (canPlay) {
            viewHolderContext.getAutoPlayController()?.resume()
        } else {
            invokeUnlessDetailPending {
                viewHolderContext.getAutoPlayController()?.pause()
            }
        }
        // Show reporting follows the same condition as playback.
        viewHolderContext.mobShowController()?.setVisible(canPlay)
    }

    // When the detail page was just opened, autoplay is reset instead of running the block.
    private fun invokeUnlessDetailPending(block: () -> Unit) {
        when (pendingPath) {
            DETAIL_ROUTE_PATH -> {
                viewHolderContext.getAutoPlayController()?.reset()
            }
            else -> block.invoke()
        }
        // Cleared on every call, so the reset happens once per opening of the detail page.
        pendingPath = ""
    }

    /**
     * Resets the play tracker and detaches the quick action host from the play control view model.
     */
    private fun releasePlayers() {
        player?.reset()
        playControlVM?.quickActionController?.detachHost()
    }

    private fun restoreSharedState(): Boolean {
        // Moves the snapshot from FeedStateCache into the shared state view model; with no
        // snapshot the method returns false at once.
        sharedStateVM?.let { it.shareInfo = FeedStateCache.takeShareInfo() ?: return false }
        // The snapshot's video is tried first, then the aweme tapped before routing; the first one
        // found in the list is scrolled to.
        return viewHolderContext.fragment?.isVisibleToUser == true && (isSharedVideoScrollable() || isSharedAwemeScrollable())
    }

    /**
     * Remembers the tapped aweme and builds a snapshot from the quick action controller; returns
     * null when the play control view model or its controller is missing.
     */
    private fun prepareSharedState(
        view: View,
        aweme: Aweme
    ): TeenSharedVideoState? {
        sharedStateVM?.currentAweme = aweme
        return playControlVM?.quickActionController?.let {
            FeedCardCache.create(
                it, aweme
            )
        }?.let {
            // A snapshot whose source id differs from the tapped aid is kept, but as a copy with
            // the source id set to an empty string.
            if (it.getSourceId() == aweme.aid) return@let it
            return@let it.copy(sourceId = "")
        }
    }

    /**
     * Uses the aweme carried by the restored snapshot.
     */
    private fun isSharedVideoScrollable(): Boolean {
        return sharedStateVM?.shareInfo?.getAweme()?.let {
            isScrollable(
                findAwemePosition(
                    it
                )
            )
        } ?: false
    }

    /**
     * Falls back to the aweme stored by prepareSharedState at tap time.
     */
    private fun isSharedAwemeScrollable(): Boolean {
        return sharedStateVM?.currentAweme?.let {
            isScrollable(
                findAwemePosition(
                    it
                )
            )
        } ?: false
    }

    /**
     * Does nothing without a fragment; the forever observers added here are removed again by
     * lifecycleObserver on destroy.
     */
    fun bindObservers() {
        viewHolderContext.fragment?.let {
            it.lifecycle.addObserver(lifecycleObserver)
            it.addVisibilityCallback {
                onPageVisibleChange()
            }
            searchVM?.apply {
                cards.observeForever(cardListObserver)
                loadMoreState.liveData.observeForever(positionObserver)
            }
            teenFeedVM?.refreshing?.observeForever(visibilityObserver)
            player?.registerPlayerListener()
        }
    }

    /**
     * Extends the detail feed list when the search list reports notify type 5, using the notified
     * range: with position 10 and count 3, cards 10 to 12 each add their first aweme unless its
     * aid is already present. Nothing happens until prepareDetailList has filled a non-empty feed
     * list.
     */
    private fun appendCards(
        model: AdapterNotifyModel<CardItem>
    ) {
        val feedFragmentVM = teenFeedVM ?: return
        val feedList = feedFragmentVM.feedList.value?.toMutableList() ?: return
        val notifyType = model.notifyType
        if (notifyType == 5 && feedList.isNotEmpty()) {
            val pos = model.position ?: return
            val count = model.count ?: return
            val curList = feedList.map { it.aid }.toMutableSet()
            model.dataList.subList(pos, pos + count).forEach {
                it.getFirstAwemeForBuildFeed()?.let { aweme ->
                    if (curList.add(aweme.aid)) {
                        feedList.add(aweme)
                    }
                }
            }
            teenFeedVM?.apply {
                this.feedList.value = feedList
                // The search load-more result is passed along with the extended list.
                moreList.value = searchVM?.loadMoreResult?.value
            }
        }
    }

    /**
     * Returns null when there is no fragment or the provider throws.
     */
    private fun createSearchVM(): GeneralSearchVM? {
        val fragment = this.viewHolderContext.fragment
        return if (fragment != null) try {
            ViewModelProvider(fragment).get(GeneralSearchVM::class.java)
        } catch (t: Exception) {
            null
        } else null
    }

    /**
     * Unlike the fragment-scoped lookups, exceptions from the provider are not caught here.
     */
    private fun createWikiSearchVM(): WikiSearchVM? {
        val activity = viewHolderContext.fragment?.activity ?: return null
        return ViewModelProvider(activity).get(WikiSearchVM::class.java)
    }

    private fun getTeenFeedBaseVM(): TeenBaseFeedFragmentVM? {
        val fragment = viewHolderContext.fragment
        return if (fragment != null) try {
            ViewModelProvider(fragment).get(TeenBaseFeedFragmentVM::class.java)
        } catch (t: Exception) {
            null
        } else null
    }

    private fun getPlayerControlVM() =
        viewHolderContext.fragment?.let { TeenFeedPlayControlViewModel.obtain(it) }

    private fun createSharedStateVM() =
        TeenSharedVideoStateVM.fromFragment(viewHolderContext.fragment)

    companion object {
        private const val TAG = "TeenSearchGeneralFeedOp"
        // Used here only as a marker in pendingPath; it is not passed to the detail feed router.
        private const val DETAIL_ROUTE_PATH = "//teen/detail"
    }
}
