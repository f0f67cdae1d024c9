/*
 * Drives a paged card list: a subclass supplies the request, the card converter and how to apply
 * each response, and this class runs refresh and load-more through two RequestCallback objects.
 * useRefreshLoader or useLoadMoreLoader picks the current loader, then reloadPage asks it
 * isEnabled, resets the cursor on refresh and starts quickRequest with createRequest. The loaders'
 * callbacks copy cursor and hasMore from each response, turn its GeneralCard entries into CardItem
 * values through the card factory, and publish the list through cardListState with state codes in
 * refreshState and loadMoreState. Most methods first call PatchProxy.proxy and, when it reports
 * isSupported, return its result instead of running their body.
 */
package com.bytedance.mivezo.generalcard

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.general.GeneralCard
import com.bytedance.mivezo.generalcard.convert.CardConverterHolder
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.model.AdapterNotifyModel
import com.bytedance.mivezo.generalcard.model.BaseCardListResponse
import com.bytedance.ultraman.generalcard.request.RequestCallback
import com.bytedance.mivezo.generalcard.request.quickRequest
import com.bytedance.ultraman.utils.lazyValue
import com.ss.android.ugc.aweme.utils.EventBusHelper

abstract class BaseCardListViewModel<T : BaseCardListResponse> : ViewModel() {

    companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    abstract fun createCardFactory(): CardConverterHolder

    /**
     * Builds the request for one page; reloadPage calls it after the cursor has been set, so it
     * can read the current cursor.
     */
    abstract fun createRequest(): Observable<T>

    /**
     * Called from onSuccess after cursor and hasMore are synced, with state 0 for refresh and 1
     * for load-more, before the card list is rebuilt or extended.
     */
    abstract fun applyResponse(response: T, state: Int)

    /**
     * 是否还有下一页
     */
    var hasMore: Boolean = false
        /**
         * Each change is also posted to hasMoreLiveData, so observers get it asynchronously;
         * syncRequestParam and the load-more onData are the only writers.
         */
        private set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>((if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, 4382).isSupported) return
            field = value
            hasMoreLiveData.postValue(value)
        }

    /**
     * Copied from the last response, or 0 when there is none; reloadPage zeroes it before a
     * refresh so createRequest sees 0.
     */
    var cursor: Int = 0
        private set

    private var lastRequestTime: Long = 0L

    /**
     * Holds the subscription from the latest quickRequest, the one cancelDisposable disposes.
     */
    private var disposable: Disposable? = null

    private var currentLoader: RequestCallback<T>? = null

    private val cardFactory by lazyValue(CardFactoryProvider())

    /**
     * Defers to the subclass's createCardFactory; it is passed to lazyValue as the initializer of
     * cardFactory.
     */
    private inner class CardFactoryProvider : () -> CardConverterHolder {
        override fun invoke(): CardConverterHolder {
            val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4367)
            if (result.isSupported) {
                return result.result as CardConverterHolder
            }
            return createCardFactory()
        }
    }

    val refreshState = MutableLiveData<Int>()
    val loadMoreState = MutableLiveData<Int>()
    val loadMoreStateView: LiveData<Int> = loadMoreState
    private val hasMoreLiveData = MutableLiveData<Boolean>()
    val cardListState = MutableLiveData<AdapterNotifyModel<CardItem>>()
    /**
     * Reads the list inside the latest cardListState value; with no value yet it returns a new
     * empty list on each call, so items added to that list are not kept.
     */
    val cardList: MutableList<CardItem>
        get() {
            val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4393)
            if (result.isSupported) {
                return result.result as MutableList<CardItem>
            }
            return cardListState.value?.dataList ?: mutableListOf()
        }

    /**
     * Makes the refresh loader current and starts a request if its isEnabled allows one.
     */
    fun useRefreshLoader() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4385).isSupported) return
        currentLoader = refreshLoader
        reloadPage()
    }

    fun useLoadMoreLoader() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4387).isSupported) return
        currentLoader = loadMoreLoader
        reloadPage()
    }

    /**
     * Refresh path: isEnabled sets refreshState to 1 and resets paging, onData posts 0 or -1 by
     * whether cards came back, onSuccess replaces the whole list, and onFailure posts -2.
     */
    private val refreshLoader = object : RequestCallback<T> {

        override fun getState(): Int = 0

        override fun createObservable(): Observable<T>? {
            val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4378)
            if (result.isSupported) {
                return result.result as Observable<T>?
            }
            return super.createObservable()
        }

        override fun onStart() {
            if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4377).isSupported) return
            super.onStart()
        }

        override fun onComplete() {}

        override fun isEnabled(): Boolean {
            val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4380)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // The timestamp is taken on every call, even when the refresh is then refused.
            lastRequestTime = SystemClock.elapsedRealtime()
            // A refresh already at 1 is refused, while a load-more at 1 is cancelled so the
            // refresh can start.
            if (refreshState.value == 1) return false
            if (loadMoreState.value == 1) cancelDisposable()

            refreshState.value = 1
            // With no response this sets cursor to 0 and hasMore to false before the request
            // starts.
            syncRequestParam()
            return true
        }

        override fun onFailure(err: Throwable) {
            if (PatchProxy.proxy(arrayOf<Any?>(err), this, changeQuickRedirect, false, 4375).isSupported) return
            refreshState.postValue(-2)
            CardLogger.logError("BaseCardListViewModel", "refresh ${err.message} \n")
            err.printStackTrace()
        }

        override fun onSuccess(data: T?) {
            if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 4376).isSupported) return
            // Nothing happens when data or its inner data is null; the inner value is cast back to
            // T for applyResponse.
            data?.data?.let {
                syncRequestParam(it)
                applyResponse(it as T, 0)
                val list = it.cardList ?: emptyList()
                CardLogger.logDebug(
                    "BaseCardListViewModel", "refresh ${list.map(GeneralCard::cardType)} log_pb: ${data?.logPb?.imprId}"
                )
                // The list is built fresh from this response alone, replacing whatever was shown
                // before.
                cardListState.value = AdapterNotifyModel(
                    0, getCardItems(it).toMutableList()
                )
            }
        }

        override fun onData(data: T?) {
            if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 4379).isSupported) return
            // A null or empty cardList gives -1, otherwise 0; for example, a response with 3 cards
            // posts 0.
            val index = if (data?.data?.cardList.isNullOrEmpty()) -1 else 0
            refreshState.postValue(index)
            // When the response reports no further page, loadMoreState is set to -1 right away.
            if (!hasMore) loadMoreState.value = -1
        }
    }

    /**
     * Load-more path: isEnabled sets loadMoreState to 1, onSuccess appends to the current list,
     * onData turns an empty page into -1 and clears hasMore, and onFailure sets -2.
     */
    private val loadMoreLoader = object : RequestCallback<T> {

        override fun getState(): Int = 1

        override fun createObservable(): Observable<T>? {
            val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4372)
            if (result.isSupported) {
                return result.result as Observable<T>?
            }
            return super.createObservable()
        }

        override fun onStart() {
            if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4371).isSupported) return
            super.onStart()
        }

        override fun onComplete() {
            if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4370).isSupported) return
            super.onComplete()
        }

        override fun isEnabled(): Boolean {
            val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4374)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // Refused while either state is 1; otherwise the answer is hasMore, and loadMoreState
            // becomes 1 only when a request will start.
            return refreshState.value != 1 && loadMoreState.value != 1 && run {
                if (hasMore) loadMoreState.value = 1
                hasMore
            }
        }

        override fun onFailure(err: Throwable) {
            if (PatchProxy.proxy(arrayOf<Any?>(err), this, changeQuickRedirect, false, 4368).isSupported) return
            loadMoreState.value = -2
            CardLogger.logError("BaseCardListViewModel", "loadMore ${err.message}")
        }

        override fun onSuccess(data: T?) {
            if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 4369).isSupported) return
            data?.data?.let {
                syncRequestParam(it)
                applyResponse(it as T, 1)
                val list = it.cardList ?: emptyList()
                // For example, with 10 items shown and 4 cards returned, oldSize is 10 and size is
                // 4, and the list, now 14 items long, is sent with those two numbers.
                val oldSize = cardList.size
                val size = list.size
                // The new items are appended to the list object already held by cardListState, and
                // that same object goes into a new AdapterNotifyModel.
                val dataList = cardList
                    .apply { addAll(getCardItems(it)) }
                cardListState.value = AdapterNotifyModel(
                    5,
                    dataList,
                    oldSize,
                    size
                )
            }
        }

        override fun onData(data: T?) {
            if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 4373).isSupported) return
            // An empty page also clears hasMore, which stops further load-more until a later
            // response sets it again.
            val state =
                if (data?.data?.cardList.isNullOrEmpty()) {
                    hasMore = false
                    -1
                } else 0
            loadMoreState.value = state
        }
    }

    /**
     * With null, cursor falls back to 0 and hasMore to false; with a response, both are copied
     * from it.
     */
    fun syncRequestParam(response: BaseCardListResponse? = null) {
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 4390).isSupported) return
        cursor = response?.cursor ?: 0
        hasMore = response?.hasMore ?: false
    }

    private fun cancelDisposable() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4394).isSupported) return
        // Disposes the subscription only if it is not already disposed; a null disposable is
        // ignored.
        disposable?.takeUnless(Disposable::isDisposed)?.run { dispose() }
    }

    /**
     * When the ViewModel is cleared, the pending request is cancelled and this object is
     * unregistered from EventBusHelper.
     */
    override fun onCleared() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4391).isSupported) return
        super.onCleared()
        cancelDisposable()
        EventBusHelper.unregister(this)
    }

    private fun reloadPage() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 4392).isSupported) return
        // Runs when isEnabled returns true or when there is no current loader; isEnabled changes
        // the state LiveData itself, so this single call both checks for and claims the request.
        if (currentLoader?.isEnabled() != false) {
            // A loader whose getState is 0, the refresh loader, forces cursor to 0; any other
            // loader keeps the cursor from the last response.
            cursor = currentLoader?.takeIf { it.getState() == 0 }?.run { 0 } ?: cursor
            disposable = quickRequest(createRequest(), currentLoader)
        }
    }

    /**
     * Turns each GeneralCard of the response into one CardItem, in order; a null cardList gives an
     * empty list.
     */
    private fun getCardItems(response: BaseCardListResponse): List<CardItem> {
        val result = PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 4388)
        if (result.isSupported) {
            return result.result as List<CardItem>
        }
        val items = mutableListOf<CardItem>()
        response.cardList?.forEach {
            // Each card gets the response's logPb, and configRequestIdInner runs on it, before
            // cardFactory.createItem sees it.
            it.logPb = response.logPb
            it.configRequestIdInner()
            val item = cardFactory.createItem(it)
            items += item
        }
        return items
    }
}
