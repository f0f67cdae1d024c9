/*
 * Sends like and collect actions on a resource to the server. Each public function wraps its three
 * arguments in an ActionRequest and forwards it to one method of API, whose implementation is
 * created once from the shared Retrofit instance. The reply comes back as an Observable of
 * BaseResponse2<Any>, so the payload itself is untyped.
 */
package com.bytedance.mivezo.common_feed.actionapi

import io.reactivex.Observable
import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.t
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.network.client.RetrofitProvider

object TeenAwemeKnowledgeActionApi {

    /**
     * Created when the object is first used, and that single instance then serves every call.
     */
    private val api = RetrofitProvider.getRetrofit().create(API::class.java)

    /**
     * The three arguments go into ActionRequest in the order they are declared here; collectAction
     * differs only in the endpoint it calls.
     */
    fun likeAction(resourceId:String,actionType:Int,resourceDimension:Int) = api.actionLikeV1(ActionRequest(resourceId,actionType,resourceDimension))
    fun collectAction(resourceId:String,actionType:Int,resourceDimension:Int) = api.actionCollectV1(ActionRequest(resourceId,actionType,resourceDimension))

    interface API{

        @t(a = "/ky/app/action/v1/like/")
        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        fun actionLikeV1(
                @b_2 request: ActionRequest,
        ): Observable<BaseResponse2<Any>>

        @t(a = "/ky/app/action/v1/collect/")
        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        fun actionCollectV1(
                @b_2 request: ActionRequest,
        ): Observable<BaseResponse2<Any>>
    }



}
