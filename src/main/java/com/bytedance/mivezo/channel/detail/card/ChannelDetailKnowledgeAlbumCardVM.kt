/*
 * A ViewModel that pages a knowledge list for one channel node. refresh and loadMore each choose a
 * RequestCallback loader and subscribe it. The loader's isEnabled gates the request and prepares
 * requestParams, and the repository is given a copy of those params. Results become
 * RichItemWrapper entries in richItems: a refresh replaces the list and load more appends to it by
 * key. handleResponse then stores the next cursor and the hasMore flag for the following page.
 * Both states use 1 for loading, 0 for done, -1 for empty or no more, and -2 for failed.
 */
package com.bytedance.mivezo.channel.detail.card

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import com.bytedance.mivezo.basemodel.KnowledgeItem
import com.bytedance.mivezo.channel.detail.card.knowledge.KnowledgeListSource
import com.bytedance.ultraman.channel.model.ChannelV1KnowledgeListModel
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeListRequest
import com.bytedance.ultraman.channel.request.ChannelLogger
import com.bytedance.ultraman.channel.request.hasMore
import com.bytedance.ultraman.channel.request.isLoadMorePreload
import com.bytedance.ultraman.channel.request.requestType
import com.bytedance.ultraman.channel.request.hasMoreBoolean
import com.bytedance.mivezo.channel.rich.RichItemWrapper
import com.bytedance.mivezo.generalcard.model.NotifyLiveData
import com.bytedance.mivezo.generalcard.model.addAllByKey
import com.bytedance.mivezo.generalcard.model.setValues
import com.bytedance.ultraman.generalcard.request.RequestCallback
import com.bytedance.mivezo.generalcard.request.disposeSafely
import com.bytedance.mivezo.generalcard.request.subscribeCallback
import com.bytedance.mivezo.uikits.utils.NetworkToastChecker
import com.bytedance.ultraman.utils.LiveValue
import com.bytedance.ultraman.utils.isLaunched
import com.bytedance.ultraman.utils.lazyValue

class ChannelDetailKnowledgeAlbumCardVM : ViewModel() {
    /**
     * 当前请求使用的callback
     */
    private var currentLoader: RequestCallback<ChannelV1KnowledgeListModel>? = null

    /**
     * 仓库
     */
    val repository =
        KnowledgeListSource.createRepository()

    /**
     * 数据映射器
     */
    private val itemMapper by lazyValue { RichItemMapper() }

    /**
     * 请求的参数
     */
    private val requestParams = ChannelV1KnowledgeListRequest()

    /**
     * 卡片列表数据
     */
    val richItems = NotifyLiveData<RichItemWrapper>()

    /**
     * 刷新 state
     */
    val refreshState = LiveValue<Int>()

    /**
     * 加载更多 state
     */
    val loadMoreState = LiveValue<Int>()

    /**
     * Reused for every refresh; only its reference is assigned to currentLoader.
     */
    private val refreshLoader = RefreshLoader()

    /**
     * Reused for every load more call, in the same way as refreshLoader.
     */
    private val loadMoreLoader = LoadMoreLoader()

    /**
     * Holds the latest subscription from startLoad; onCleared disposes it only if it is still
     * active.
     */
    private var disposable: Disposable? = null

    /**
     * Set only by a failed refresh and reset to null each time a refresh passes its isEnabled
     * checks.
     */
    var error: Throwable? = null

    fun hasMore() = requestParams.hasMoreBoolean

    /**
     * 刷新
     */
    fun refresh() {
        ChannelLogger.log(TAG, "refresh")
        applyRequest {
            requestType.setValue(0)
        }
        // Must be assigned before startLoad, which subscribes whatever loader is current.
        currentLoader = refreshLoader
        startLoad()
    }

    /**
     * 请求卡片数据
     */
    fun fetchKnowledgeList() = repository.fetch(requestParams.copy())

    override fun onCleared() {
        super.onCleared()
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
    }

    /**
     * 获取卡片数据
     */
    fun getKnowledgeItems(): List<KnowledgeItem?>? {
        // Entries whose data is not a KnowledgeItem map to null, so the result keeps the same size
        // and order as richItems.
        return richItems.value?.dataList?.map {
            it.data as? KnowledgeItem
        }
    }

    /**
     * 转换数据
     */
    private fun List<KnowledgeItem>.toRichItems(): MutableList<RichItemWrapper> {
        return map { itemMapper.map(it) }.toMutableList()
    }

    /**
     * 映射KnowledgeItem到channel Item
     */
    private class RichItemMapper {
        /**
         * Every knowledge item gets the same fixed type value and keeps the original object as its
         * data.
         */
        fun map(data: Any): RichItemWrapper {
            return RichItemWrapper(
                24578,
                data,
            )
        }
    }

    /**
     * 使用request
     */
    fun applyRequest(block: ChannelV1KnowledgeListRequest.() -> Unit) = block(requestParams)

    /**
     * 加载更多
     */
    fun loadMore(preload: Boolean = false) {
        ChannelLogger.log(TAG, "loadMore")
        applyRequest {
            isLoadMorePreload.setValue(preload)
        }
        currentLoader = loadMoreLoader
        startLoad()
    }

    private fun startLoad() {
        // Replaces the stored reference with the new subscription.
        disposable = currentLoader?.subscribeCallback()
    }

    private inner class RefreshLoader :
        RequestCallback<ChannelV1KnowledgeListModel> {
        override fun createObservable() = fetchKnowledgeList()

        override fun isEnabled(): Boolean {
            // 1 表示正在加载
            if (refreshState.value == 1) {
                disposable?.disposeSafely()
                ChannelLogger.log(TAG, "refreshKnowledgeCardListHandler knowledgeCardRefresh.data == TeenResultType.LOADING")
            }
            // When not launched, the state is set to -2 and false is returned, so no request is
            // made.
            if (!isLaunched()) {
                refreshState.value = -2
                return false
            }
            error = null
            // Resets the cursor to 0 and clears hasMore so the request fetches the first page.
            applyRequest {
                cursor = 0
                hasMore.setValue(0)
            }
            // The loading state appears only when the cache check reports false; with a cache hit
            // the state is left unchanged.
            repository.checkCache(requestParams.copy()) {
                if (!it) {
                    refreshState.value = 1
                }
            }
            return true
        }

        override fun onFailure(throwable: Throwable) {
            error = throwable
            refreshState.value = -2
        }

        override fun onSuccess(resp: ChannelV1KnowledgeListModel?) {
            // A null response or list becomes an empty list, so the refresh still clears
            // richItems.
            val newData = resp?.data?.knowledgeList?.toMutableList() ?: mutableListOf()
            richItems.setValues(newData.toRichItems())
            resp?.let { handleResponse(it) }
        }

        override fun onData(resp: ChannelV1KnowledgeListModel?) {
            // An empty or missing list gives -1; any item gives 0.
            if (resp?.data?.knowledgeList.isNullOrEmpty()) {
                refreshState.value = -1
            } else {
                refreshState.value = 0
            }
        }
    }

    /**
     * Shared by both loaders; a response without data leaves the cursor null.
     */
    fun handleResponse(resp: ChannelV1KnowledgeListModel) {
        applyRequest {
            cursor = resp.data?.nextCursor
            hasMore.setValue(resp.data?.hasMore)
        }
    }

    private inner class LoadMoreLoader : RequestCallback<ChannelV1KnowledgeListModel> {
        override fun createObservable() = fetchKnowledgeList()

        override fun isEnabled(): Boolean {
            // Blocks while loading or when hasMore is exactly 0. For example, with state 0 and
            // hasMore 0 the state becomes -1 and false is returned; while loading, the state stays
            // 1.
            if (loadMoreState.value == 1 ||
                requestParams.hasMore.getValue() == 0
            ) {
                if (loadMoreState.value != 1) {
                    loadMoreState.value = -1
                }
                return false
            }
            applyRequest {
                // Request type 2 marks a preload and 1 a user-triggered load.
                requestType.setValue(if (isLoadMorePreload.getValue() == true) {
                    2
                } else {
                    1
                })
            }
            loadMoreState.value = 1
            return true
        }

        override fun onFailure(throwable: Throwable) {
            // The no-network toast appears only for type 1 requests, so a failed preload stays
            // silent.
            if (requestParams.requestType.getValue() == 1) {
                NetworkToastChecker.showNoNetworkToast()
            }
            loadMoreState.value = -2
        }

        override fun onSuccess(resp: ChannelV1KnowledgeListModel?) {
            val newData = resp?.data?.knowledgeList?.toMutableList() ?: mutableListOf()
            // New items are merged by knowledgeItemId, and the whole list is never replaced.
            richItems.addAllByKey(newData.toRichItems()) {
                (it.data as? KnowledgeItem)?.knowledgeItemId
            }
            resp?.let { handleResponse(it) }
        }

        override fun onData(resp: ChannelV1KnowledgeListModel?) {
            // Any hasMore other than 0, including null, sets 0; only an explicit 0 sets -1.
            if (resp?.data?.hasMore != 0) {
                loadMoreState.value = 0
            } else {
                loadMoreState.value = -1
            }
        }
    }

    /**
     * 切换nodeId
     */
    fun switchNodeId(nodeId: String) {
        ChannelLogger.log(TAG, "switch nodeId $nodeId, requestParams.nodeId${requestParams.nodeId}")
        // Passing the current id returns early, so no refresh is triggered.
        if (requestParams.nodeId == nodeId) {
            return
        }
        applyRequest {
            this.nodeId = nodeId
        }
        refresh()
    }

    companion object {
        private const val TAG = "ChannelDetailKnowledgeAlbumCardVM"
    }
}
