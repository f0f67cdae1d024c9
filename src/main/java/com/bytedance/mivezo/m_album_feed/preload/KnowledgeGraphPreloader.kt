/*
 * Fetches knowledge-graph data for a graph id on an IO thread and handles the result on the main
 * thread. On a successful response it keeps the data as JSON in an in-memory map. It also wraps
 * that JSON in CrossPlatformPreloadData and KyData and stores it in PreloadCache under
 * toGraphKey(graphId). preload skips null, empty or already stored ids. evict removes an id from
 * both stores, but only when the in-memory map holds it.
 */
package com.bytedance.mivezo.m_album_feed.preload

import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.basemodel.KyData
import com.bytedance.mivezo.common_feed.api.TeenAlbumKnowledgeApi
import com.bytedance.mivezo.crossplatform.PreloadCache
import com.bytedance.ultraman.crossplatform.api.CrossPlatformPreloadData
import com.ss.android.ugc.aweme.utils.AppLogger
import com.ss.android.ugc.aweme.utils.GsonUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object KnowledgeGraphPreloader {

    private val graphCache = mutableMapOf<String, String>()

    /**
     * Builds the PreloadCache key, for example graphId "42" gives "KnowledgeGraph_42".
     */
    fun toGraphKey(graphId: String) = "KnowledgeGraph_$graphId"

    private class GraphPreloadSuccessHandler(
        private val graphId: String,
    ) : Consumer<BaseResponse2<Any?>> {

        override fun accept(t: BaseResponse2<Any?>?) {
            try {
                val graphData = t?.data
                // Only status code 0 with non-null data is stored; anything else leaves both
                // stores untouched, so a later preload for the same id requests again.
                if (t?.statusCode == 0 && graphData != null) {
                    graphCache[graphId] = GsonUtil.toJson(graphData)
                    val key = toGraphKey(graphId)
                    val data = CrossPlatformPreloadData(
                        mutableMapOf(
                            "knowledgeGraph_$graphId" to (graphCache[graphId] ?: ""),
                        ),
                    )
                    PreloadCache.putPreloadData(key, GsonUtil.toJson(KyData(data)))

                }
            } catch (e: Exception) {
                // Any exception while serializing or caching is printed and dropped; if it happens
                // after the map write, the map keeps the entry and preload will skip that id.
                e.printStackTrace()
            }
        }

    }

    private object GraphPreloadErrorHandler : Consumer<Throwable> {

        override fun accept(e: Throwable?) {
            AppLogger.error("KnowledgeGraphDatePreloadHelper", e?.message ?: "")
        }

    }

    fun evict(graphId: String?) {
        if (graphId.isNullOrEmpty()) {
            return
        }
        // An id present in PreloadCache but absent from graphCache is left in PreloadCache.
        if (graphCache.containsKey(graphId)) {
            graphCache.remove(graphId)
            PreloadCache.removePreload(toGraphKey(graphId))
        }
    }

    fun preload(graphId: String?) {
        if (graphId.isNullOrEmpty()) {
            return
        }
        if (graphCache.containsKey(graphId)) {
            return
        }
        TeenAlbumKnowledgeApi.getGraphData(graphId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GraphPreloadSuccessHandler(graphId), GraphPreloadErrorHandler)
    }

}
