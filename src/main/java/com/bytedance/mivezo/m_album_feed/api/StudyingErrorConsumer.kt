/*
 * Error handler for the studying-status update; any failure produces no visible effect.
 */
package com.bytedance.mivezo.m_album_feed.api

import io.reactivex.functions.Consumer

object StudyingErrorConsumer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        // no -op
    }
}
