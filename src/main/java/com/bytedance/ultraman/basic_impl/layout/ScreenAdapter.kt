package com.bytedance.ultraman.basic_impl.layout

import android.content.Context
import android.view.View
import com.bytedance.mivezo.basemodel.VideoModel2
import com.bytedance.ultraman.basemodel.RequestResult
import com.bytedance.ultraman.common_feed.helper.FeedAllScreenHelper

/**
 * Sizes the basic mode player and cover to the screen, the way the feed does for its pages.
 */
class ScreenAdapter : FeedAllScreenHelper() {

    /** Reads the screen size; context must be the activity. */
    fun init(context: Context?) {
        context?.let { updateScreenSize(it) }
    }

    fun adaptViews(context: Context, video: VideoModel2?, playerView: View, coverView: View, ocrLocation: RequestResult?) {
        layoutCovers(context, video, playerView, coverView, ocrLocation)
    }
}
