/*
 * Connects the knowledge tree to the album cards. It forwards each non-null root node id from the
 * tree view model to the album view model through switchNodeId. Both view models come from the
 * host fragment's ViewModelStore, so it drives the same album view model instance that other
 * components of that host read. A TrackParams extension adds the selected branch's id, name and
 * level.
 */
package com.bytedance.mivezo.channel.detail.card

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.mivezo.channel.detail.tree.ChannelDetailKnowledgeTreeVM
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.mivezo.utils.track.TrackParams

class ChannelDetailKnowledgeTreeFragment : BaseFragmentHost() {

    /**
     * The lazy is not thread-safe, and a null result from a missing host stays cached.
     */
    private val albumVMLazy = lazy(LazyThreadSafetyMode.NONE, AlbumVMFactory {
        hostFragment
    })

    private val treeVMLazy = lazy(LazyThreadSafetyMode.NONE, TreeVMFactory {
        hostFragment
    })

    class AlbumVMFactory(private val ownerProvider: () -> Any?) : () -> ChannelDetailKnowledgeAlbumCardVM? {
        override fun invoke(): ChannelDetailKnowledgeAlbumCardVM? {
            val owner = ownerProvider() as ViewModelStoreOwner?
            return owner?.let { ViewModelProvider(it).get(ChannelDetailKnowledgeAlbumCardVM::class.java) }
        }
    }

    class TreeVMFactory(private val ownerProvider: () -> Any?) : () -> ChannelDetailKnowledgeTreeVM? {
        override fun invoke(): ChannelDetailKnowledgeTreeVM? {
            val owner = ownerProvider() as ViewModelStoreOwner?
            return owner?.let { ViewModelProvider(it).get(ChannelDetailKnowledgeTreeVM::class.java) }
        }
    }

    override fun onSecondaryInit() {
        // Binding happens only when the tree view model resolves.
        knowledgeTreeVM?.let(::bindTreeVM)
    }

    private fun bindTreeVM(vm: ChannelDetailKnowledgeTreeVM) {
        observeLiveDataNonNull(vm.rootNodeId.liveData) {
            dealSelectNode(it)
        }
    }

    private fun dealSelectNode(nodeId: String) {
        getAlbumVM()?.switchNodeId(nodeId)
    }

    fun TrackParams.addTrackParams() {
        // Nothing is added when no node data is present.
        val node = knowledgeTreeVM?.nodeData?.value ?: return
        putIfNull("channel_select_branch_id", node.id)
        putIfNull("channel_select_branch_title", node.name)
        putIfNull("channel_select_branch_floor", node.level)
    }

    private fun getAlbumVM(): ChannelDetailKnowledgeAlbumCardVM? {
        return albumVMLazy.value
    }

    private val knowledgeTreeVM: ChannelDetailKnowledgeTreeVM?
        get() = treeVMLazy.value

}
