/*
 * Contract, resolved at runtime through ServiceManager, for opening a recommend feed for one
 * category id and name.
 */
package com.bytedance.mivezo.i_feed

import android.content.Context

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService

@Keep
interface IRecommendFeedService : IService {
    fun enterRecommendFeed(context: Context, categoryId: String, categoryName: String)
}
