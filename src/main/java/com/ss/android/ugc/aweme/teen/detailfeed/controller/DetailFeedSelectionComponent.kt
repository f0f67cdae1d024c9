/*
 * Positions the detail feed on the item whose aid is in the fragment arguments, once the feed
 * reports empty. It also records the entry timestamp as lastItemId and uses the identifier
 * argument as category.
 */
package com.ss.android.ugc.aweme.teen.detailfeed.controller

import android.text.TextUtils
import com.bytedance.mivezo.common_feed.fragment.component.TeenFeedComponent

/**
 * Moves the detail feed to the item whose aid was passed in the fragment arguments.
 */
class DetailFeedSelectionComponent : TeenFeedComponent() {

    override fun onLazyInit() {
        super.onLazyInit()
        // The value is -1 when the host arguments lack the timestamp.
        getRefreshViewModel()?.lastItemId = enterStartTimestamp
    }

    override fun onFeedEmpty() {
        super.onFeedEmpty()
        // Every matching index overwrites the last one, so the last match wins.
        getRefreshViewModel()?.primaryFeeds?.value?.forEachIndexed { index, aweme ->
            if (TextUtils.equals(aweme.aid, kyFragment?.arguments?.getString("aid"))) {
                playControlViewModel?.progressLive?.value =
                    index
                playControlViewModel?.scrollOffset = index
            }
        }
    }

    private val enterStartTimestamp: Long get() = getHostArguments().getLong("enter_start_timestamp", -1L)

    override fun getCategoryId(): String {
        // A missing identifier yields an empty category.
        return getHostArguments().getString("identifier") ?: ""
    }


}
