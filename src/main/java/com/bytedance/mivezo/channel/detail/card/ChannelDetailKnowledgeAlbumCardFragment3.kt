/*
 * Preloads album data for the knowledge cards currently visible in a horizontal list. It reads the
 * album card view model from the host fragment's ViewModelStore, so it shares that instance with
 * other components using the same host. A preload runs when the view model's refresh state turns 0
 * and on later scrolls that pass a scroll-state gate. The scroll listener is added in
 * onViewPrepared and the channel album cache is cleared in onDestroyView.
 */
package com.bytedance.mivezo.channel.detail.card

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.basemodel.KnowledgeItem
import com.bytedance.ultraman.channel.request.ChannelLogger
import com.bytedance.mivezo.channel.rich.RichItemWrapper
import com.bytedance.mivezo.i_album_feed.interfaces.AlbumKnowledgeServiceProxy
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost

class ChannelDetailKnowledgeAlbumCardFragment3 : BaseFragmentHost() {

    /**
     * With LazyThreadSafetyMode.NONE, the first result is cached even if it is null, so a missing
     * host at first access leaves the view model null for this fragment's lifetime.
     */
    private val albumVMLazy = lazy(LazyThreadSafetyMode.NONE, AlbumVMFactory {
        hostFragment
    })

    /**
     * Casts the provided owner to ViewModelStoreOwner and returns null when the owner is null.
     */
    class AlbumVMFactory(private val ownerProvider: () -> Any?) : () -> ChannelDetailKnowledgeAlbumCardVM? {
        override fun invoke(): ChannelDetailKnowledgeAlbumCardVM? {
            val owner = ownerProvider() as ViewModelStoreOwner?
            return owner?.let { ViewModelProvider(it).get(ChannelDetailKnowledgeAlbumCardVM::class.java) }
        }
    }

    override fun onSecondaryInit() {
        getAlbumVM()?.let(::bindAlbumVM)
    }

    private fun getRecyclerView(): RecyclerView? {
        // Looks up the list inside the host fragment's view rather than this component's own view.
        return hostFragment?.let { it.view!!.findViewById(R.id.channel_detail_horizontal_recycler_view) }
    }

    private fun addScrollListener() {
        getRecyclerView()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                ChannelLogger.log(PRELOAD_TAG, "onScrolled tryPreloadVisibleAlbum dy${dy}")
                tryPreloadVisibleAlbum(dy)
            }
        })
    }

    private fun bindAlbumVM(vm: ChannelDetailKnowledgeAlbumCardVM) {
        // Only non-null refresh states reach the handler.
        observeLiveDataNonNull(vm.refreshState.liveData) {
            configKnowledgeCardRefreshPreload(it)
        }
    }

    private fun configKnowledgeCardRefreshPreload(state: Int) {
        when (state) {
            // State 0 starts a preload with dy 0, so albums already on screen load right after a
            // refresh without waiting for a scroll.
            0 -> {
                ChannelLogger.log(PRELOAD_TAG, "knowledgeCardRefresh tryPreloadVisibleAlbum")
                tryPreloadVisibleAlbum(0)
            }
        }
    }

    private fun tryPreloadVisibleAlbum(dy: Int) {
        // Leaves early unless the view model and the list exist and the refresh state is exactly
        // 0.
        val albumVM = getAlbumVM() ?: return
        val isRefreshSuccess = albumVM.refreshState.value == 0
        if (!isRefreshSuccess) {
            return
        }
        val recyclerView = getRecyclerView() ?: return
        val newState = recyclerView.scrollState
        // Preload while idle or dragging, or while settling with a small scroll step
        val isHandSlideState = listOf(RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_IDLE).contains(newState)
        // For example, settling with dy 40 preloads, while settling with dy 150 is skipped.
        val isSlideLess100Px = newState == RecyclerView.SCROLL_STATE_SETTLING && Math.abs(dy) <= 100
        if (isHandSlideState || isSlideLess100Px) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                // On an empty list both positions are -1, so the range -1..-1 yields no item and
                // the preloaded list is empty.
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                val preloadAlbumIds = getAlbumVM()?.collectVisibleAlbumIds(firstVisiblePosition, lastVisiblePosition)
                ChannelLogger.log(PRELOAD_TAG, "tryPreloadVisibleAlbum preloadAlbumIds$preloadAlbumIds")
                // The id list may be null if the refresh state is unset.
                AlbumKnowledgeServiceProxy.tryPreloadAlbumDataInChannel(preloadAlbumIds?.toMutableList())
            }
        }
    }

    override fun onViewPrepared(view: View) {
        addScrollListener()
    }

    override fun onDestroyView() {
        AlbumKnowledgeServiceProxy.clearAlbumDataCacheInChannel()
    }

    private fun ChannelDetailKnowledgeAlbumCardVM.collectVisibleAlbumIds(
        firstIndex: Int,
        lastIndex: Int
    ): List<String>? {
        // A null refresh state returns null, and any state other than 0 also returns null.
        val curState = refreshState.value ?: return null
        if (curState == 0) {
            val items = mutableListOf<RichItemWrapper>()
            for (index in firstIndex..lastIndex) {
                // getOrNull skips indices outside the current data list.
                richItems.value?.dataList?.getOrNull(index)?.let { items.add(it) }
            }
            // Items whose data is not a KnowledgeItem, or has a null albumId, are dropped. For
            // positions 2..4 where item 3 is not a KnowledgeItem, two ids result.
            return items.mapNotNull { (it.data as? KnowledgeItem)?.albumId }
        }
        return null
    }

    private fun getAlbumVM(): ChannelDetailKnowledgeAlbumCardVM? {
        return albumVMLazy.value
    }

    companion object {
        private const val PRELOAD_TAG = "ChannelDetailKnowledgeAlbumCardPreloadAlbumComponent"
    }

}
