/*
 * Forwards calls to an AppearCallback taken from cardLazy. release calls disappear, pausePlayer
 * calls appearView only when canPlay is true, and isPlaying reports isAppeared. cardLazy must be
 * assigned before any call.
 */
package com.bytedance.mivezo.common_feed.helper

import com.bytedance.mivezo.common_feed.ui.widget.appear.AppearCallback

class FeedPlayerHelper {

    private var playCondition: FeedPlayCondition? = null

    private lateinit var cardLazy: Lazy<AppearCallback>

    fun release() {
        getPlayer()?.disappear()
    }

    fun pausePlayer() {
        if (playCondition?.canPlay() == true) {
            getPlayer()?.appearView()
        }
    }

    fun isPlaying(): Boolean {
        return getPlayer()?.isAppeared() == true
    }

    private fun getPlayer(): AppearCallback? = cardLazy.value

}
