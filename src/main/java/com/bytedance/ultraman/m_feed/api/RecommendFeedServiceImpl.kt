/*
 * Implements the recommend-feed service by opening the "//video_detail" route through SmartRouter,
 * passing the category id and name as route parameters.
 */
package com.bytedance.ultraman.m_feed.api

import android.content.Context
import androidx.annotation.Keep
import com.bytedance.router.SmartRouter
import com.bytedance.mivezo.i_feed.IRecommendFeedService

@Keep
class RecommendFeedServiceImpl : IRecommendFeedService {

    override fun enterRecommendFeed(context: Context, categoryId: String, categoryName: String) {
        SmartRouter.buildRoute(context, "//video_detail")
            .withParam("category_id", categoryId)
            .withParam("category_name", categoryName)
            .open()
    }

}
