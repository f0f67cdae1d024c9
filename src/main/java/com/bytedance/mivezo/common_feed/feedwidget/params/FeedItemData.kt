/*
 * Carries the per-item values a widget view needs: the feed item, its hosting fragment, the player
 * manager and a fixed FeedExtra, whose enterFrom value getEnterFrom returns.
 */
package com.bytedance.mivezo.common_feed.feedwidget.params

import androidx.fragment.app.Fragment
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.api.extra.FeedExtra
import com.bytedance.mivezo.common_feed.quick.item.TeenVideoPlayerManager

/**
 * Data used to bind widgets.
 */
class FeedItemData {
    var aweme: Aweme? = null
    var fragment: Fragment? = null
    val extra: FeedExtra = com.bytedance.mivezo.common_feed.api.extra.defaultExtra
    var playerManager: TeenVideoPlayerManager? = null

    fun getEnterFrom(): String {
        return extra.enterFrom
    }
}
