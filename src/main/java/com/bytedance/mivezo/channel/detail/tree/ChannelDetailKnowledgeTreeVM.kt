/*
 * Loads a knowledge tree through a repository and exposes the response, a selected node and a
 * merged load state to observers. initLoader hands loaderCallback to the request helper. Its
 * isEnabled gates each load and prepares the shared request object. createObservable runs
 * requestTree, and onData and onSuccess then record the outcome. Setting rootNodeId, either from a
 * response or from selectNode, makes nodeData look the id up in the stored node list.
 * combinedState recomputes whenever treeLoadState or listLoadState changes.
 */
package com.bytedance.mivezo.channel.detail.tree

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import com.bytedance.mivezo.channel.detail.tree.knowledge.KnowledgeTreeRepository
import com.bytedance.ultraman.channel.model.ChannelList
import com.bytedance.ultraman.channel.model.ChannelV1KnowledgeTreeModel
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeTreeRequest
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeTreeResponse
import com.bytedance.ultraman.channel.model.KTNode
import com.bytedance.ultraman.generalcard.request.RequestCallback
import com.bytedance.mivezo.generalcard.request.subscribeCallback
import com.bytedance.ultraman.utils.LiveValue
import com.bytedance.ultraman.utils.isLaunched
import com.ss.android.ugc.aweme.utils.EventBusHelper

class ChannelDetailKnowledgeTreeVM : ViewModel() {

    companion object {
        /**
         * Applied in isEnabled before every load, so each request goes out with depth 2.
         */
        private object DepthTwoBlock : (ChannelV1KnowledgeTreeRequest) -> Unit {
            override fun invoke(request: ChannelV1KnowledgeTreeRequest) {
                request.depth = 2
            }
        }
    }

    /**
     * Stays null until initLoader runs, so bindLoader does nothing before that.
     */
    private var loader: RequestCallback<ChannelV1KnowledgeTreeModel>? = null
    private val repository = KnowledgeTreeRepository.createRepository()

    var error: Throwable? = null
    val rootNodeId = LiveValue<String>()
    /**
     * If the id is missing from the stored list, or no response is stored yet, the previous node
     * stays. onSuccess stores responseData before setting rootNodeId so this lookup searches the
     * new list.
     */
    val nodeData = MediatorLiveData<KTNode>().apply {
        addSource(rootNodeId.liveData, object : Observer<String> {
            private fun updateNode(nodeId: String?) {
                val node = findNode(nodeId) ?: return
                value = node
            }

            override fun onChanged(o: String?) {
                updateNode(o)
            }
        })
    }

    // Load states: 1 while loading, 0 when loaded, -1 when there is nothing to show, -2 on failure
    val treeLoadState: LiveValue<Int> = LiveValue()
    val listLoadState: LiveValue<Int> = LiveValue()
    /**
     * A change from either source is combined with the other source's current value, so both
     * states always take part.
     */
    val combinedState = MediatorLiveData<Int>().apply {
        addSource(treeLoadState.liveData, object : Observer<Int> {
            private fun applyTreeStatus(treeStatus: Int?) {
                val listStatus = listLoadState.value
                applyStatus(treeStatus, listStatus)
            }

            override fun onChanged(o: Int?) {
                applyTreeStatus(o)
            }
        })
        addSource(listLoadState.liveData, object : Observer<Int> {
            private fun applyListStatus(listStatus: Int?) {
                val treeStatus = treeLoadState.value
                applyStatus(treeStatus, listStatus)
            }

            override fun onChanged(o: Int?) {
                applyListStatus(o)
            }
        })
    }

    val responseData = LiveValue<ChannelV1KnowledgeTreeResponse>()

    fun requestTree(): Observable<ChannelV1KnowledgeTreeModel>? {
        // Sends the single request instance kept by this ViewModel, so changes made through
        // updateRequest carry into every fetch.
        return repository.fetch(request)
    }

    fun getRootNodeIdFromResponse(): String? {
        return responseData.value?.rootNodeId
    }

    fun getNodeList(): List<KTNode>? {
        return responseData.value?.nodeList
    }

    fun initLoader() {
        loader = loaderCallback
        bindLoader()
    }

    private fun bindLoader() {
        loader?.subscribeCallback()
    }

    fun getRootNodeStatus(): Int? {
        // Gives null when no response is stored or the root id matches no node in the list.
        return getNodeList()?.find { it.id == getRootNodeIdFromResponse() }?.status
    }

    private fun findNode(nodeId: String?): KTNode? {
        return getNodeList()?.find { it.id == nodeId }
    }

    fun selectNode(nodeId: String?) {
        // Ids not in the stored list are ignored. Otherwise the new id drives nodeData through its
        // observer.
        val node = findNode(nodeId) ?: return
        rootNodeId.value = node.id
    }

    private val request = ChannelV1KnowledgeTreeRequest()

    fun updateRequest(block: ChannelV1KnowledgeTreeRequest.() -> Unit) {
        request.apply(block)
    }

    // Picks the first state that either source is in, by priority 1, -2, -1, 0
    private fun resolveStatus(treeStatus: Int?, listStatus: Int?): Int? {
        // For example, tree 0 with list 1 gives 1, and tree -1 with list -2 gives -2. Tree 0 with
        // list null gives 0. Both null, or values outside these four, give null.
        var status = matchStatus(treeStatus, listStatus, 1)
        if (status == null) {
            status = matchStatus(treeStatus, listStatus, -2)
        }
        if (status == null) {
            status = matchStatus(treeStatus, listStatus, -1)
        }
        if (status == null) {
            status = matchStatus(treeStatus, listStatus, 0)
        }
        return status
    }

    private fun applyStatus(treeStatus: Int?, listStatus: Int?) {
        // A null result leaves combinedState at its last value.
        val status = resolveStatus(treeStatus, listStatus) ?: return
        combinedState.value = status
    }

    private fun matchStatus(treeStatus: Int?, listStatus: Int?, status: Int): Int? {
        return when {
            // Both branches return the same status, so checking tree first does not change the
            // result.
            treeStatus == status -> status
            listStatus == status -> status
            else -> null
        }
    }

    private val loaderCallback = object : RequestCallback<ChannelV1KnowledgeTreeModel> {
        override fun onSuccess(resp: ChannelV1KnowledgeTreeModel?) {
            // A null response or null data leaves the stored response and the root id unchanged.
            resp?.data?.let {
                responseData.value = it
                rootNodeId.value = it.rootNodeId
            }
        }

        override fun onFailure(throwable: Throwable) {
            // The error is kept for readers until the next accepted load clears it in isEnabled.
            error = throwable
            treeLoadState.value = -2
        }

        override fun createObservable(): Observable<ChannelV1KnowledgeTreeModel>? {
            return this@ChannelDetailKnowledgeTreeVM.requestTree()
        }

        override fun isEnabled(): Boolean {
            // Refusing while the state is 1 stops a second request from starting while one is
            // still in flight.
            if (treeLoadState.value == 1) {
                return false
            }
            if (!isLaunched()) {
                treeLoadState.value = -2
                return false
            }

            error = null
            updateRequest(DepthTwoBlock)
            treeLoadState.value = 1
            return true
        }

        override fun onData(resp: ChannelV1KnowledgeTreeModel?) {
            // A missing or empty node list gives -1 and the function returns. Otherwise the root
            // status read from responseData decides the state. A root status of 2 gives -1 and
            // posts a ChannelList holding the root id. Any other status gives 0.
            val nodeList = resp?.data?.nodeList ?: return run {
                treeLoadState.value = -1
            }
            if (nodeList.isEmpty()) {
                treeLoadState.value = -1
                return
            }
            if (getRootNodeStatus() != 2) {
                treeLoadState.value = 0
            } else {
                treeLoadState.value = -1
                EventBusHelper.post(ChannelList(listOf(getRootNodeIdFromResponse() ?: "")))
            }
        }
    }
}
