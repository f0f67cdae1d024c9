/*
 * Forwards enterRecommendFeed unchanged to the IRecommendFeedService implementation that
 * ServiceManager returns.
 */
package com.bytedance.mivezo.i_feed

import android.content.Context

import com.bytedance.news.common.service.manager.ServiceManager

object RecommendFeedServiceProxy : IRecommendFeedService {
    /**
     * Resolved once, on first access to the object, and then reused by every call.
     */
    private val delegate = ServiceManager.getService(IRecommendFeedService::class.java)

    override fun enterRecommendFeed(context: Context, categoryId: String, categoryName: String) {
        delegate.enterRecommendFeed(context, categoryId, categoryName)
    }

}
