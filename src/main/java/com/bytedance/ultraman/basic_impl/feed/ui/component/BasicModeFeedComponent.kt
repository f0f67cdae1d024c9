/*
 * Builds its adapter from the base fragment's context, fragment and player lifecycle helper, and
 * loads the whole current feed list into it. On each selection it first updates the play view
 * model's position and item, then switches the active holder and asks for more items. unbindView
 * releases the active holder, so the page that is playing stops before the view goes.
 */
package com.bytedance.ultraman.basic_impl.feed.ui.component

import android.os.Bundle
import android.view.View
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basic_impl.core.BasicModeBaseFeedAdapter
import com.bytedance.mivezo.basic_impl.core.BasicModeBaseFeedViewHolder
import com.bytedance.mivezo.basic_impl.core.BasicModeFeedAdapter
import com.bytedance.ultraman.basic_impl.core.BasicModeFeedBaseFragment
import com.bytedance.ultraman.basic_impl.core.FeedItemHolder

/**
 * The basic mode video feed: fills the pager from the feed view model and plays the page that is
 * selected.
 */
class BasicModeFeedComponent : BasicModeFeedBaseFragment<Aweme>() {

    private var boundView: View? = null

    override fun createAdapter(): BasicModeBaseFeedAdapter<Aweme> =
        BasicModeFeedAdapter(context, fragment, playerLifecycleHelper)

    override fun loadFeedData() {
        // A missing view model or a missing list loads an empty list.
        feedAdapter.setItems(feedViewModel?.feedList?.value ?: emptyList())
    }

    override fun onItemSelected(position: Int) {
        videoPlayViewModel.currentPosition = position
        videoPlayViewModel.currentAweme.value = feedAdapter.getItem(position)
        val holder = findActiveHolder()
        // The old holder is told it was unselected only when the selection lands on a different
        // holder; selecting the same holder again still calls onPageSelected and checkLoadMore.
        if (holder != activeHolder) {
            (activeHolder as? BasicModeBaseFeedViewHolder<*>)?.onPageUnselected()
            activeHolder = holder
        }
        holder?.onPageSelected(position)
        checkLoadMore(position)
    }

    override fun isCurrentHolder(position: Int, holder: FeedItemHolder<Aweme>?): Boolean {
        val item = holder?.getItem() ?: return false
        // Matches by aid rather than by object identity, so any holder showing an item with the
        // selected aid counts as current; a holder with no item never does.
        return item.aid == feedAdapter.getItem(position)?.aid
    }

    fun bindView(view: View, bundle: Bundle?) {
        boundView = view
    }

    /** Stops the page that is playing before the view goes away. */
    fun unbindView() {
        activeHolder?.release()
        activeHolder = null
        boundView = null
    }
}
