/*
 * Declares three request methods. Each takes a url string, a Boolean named addCommonParams, an
 * optional header list and an extra Any? value, and each returns a b_2<String>. The annotations on
 * each method and parameter tell the request library how to place that value in the request.
 * fetchGet and fetchPost take a String map of params, while postData takes a body of type h.
 */
package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import com.bytedance.retrofit2.b.aa
import com.bytedance.retrofit2.b.ag
import com.bytedance.retrofit2.b.t

interface IBridgeDataNetApi {
    /**
     * fetchGet and fetchPost share one parameter order. They differ only in the annotations on the
     * method and on the params map.
     */
    @com.bytedance.retrofit2.b.h
    fun fetchGet(
        @ag url: String,
        @com.bytedance.retrofit2.b.a_2 addCommonParams: Boolean,
        @com.bytedance.retrofit2.b.l headers: List<com.bytedance.retrofit2.client.b_2>?,
        @aa params: Map<String, String>?,
        @com.bytedance.retrofit2.b.d_2 extraInfo: Any?
    ): com.bytedance.retrofit2.b_2<String>

    @com.bytedance.retrofit2.b.g
    @t
    fun fetchPost(
        @ag url: String,
        @com.bytedance.retrofit2.b.a_2 addCommonParams: Boolean,
        @com.bytedance.retrofit2.b.l headers: List<com.bytedance.retrofit2.client.b_2>?,
        @com.bytedance.retrofit2.b.f params: Map<String, String>?,
        @com.bytedance.retrofit2.b.d_2 extraInfo: Any?
    ): com.bytedance.retrofit2.b_2<String>

    /**
     * Its parameter order differs from the fetch methods: body comes second and addCommonParams
     * fourth, after headers. Positional callers must follow this order.
     */
    @t
    fun postData(
        @ag url: String,
        @com.bytedance.retrofit2.b.b_2 body: com.bytedance.retrofit2.d.h?,
        @com.bytedance.retrofit2.b.l headers: List<com.bytedance.retrofit2.client.b_2>?,
        @com.bytedance.retrofit2.b.a_2 addCommonParams: Boolean,
        @com.bytedance.retrofit2.b.d_2 extraInfo: Any?
    ): com.bytedance.retrofit2.b_2<String>
}
