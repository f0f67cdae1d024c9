package com.bytedance.ultraman.m_collection.list.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.generalcard.model.AdapterNotifyModel
import com.bytedance.mivezo.generalcard.model.addAllByKey
import com.bytedance.mivezo.generalcard.model.setValues
import com.bytedance.mivezo.m_collection.api.CollectionListApi
import com.bytedance.mivezo.m_collection.model.CollectionListRequest
import com.bytedance.mivezo.m_collection.model.CollectionListResponse
import com.bytedance.mivezo.m_collection.model.CollectionSelection
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.ultraman.basemodel.error.builder.ErrorBuilderException
import com.bytedance.ultraman.generalcard.request.RequestCallback
import com.bytedance.ultraman.m_collection.CollectionBaseListVM

/**
 * The collected videos, a page at a time. resultState carries the page result (0 shown, -1 empty,
 * -3 empty with filtered items, -2 error, 1 loading), actionState the load-more footer, playTime
 * the collected count and count the filtered count.
 */
class CollectionVideoListVM : CollectionBaseListVM<CollectionListResponse>() {

    private val mutableListData = MutableLiveData<AdapterNotifyModel<Aweme>>()

    val listData: LiveData<AdapterNotifyModel<Aweme>>
        get() = mutableListData

    // The first page, and each later page, for the detail feed.
    val refreshList = MutableLiveData<List<Aweme>>()
    val moreList = MutableLiveData<List<Aweme>>()

    val count = MutableLiveData<Long>()

    // aid -> position in the list.
    val aidPositionMap = HashMap<String, Int>()

    private val firstPageCallback = object : RequestCallback<BaseResponse2<CollectionListResponse>> {
        override fun isEnabled(): Boolean = isSticky()?.let { true } ?: false

        override fun onStart() {
            setSticky(true)
            isLoaded = true
            if (isListEmpty()) {
                resultState.value = 1 to null
            }
        }

        override fun createObservable() =
            CollectionListApi.api.fetchCollectionList(CollectionListRequest(0L, 1))

        override fun onSuccess(data: BaseResponse2<CollectionListResponse>?) {
            val response = data?.data ?: return
            val list = response.videoCollections.orEmpty().toMutableList()
            aidPositionMap.clear()
            list.forEachIndexed { index, aweme -> aweme.aid?.let { aidPositionMap[it] = index } }
            mutableListData.setValues(list)
            refreshList.value = list.toList()
            applyPage(response)
        }

        override fun onData(data: BaseResponse2<CollectionListResponse>?) {
            resultState.value = when {
                !isListEmpty() -> 0
                (data?.data?.filteredCount ?: 0) > 0 -> -3
                else -> -1
            } to selectionOf(data)
            actionState.value = if (isHasMore) 0 else -1
        }

        override fun onFailure(error: Throwable) {
            if (isListEmpty()) {
                resultState.value = -2 to selectionOf(error)
            }
            actionState.value = -2
        }

        override fun onComplete() {
            setSticky(false)
            isLoaded = false
        }
    }

    private val nextPageCallback = object : RequestCallback<BaseResponse2<CollectionListResponse>> {
        override fun isEnabled(): Boolean = isSticky()?.let { isHasMore } ?: false

        override fun onStart() {
            setSticky(true)
            isLoaded = true
            actionState.value = 1
        }

        override fun createObservable() =
            CollectionListApi.api.fetchCollectionList(CollectionListRequest(timestamp, 1))

        override fun onSuccess(data: BaseResponse2<CollectionListResponse>?) {
            val response = data?.data ?: return
            val page = response.videoCollections.orEmpty()
            val start = mutableListData.value?.dataList?.size ?: 0
            mutableListData.addAllByKey(page) { it.aid }
            mutableListData.value?.dataList?.forEachIndexed { index, aweme ->
                if (index >= start) aweme.aid?.let { aidPositionMap[it] = index }
            }
            moreList.value = page.toList()
            applyPage(response)
        }

        override fun onData(data: BaseResponse2<CollectionListResponse>?) {
            actionState.value = if (isHasMore) 0 else -1
        }

        override fun onFailure(error: Throwable) {
            actionState.value = -2
        }

        override fun onComplete() {
            setSticky(false)
            isLoaded = false
        }
    }

    private fun applyPage(response: CollectionListResponse) {
        timestamp = response.cursor ?: 0L
        isHasMore = response.isHasMore()
        isLoading = isHasMore
        playTime.value = (response.awemeCollectCount ?: response.collectCount ?: 0).toLong()
        count.value = (response.filteredCount ?: 0).toLong()
    }

    private fun isListEmpty() = mutableListData.value?.dataList.isNullOrEmpty()

    private fun selectionOf(data: BaseResponse2<CollectionListResponse>?) = CollectionSelection().also {
        it.type = data?.statusCode
        it.title = data?.statusMsg
    }

    private fun selectionOf(error: Throwable): CollectionSelection? = (error as? ErrorBuilderException)?.let { e ->
        CollectionSelection().also {
            it.type = e.errorCode
            it.title = e.description
        }
    }

    /** Loads the first page again. */
    fun loadData() {
        bindSource(firstPageCallback)
    }

    fun reload() {
        loadData()
    }

    /** Loads the next page, or the first one while the list is empty. */
    override fun refresh() {
        if (isListEmpty()) {
            loadData()
        } else {
            bindSource(nextPageCallback)
        }
    }
}
