/*
 * Turns each page of the explore general list response into the cards the screen shows, adding
 * divider cards between dates and keeping only the card types it handles. createRequest fetches a
 * page for the current cursor. applyResponse rewrites that page's card list in place, calling
 * buildDateDividers before each type 101 card and reportCards after the loop. The fields nextRank,
 * lastDate, hasDateDivider and isFirstPage carry state from page to page and are reset only when a
 * cursor 0 response arrives, so dividers and ranks rely on pages being applied in order. Each
 * method first asks PatchProxy and returns the proxy's result instead when that result is
 * supported.
 */
package com.bytedance.mivezo.explore.impl.ui.viewmodel

import io.reactivex.Observable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.general.GeneralCard
import com.bytedance.mivezo.basemodel.general.card.CardDivide
import com.bytedance.mivezo.basemodel.general.card.KnowledgeAlbumCard
import com.bytedance.mivezo.basemodel.general.card.SelectionKnowledgeCardDivide
import com.bytedance.mivezo.explore.api.ExploreApi
import com.bytedance.mivezo.explore.cache.ExploreIdCache
import com.bytedance.mivezo.explore.impl.utils.CardItemFactory
import com.bytedance.mivezo.explore.impl.utils.ExploreCacheManager
import com.bytedance.mivezo.generalcard.BaseCardListViewModel
import com.bytedance.mivezo.generalcard.convert.CardConverterHolder
import com.bytedance.mivezo.generalcard.model.BaseCardListResponse
import com.bytedance.mivezo.i_album_feed.interfaces.AlbumKnowledgeServiceProxy
import com.bytedance.ultraman.utils.DateUtils

class ExploreListViewModel : BaseCardListViewModel<BaseCardListResponse>() {
    companion object Factory {
        @JvmField
        var changeQuickRedirect4: ChangeQuickRedirect? = null

        /**
         * Builds a new CardConverterHolder whose converter is a CardItemFactory; createCardFactory
         * delegates here.
         */
        fun createCardConverter(): CardConverterHolder {
            val result = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect4, false, 4198)
            if (result.isSupported) {
                return result.result as CardConverterHolder
            }

            val cardConverterHolder = CardConverterHolder()
            val cardSyntheticProcessor = CardItemFactory()
            cardConverterHolder.setConverter(cardSyntheticProcessor)
            return cardConverterHolder
        }
    }

    /**
     * Increments for every 101 card across pages and is reset to 1 at cursor 0.
     */
    private var nextRank = 1
    /**
     * Set once the single type 102 card has been emitted, so later date changes add only a type
     * 103 divider.
     */
    private var hasDateDivider = false
    /**
     * True while the response being applied is for cursor 0; it gates the type 104 header, the
     * type 100 cards and the preloads.
     */
    private var isFirstPage = true
    /**
     * Date part of the last type 101 card's showTimestamp; empty means no such card has been seen
     * since the last cursor 0 reset.
     */
    private var lastDate: String = ""
    override fun createCardFactory(): CardConverterHolder {
        val result = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect4, false, 4203)
        if (result.isSupported) {
            return result.result as CardConverterHolder
        }


        return Factory.createCardConverter()
    }

    /**
     * Requests the page at the inherited cursor; the response is later handed to applyResponse.
     */
    override fun createRequest(): Observable<BaseCardListResponse> {
        val result = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect4, false, 4200)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as Observable<BaseCardListResponse>
        }

        return ExploreApi.createApi().requestExploreGeneralList(ExploreApi.ExploreGeneralListRequest(cursor = cursor))
    }

    /**
     * Returns the divider cards to place before an album card by comparing its date with lastDate,
     * which the caller updates only afterwards. Example on the first page with dates d1, d1, d2,
     * d3: the first card gets [104], the second gets nothing, the third gets [102, 103 with d2's
     * year, month and day], and the fourth gets [103].
     */
    private fun buildDateDividers(card: KnowledgeAlbumCard?): List<GeneralCard> {
        val result = PatchProxy.proxy(arrayOf(card), this, changeQuickRedirect4, false, 4201)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as List<GeneralCard>
        }
        val list = mutableListOf<GeneralCard>()
        val showTimestamp: Long? = card?.showTimestamp
        val date = DateUtils.getDatePart(card?.showTimestamp.toString())

        if (lastDate != date) {
            if (lastDate != "" && !hasDateDivider) {
                list += GeneralCard(
                    cardType = 102
                )
                hasDateDivider = true
            }

            if (lastDate != "") {
                list += GeneralCard(
                    cardType = 103,
                    cardDivide = CardDivide(
                        DateUtils.getYearPart(showTimestamp.toString()),
                        DateUtils.getMonthPart(showTimestamp.toString()),
                        DateUtils.getDayPart(showTimestamp.toString())
                    )
                )
            }

            // Only the first album card after a cursor 0 reset can get the type 104 header,
            // because lastDate is already set on later pages.
            if (lastDate == "" && isFirstPage) {
                list += GeneralCard(
                    cardType = 104,
                    selectionKnowledgeCardDivide = SelectionKnowledgeCardDivide(
                        DateUtils.getYearPart(showTimestamp.toString()),
                        DateUtils.getMonthPart(showTimestamp.toString()),
                        DateUtils.getDayPart(showTimestamp.toString())
                    )
                )
            }

        }
        return list
    }

    /**
     * Saves the rebuilt list through ExploreCacheManager only for cursor 0.
     */
    private fun reportCards(cardList: List<GeneralCard>, cursor: Int) {
        if (PatchProxy.proxy(arrayOf(cardList, cursor), this, changeQuickRedirect4, false, 4199).isSupported) {
            return
        }

        if (cursor == 0) {
            ExploreCacheManager.saveCards(cardList)
        }
    }

    /**
     * Rebuilds the page. Type 101 cards are kept with their dividers, a rank and a loaded id. Type
     * 100 cards are kept only on the first page. Any other type is dropped.
     */
    override fun applyResponse(response: BaseCardListResponse, cursor: Int) {
        if (PatchProxy.proxy(arrayOf(response, cursor), this, changeQuickRedirect4, false, 4202).isSupported) {
            return
        }
        // A cursor 0 response starts over: cached ids and all divider and rank state are cleared
        // before the loop reads them.
        isFirstPage = cursor == 0
        if (isFirstPage) {
            ExploreIdCache.clearLoaded()
            ExploreIdCache.clearPending()
            lastDate = ""
            hasDateDivider = false
            nextRank = 1
        }
        val cardList = mutableListOf<GeneralCard>()
        response.cardList?.forEachIndexed { index, card ->
            when (card.cardType) {
                101 -> {
                    cardList += buildDateDividers(card.knowledgeAlbumCard)
                    card.knowledgeAlbumCard?.rank = nextRank
                    nextRank++
                    ExploreIdCache.addLoaded(card.knowledgeAlbumCard?.albumId)
                    cardList += card
                    // Recorded after the dividers are built, so the next card compares its date
                    // against this one.
                    val showTimestamp: Long? = card.knowledgeAlbumCard?.showTimestamp
                    lastDate = DateUtils.getDatePart(showTimestamp.toString())
                }
                100 -> {
                    //the first page vajra only
                    if (isFirstPage) {
                        cardList += card
                        // Each category id in the first-page card is queued as pending in
                        // ExploreIdCache.
                        card.vajraCard?.vajraList?.forEach {
                            ExploreIdCache.addPending(it.categoryInfo?.categoryId)
                        }
                    }
                }
            }
        }

        // The response's own list is replaced in place, so anything holding the response sees the
        // rebuilt cards.
        response.cardList?.clear()
        response.cardList?.addAll(cardList)
        reportCards(cardList, cursor)

        // Album ids from the rebuilt list, with nulls skipped, go into a preload group with an
        // empty second list. On the first page, the first album's data is also preloaded.
        response.cardList?.mapNotNull {
            it.knowledgeAlbumCard?.albumId
        }?.let {
            AlbumKnowledgeServiceProxy.createAlbumPreloadGroup(it.toMutableList(), mutableListOf())

            if (isFirstPage) {
                it.firstOrNull()?.let { albumId ->
                    AlbumKnowledgeServiceProxy.preloadAlbumData(albumId)
                }
            }
        }

        // Later pages stop here; only the first page preloads video covers, for up to its first
        // three albums.
        if (!isFirstPage) {
            return
        }

        response.cardList?.mapNotNull {
            it.knowledgeAlbumCard?.albumId
        }?.take(3)
            ?.let {
                AlbumKnowledgeServiceProxy.tryPreloadAlbumVideoCoverInHomepage(it.toMutableList())
            }
    }
}
