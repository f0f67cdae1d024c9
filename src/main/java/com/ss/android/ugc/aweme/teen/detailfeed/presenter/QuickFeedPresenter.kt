/*
 * Holds the cached feed view model between pause and resume. pause takes it from FeedStateCache
 * and resume drops it. setMuted ignores its argument and, only while a model is held, sets that
 * model's refreshing to true.
 */
package com.ss.android.ugc.aweme.teen.detailfeed.presenter

import com.bytedance.mivezo.common_feed.animation.AnimationCallback
import com.bytedance.mivezo.common_feed.quick.viewmodel.FeedStateCache
import com.bytedance.mivezo.common_feed.quick.viewmodel.TeenBaseFeedFragmentVM

class QuickFeedPresenter : AnimationCallback {

    private var viewModel : TeenBaseFeedFragmentVM? = null

    override fun show() {
    }

    override fun hide() {
    }

    override fun pause() {
        viewModel = FeedStateCache.feedViewModel
    }

    override fun resume() {
        viewModel = null
    }

    override fun cancel() {
    }

    override fun setMuted(muted: Boolean) {
        viewModel?.refreshing?.value = true
    }

}
