/*
 * Maps album feed cards to a layout and a view holder by each card's section type, and decides
 * whether a view can be reused and whether two cards count as the same item. getLayoutId and
 * createViewHolder switch on the same values, so each layout pairs with one holder class. Type 2,
 * any unlisted type, a null card and a null section all fall to the same default pair. The
 * fragment goes to every holder, but the screen helper goes only to TeenAlbumFeedViewHolder2.
 */
package com.bytedance.mivezo.m_album_feed.ui.adapter

import android.content.Context
import android.view.View

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.common_feed.core.FeedItemHolder
import com.bytedance.mivezo.common_feed.core.TeenBaseFeedAdapter2
import com.bytedance.ultraman.common_feed.helper.FeedAllScreenHelper
import com.bytedance.mivezo.m_album_feed.cache.AlbumCard
import com.bytedance.ultraman.m_album_feed.ui.viewholder.AlbumFeedViewHolder
import com.bytedance.ultraman.m_album_feed.ui.viewholder.AlbumTailViewHolder
import com.bytedance.ultraman.m_album_feed.ui.viewholder.AlbumWikiViewHolder
import com.bytedance.ultraman.m_album_feed.ui.viewholder.TeenAlbumFeedViewHolder2
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

class TeenAlbumFeedAdapter2(
    context: Context,
    private val fragment: KyBaseFragment,
    private val feedAdaptationHelper: FeedAllScreenHelper
) : TeenBaseFeedAdapter2<AlbumCard>(context) {

    override fun getLayoutId(item: AlbumCard?): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(item), this, patchRedirect, false, 6213)
        if (result.isSupported) {
            return result.result as Int
        }
        // Layout chosen by the section type of the card
        return when (item?.section?.sectionType) {
            // Example: a card with section type 4 gets 2131558721 here and AlbumWikiViewHolder in
            // createViewHolder, so keep both switches in step when adding a type.
            2 -> 2131558720
            3 -> 2131558724
            4 -> 2131558721
            99 -> 2131558723
            else -> 2131558720
        }
    }

    override fun canReuseView(
        newItem: AlbumCard?,
        oldItem: AlbumCard?
    ): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(newItem, oldItem),
            this,
            patchRedirect,
            false,
            6214
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // This compares raw section types, so type 2 and an unlisted type such as 7 are not
        // reusable for each other, even though both get the default layout. A null new card is
        // never reusable. A non-null card with no section matches a null old card, because both
        // sides are null.
        return newItem != null && newItem.section?.sectionType == oldItem?.section?.sectionType
    }

    override fun createViewHolder(
        itemView: View,
        item: AlbumCard?
    ): FeedItemHolder<AlbumCard> {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(itemView, item),
            this,
            patchRedirect,
            false,
            6215
        )
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as FeedItemHolder<AlbumCard>
        }
        return when (item?.section?.sectionType) {
            2 -> TeenAlbumFeedViewHolder2(
                itemView,
                fragment,
                feedAdaptationHelper
            )
            3 -> AlbumFeedViewHolder(itemView, fragment)
            4 -> AlbumWikiViewHolder(itemView, fragment)
            99 -> AlbumTailViewHolder(itemView, fragment)
            else -> TeenAlbumFeedViewHolder2(itemView, fragment, feedAdaptationHelper)
        }
    }

    override fun isSameItem(
        item: AlbumCard?,
        otherItem: AlbumCard?
    ): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(item, otherItem),
            this,
            patchRedirect,
            false,
            6216
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Both sectionId and albumId must match. A null otherItem matches only when the item's
        // sectionId and albumId are both null.
        return item != null &&
                item.section?.sectionId == otherItem?.section?.sectionId &&
                item.albumId == otherItem?.albumId
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
