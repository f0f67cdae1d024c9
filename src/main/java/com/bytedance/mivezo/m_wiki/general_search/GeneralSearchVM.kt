/*
 * Runs a paged general search and exposes its state to the UI as live values. search() stores the
 * parameters and calls refresh(), and loadMore() fetches the next page; each one picks its
 * callback object and then calls requestSearch(). That callback's isEnabled() acts as a gate and
 * also resets state before the request body is built. The callbacks write integer state codes into
 * requestState and loadMoreState, and updateState() keeps the cursor, hasMore and the search ids
 * for the next request. The tracker reads this state when refresh-completion events are reported.
 */
package com.bytedance.mivezo.m_wiki.general_search

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.general.GeneralCard
import com.bytedance.mivezo.basemodel.general_search.GeneralSearchResponseData
import com.bytedance.mivezo.basemodel.general_search.GeneralSearchResponseWrapper
import com.bytedance.mivezo.generalcard.convert.CardConverterHolder
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.model.AdapterNotifyModel
import com.bytedance.ultraman.generalcard.request.RequestCallback
import com.bytedance.mivezo.generalcard.request.createObservableDefault
import com.bytedance.mivezo.i_profile.ProfileServiceProxy
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.i_wiki.getKeyword
import com.bytedance.mivezo.m_wiki.api.RequestSearchGeneralListBody
import com.bytedance.mivezo.m_wiki.api.WikiApiProvider
import com.bytedance.ultraman.m_wiki.general_search.card.configMobSearchAttachedInfo
import com.bytedance.ultraman.m_wiki.general_search.card.configMobSearchRank
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.uikits.utils.NetworkToastChecker
import com.bytedance.ultraman.utils.LiveValue
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.ultraman.utils.track.UpdatableTrackNode
import com.bytedance.mivezo.utils.track.addThreadModel
import com.bytedance.ultraman.utils.track.core.DurationTracker
import com.bytedance.mivezo.utils.track.getThreadModel
import com.bytedance.mivezo.utils.track.initThreadModels
import io.reactivex.disposables.Disposable

class GeneralSearchVM : ViewModel() {

    companion object {

        /**
         * Runs on every call, so the tracker's parent is always the latest fragment, or null when
         * that fragment is not a TrackNode.
         */
        fun get(fragment: Fragment): GeneralSearchVM {
            val vm = ViewModelProvider(fragment).get(GeneralSearchVM::class.java)
            vm.tracker.setParentTrackNode(fragment as? TrackNode)
            return vm
        }

    }

    /**
     * The update block reads the view model's current success state, page count, rank and search
     * id, so reported values reflect the moment of reporting.
     */
    val tracker = UpdatableTrackNode().update {
        putIfNull("is_success", isSearchSucceeded())
        putIfNull("search_count", pageCount)
        val wikiParam = searchParams.value
        putIfNull("recommend_rank", wikiParam?.recommendRank)
        putIfNull("request_id", searchId)
        putIfNull("impr_id", searchId)
        putPbIfNull("impr_id", searchId)
    }.apply {
        // The DurationTracker added here is the one that refreshLoader.isEnabled() starts through
        // getThreadModel.
        initThreadModels()
        addThreadModel(DurationTracker("duration"))
    }

    val searchParams = LiveValue<WikiRequestParam>()

    val requestState = LiveValue<Int>()

    val loadMoreState = LiveValue<Int>()

    val refreshResult = LiveValue<List<Aweme>>()

    val loadMoreResult = LiveValue<List<Aweme>>()

    val hasMore = LiveValue<Boolean>()

    val cards = MutableLiveData<AdapterNotifyModel<CardItem>>()

    /**
     * Comes from the latest response and is sent back in the next request body; updateState()
     * resets it to empty when the response has none.
     */
    var searchId = ""
        private set

    /**
     * Keeps the previous search id: updateState() copies searchId here only when searchId is
     * non-empty.
     */
    var lastSearchId = ""
        private set

    private var loader: RequestCallback<GeneralSearchResponseWrapper>? = null

    /**
     * The offset sent with each request; updateState() sets it to 0 when a response has no data.
     */
    private var cursor: Int = 0

    /**
     * Increased once per refresh and reported as search_count; only resetPageCount() lowers it.
     */
    var pageCount : Int = 0
        private set

    /**
     * Returns the list held by the current cards model, so adding to it changes that model's list;
     * it gives a fresh empty list when no model has been posted yet.
     */
    val items: MutableList<CardItem>
        get() {
            return cards.value?.dataList ?: mutableListOf()
        }

    private val searchWord: String?
        get() = searchParams.value?.wikiId

    val searchQuery: String?
        get() = searchParams.value?.getKeyword()

    private var disposable: Disposable? = null

    private val cardFactory by lazyValue {
        CardConverterHolder().apply {
            setConverter(CardItemFactory())
        }
    }

    fun resetPageCount () {
        pageCount = 0
    }

    /**
     * No cursor reset is needed here: refreshLoader.isEnabled() calls updateState() with null,
     * which makes the request use cursor 0 and an empty searchId.
     */
    fun refresh() {
        pageCount++
        loader = refreshLoader
        requestSearch()
    }

    override fun onCleared() {
        super.onCleared()
        dispose()
    }

    /**
     * Reuses the cursor and searchId left by the previous response to request the following page.
     */
    fun loadMore() {
        loader = loadMoreLoader
        requestSearch()
    }

    /**
     * 是否搜索成功，这里需要注意，
     * 【无更多】实际上表示的搜索成功的搜索完毕
     */
    private fun isSearchSucceeded() : Boolean {
        // Code -1, an empty result or end of results, also counts as success, as the comment above
        // notes.
        val succeedState = 0
        val endState = -1
        return requestState.value == succeedState || requestState.value == endState
    }

    /**
     * 对百科卡片的感知应该基于卡片的构造逻辑。
     * 如果卡片构造发生修改，这里应该进行对应的修改。
     */
    private fun hasNoWikiItems(): Boolean {
        // Returning false while a request is pending or has failed means the empty-result events
        // in onCompleteOfRefreshLoader fire only after a successful search.
        if (!isSearchSucceeded()) {
            return false
        }
        return items.find {
            it.viewType == 5
        } == null
    }

    private fun hasNoTypeThreeItems(): Boolean {
        if (!isSearchSucceeded()) {
            return false
        }
        return items.find {
            it.viewType == 3
        } == null
    }

    /**
     * 请求执行完毕回调处理
     */
    private fun onCompleteOfRefreshLoader() {
        // If state is -1 and the posted list is empty, all three extra events fire, because none
        // of the searched view types is present.
        SearchTrackReporter.sendSearch(tracker)
        if (hasNoWikiItems()) {
            SearchTrackReporter.sendSearchWikiEmpty(tracker)
        }
        if (isEmptyState()) {
            SearchTrackReporter.sendSearchAllEmpty(tracker)
        }
        if (hasNoTypeThreeItems()) {
            SearchTrackReporter.sendSearchVideoEmpty(tracker)
        }
    }

    /**
     * 是否纯空态
     */
    private fun isEmptyState() = requestState.value == -1

    private val refreshLoader = object : RequestCallback<GeneralSearchResponseWrapper> {
        override fun onComplete() = onCompleteOfRefreshLoader()

        // Refuses only while a refresh is in flight (state 1). Otherwise it cancels the shared
        // request, clears the paging state, marks the refresh as in flight and starts the duration
        // timer, all before requestSearch builds the body.
        override fun isEnabled(): Boolean {
            return requestState.value.let {
                if (it != 1) {
                    dispose()
                    updateState()
                    requestState.value = 1
                    tracker.getThreadModel(DurationTracker::class.java)?.start()
                    return true
                } else {
                    return false
                }
            }
        }

        override fun onFailure(throwable: Throwable) {
            requestState.value = -2
        }

        override fun onSuccess(value: GeneralSearchResponseWrapper?) {
            value ?: return
            updateState(value.data)
            // Replaces the whole list; no previous items are kept.
            cards.value = AdapterNotifyModel<CardItem>(0, buildCards(value))
            refreshResult.value = extractAwemes(value)
        }

        override fun onData(value: GeneralSearchResponseWrapper?) {
            value ?: return
            // A non-zero status gives -2, a null or empty card list gives -1, and anything else
            // gives 0.
            requestState.value = when {
                value.statusCode != 0 -> -2
                value.data?.cardList.isNullOrEmpty() -> -1
                else -> 0
            }
            // When hasMore is not true, load-more is marked finished (-1) as well.
            if (hasMore.value != true) {
                loadMoreState.value = -1
            }
        }
    }

    private val loadMoreLoader = object : RequestCallback<GeneralSearchResponseWrapper> {
        // Blocks while a load-more is in flight. When the network is down it sets -2, and when
        // hasMore is null it returns false without changing state. The dispose() call also cancels
        // any running refresh, because both loaders share one disposable.
        override fun isEnabled(): Boolean {
            return loadMoreState.value.let {
                if (it != 1) {
                    dispose()
                    if (NetworkToastChecker.checkNetworkAvailable() != true) {
                        loadMoreState.value = -2
                        return false
                    }
                    val hasMoreValue = hasMore.value
                    if (hasMoreValue == true) {
                        loadMoreState.value = 1
                    }
                    if (hasMoreValue == false) {
                        loadMoreState.value = -1
                    }
                    return hasMoreValue ?: false
                } else {
                    return false
                }
            }
        }

        override fun onFailure(throwable: Throwable) {
            loadMoreState.value = -2
        }

        override fun onSuccess(value: GeneralSearchResponseWrapper?) {
            value ?: return
            updateState(value.data)
            // buildCards makes exactly one item per card, so insertCount matches the number of
            // items appended.
            val cardList = value.data?.cardList ?: emptyList<GeneralCard>()

            val beforeCount = items.size
            val insertCount = cardList.size

            val wholeList = items.apply {
                addAll(buildCards(value))
            }

            // Example: with 10 existing items and 10 new cards, this posts the full list of 20
            // with beforeCount 10 and insertCount 10.
            cards.value = AdapterNotifyModel<CardItem>(
                    5,
                    wholeList,
                    beforeCount,
                    insertCount)

            loadMoreResult.value = extractAwemes(value)
        }

        override fun onData(value: GeneralSearchResponseWrapper?) {
            value ?: return
            // An empty page sets hasMore to false, so the next isEnabled() returns false and the
            // state stays -1.
            loadMoreState.value = when {
                value.statusCode != 0 -> -2
                value.data?.cardList.isNullOrEmpty() -> {
                    hasMore.value = false
                    -1
                }
                else -> 0
            }
        }
    }

    init {
        // Applies search ranks again to the full list each time a new model is posted.
        cards.observeForever(Observer { it.dataList.configMobSearchRank() })
    }

    private fun dispose() {
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    private fun requestSearch() {
        // Without a keyword or wikiId it returns before the gate, so no state changes.
        val query = this.searchQuery ?: return
        val wiki = this.searchWord ?: return
        val searchLoader = this.loader
        // A null loader does not equal false, so the request still goes ahead without a gate.
        if (searchLoader?.isEnabled() == false) {
            return
        }
        // The page size is 10, and the age type is read from the profile service at request time.
        val body = RequestSearchGeneralListBody(
                query,
                cursor,
                10,
                searchId,
                ProfileServiceProxy.getAgeType(),
                wiki
        )
        val result = WikiApiProvider.getWikiApi().requestSearchGeneralList(body)
        val disposable = createObservableDefault(result, searchLoader)
        // Kept so that the next gate call or onCleared() can cancel this request.
        this.disposable = disposable
    }

    private fun buildCards(response: GeneralSearchResponseWrapper): MutableList<CardItem> {
        val list = mutableListOf<CardItem>()
        // Before conversion, each card is given the response's logPb, its request id and its
        // attached search info.
        response.data?.cardList?.forEach {
            it.logPb = response.logPb
            it.configRequestIdInner()
            it.configMobSearchAttachedInfo()
            list.add(cardFactory.createItem(it))
        }
        return list
    }

    private fun extractAwemes(response: GeneralSearchResponseWrapper): List<Aweme> {
        // Collects awemeInfo only from video cards and skips cards without either; a missing card
        // list gives an empty list.
        return response.data?.cardList?.run {
            mutableListOf<Aweme>().also { awemes ->
                forEach {
                    val card = it.videoCard ?: return@forEach
                    card.awemeInfo?.let {
                        awemes.add(it)
                    }
                }
            }.toMutableList()
        } ?: mutableListOf()
    }

    private fun updateState(data: GeneralSearchResponseData? = null) {
        // Example: data with cursor 20, hasMore 1 and searchId "b", after searchId "a", gives
        // cursor 20, hasMore true, lastSearchId "a" and searchId "b". Null data gives cursor 0,
        // hasMore false and an empty searchId.
        cursor = data?.cursor ?: 0
        hasMore.value = (data != null && data.hasMore == 1)
        lastSearchId = if (searchId.isNotEmpty()) searchId else lastSearchId
        searchId = data?.searchId ?: ""
    }

    //搜索特定关键词
    fun search(params: WikiRequestParam) {
        // Parameters equal to the current ones are ignored, so repeating the same search neither
        // refreshes nor increases pageCount.
        if (params == searchParams.value) {
            return
        }
        searchParams.value = params
        refresh()
    }
}
