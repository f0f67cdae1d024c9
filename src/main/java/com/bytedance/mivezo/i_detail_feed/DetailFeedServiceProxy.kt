/*
 * Passes detail-feed entry requests straight to the IDetailFeedService implementation found
 * through ServiceManager.
 */
package com.bytedance.mivezo.i_detail_feed

import android.content.Context
import android.os.Bundle
import android.view.View

import com.bytedance.news.common.service.manager.ServiceManager

object DetailFeedServiceProxy: IDetailFeedService {

    /**
     * Resolved once, when this object is first initialized.
     */
    private val delegate: IDetailFeedService = ServiceManager.getService(IDetailFeedService::class.java)

    override fun enterDetailFeed(
        context: Context,
        aid: String,
        startPlayImmediately: Boolean,
        enterFrom: Int,
        item: Bundle?,
        referrerTrackNode: View,
        mainChannel: String?
    ) {
        // All seven arguments pass through in the same order and unchanged, including a null item
        // or mainChannel.
        delegate.enterDetailFeed(context, aid, startPlayImmediately, enterFrom, item, referrerTrackNode, mainChannel)
    }
}
