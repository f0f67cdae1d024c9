/*
 * Contract for opening the detail feed for a given aid from a context and entry source, with an
 * optional Bundle and a referring View.
 */
package com.bytedance.mivezo.i_detail_feed

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService

@Keep
interface IDetailFeedService : IService {
    /**
     * item defaults to null, and overriding functions inherit that default, so callers may leave
     * it out.
     */
    fun enterDetailFeed(
        context: Context,
        aid: String,
        startPlayImmediately: Boolean,
        enterFrom: Int,
        item: Bundle? = null,
        referrerTrackNode: View,
        mainChannel: String?
    )
}
