/*
 * Process-wide holder for a feed view model and a pending share state; takeShareInfo hands the
 * share state out once and then clears it.
 */
package com.bytedance.mivezo.common_feed.quick.viewmodel

import androidx.lifecycle.ViewModel
import com.bytedance.mivezo.common_feed.state.TeenSharedVideoState

object FeedStateCache {
    var feedViewModel: TeenBaseFeedFragmentVM? = null
    var shareInfo: TeenSharedVideoState? = null

    fun takeShareInfo(): TeenSharedVideoState? {
        val info = shareInfo
        shareInfo = null
        return info
    }

    fun releaseFeedViewModel(viewModel: ViewModel?) {
        // Clears only when the passed instance equals the stored one; a null or different argument
        // leaves it set.
        if (feedViewModel != null && feedViewModel == viewModel) {
            feedViewModel = null
        }
    }
}
