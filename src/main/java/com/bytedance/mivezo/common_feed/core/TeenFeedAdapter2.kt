/*
 * Binds Aweme items to the base pager adapter. Every item uses the same layout and gets a new
 * TeenFeedViewHolder2 built with the given fragment and screen helper. Two items count as the same
 * when their aid values are equal.
 */
package com.bytedance.mivezo.common_feed.core

import com.bytedance.ultraman.common_feed.core.FeedItemHolder
import com.bytedance.ultraman.common_feed.core.TeenFeedViewHolder2
import android.content.Context
import android.view.View
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.R
import com.bytedance.ultraman.common_feed.helper.FeedAllScreenHelper
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

class TeenFeedAdapter2(
    context: Context,
    private val fragment: KyBaseFragment,
    private val feedAdaptationHelper: FeedAllScreenHelper
): TeenBaseFeedAdapter2<Aweme>(context) {
    override fun createViewHolder(itemView: View, item: Aweme?): FeedItemHolder<Aweme> {
        return TeenFeedViewHolder2(itemView, fragment, feedAdaptationHelper)
    }

    override fun isSameItem(item1: Aweme?, item2: Aweme?): Boolean {
        // A null first item never matches, so getItemPosition cannot match a position that has no
        // item.
        return item1 != null && item1.aid == item2?.aid
    }

    override fun getLayoutId(item: Aweme?): Int {
        return R.layout.feed_recommend_item_bind
    }

    override fun canReuseView(item1: Aweme?, item2: Aweme?): Boolean {
        // Every item uses the same layout, so the only condition for reuse is that both the new
        // item and the item tagged on the old view are non-null.
        return item1 != null && item2 != null
    }

}
