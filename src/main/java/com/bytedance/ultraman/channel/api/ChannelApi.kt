/*
 * Declares two channel-page preload endpoints, a knowledge list and a knowledge tree. Each takes a
 * request body object and an is_preload string, and returns an Observable of its model. One
 * implementation is built from NetworkExt.kyApi and shared through ApiHolder.getApi(), so callers
 * reuse it instead of creating their own.
 */
package com.bytedance.ultraman.channel.api

import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.n
import com.bytedance.retrofit2.b.t
import com.bytedance.retrofit2.b.z
import com.bytedance.ultraman.channel.model.ChannelV1KnowledgeListModel
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeListRequest
import com.bytedance.ultraman.channel.model.ChannelV1KnowledgeTreeModel
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeTreeRequest
import com.bytedance.ultraman.network.ext.NetworkExt
import io.reactivex.Observable

interface ChannelApi {

    companion object ApiHolder {
        /**
         * Built once, when the companion is first accessed, so every getApi() call returns this
         * same instance.
         */
        private val api: ChannelApi = NetworkExt.kyApi.create(ChannelApi::class.java)
        fun getApi() = api
    }

    //频道页预加载接口
    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    @t(a = "/ky/app/channel/v1/knowledge_list/")
    fun fetchChannelKnowledgeList(
        @b_2 request: ChannelV1KnowledgeListRequest,
        @z(a = "is_preload") isPreload: String
    ): Observable<ChannelV1KnowledgeListModel>

    //频道页预加载接口
    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    @t(a = "/ky/app/channel/v1/knowledge_tree/")
    fun fetchChannelKnowledgeTree(
        @b_2 request: ChannelV1KnowledgeTreeRequest,
        @z(a = "is_preload") isPreload: String
    ): Observable<ChannelV1KnowledgeTreeModel>

}
