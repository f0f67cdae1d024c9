/*
 * Wraps an AppearCallback that is obtained lazily, so callers can release the card, trigger its
 * appearance or ask whether it has appeared without checking setup first; until cardLazy is set,
 * each call does nothing or returns false.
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
        // Runs only when a play condition is set and it allows playing.
        if (playCondition?.canPlay() == true) {
            getPlayer()?.appearView()
        }
    }

    fun isPlaying(): Boolean {
        return getPlayer()?.isAppeared() == true
    }

    /**
     * Returns null while cardLazy has not been initialised.
     */
    private fun getPlayer(): AppearCallback? = if (::cardLazy.isInitialized) cardLazy.value else null

}
