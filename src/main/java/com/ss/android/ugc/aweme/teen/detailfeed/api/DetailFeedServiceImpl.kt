/*
 * Opens the teen detail screen by building a route to "//teen/detail". The route carries the item
 * id, model flag, tab type, identifier and the launch time in milliseconds. The resulting intent
 * is started with the caller's bundle; when the router returns no intent, nothing opens and only a
 * log line is written.
 */
package com.ss.android.ugc.aweme.teen.detailfeed.api

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import com.bytedance.router.SmartRouter
import com.bytedance.mivezo.i_detail_feed.IDetailFeedService
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.utils.track.withReferrerTrackNode

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
class DetailFeedServiceImpl : IDetailFeedService {

    override fun enterDetailFeed(context: Context, aid: String, useOutModel: Boolean, tabType: Int, bundle: Bundle?, referrerTrackNode: View, identifier: String?) {
        SmartRouter.buildRoute(context, "//teen/detail").withReferrerTrackNode(referrerTrackNode)
            .withParam("aid", aid)
            .withParam("use_out_model", useOutModel)
            .withParam("tab_type", tabType)
            .withParam("identifier", identifier)
            .withParam("enter_start_timestamp", System.currentTimeMillis())
            .buildIntent()
            ?.let {
                // The bundle is passed as activity start options, not as intent extras.
                context.startActivity(it, bundle)
            }
            ?:LogUtils.info("DetailFeedService", "intent is null")

    }

}
