/*
 * Error handler for RxJava subscriptions that silently discards every throwable it receives.
 */
package com.bytedance.mivezo.m_album_feed.api

import io.reactivex.functions.Consumer

object PreloadErrorConsumer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        // no -op
    }
}
