/*
 * Fetches the interest guide list and sends user updates to the server. Both public functions
 * forward straight to TeenNoviceApi, whose implementation is created once from the shared Retrofit
 * instance when the object is first used. Each call returns an Observable that wraps a
 * BaseResponse2.
 */
package com.bytedance.mivezo.common_feed.actionapi

import io.reactivex.Observable
import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.t
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.basemodel.NoviceInterestListAgeMapResponse
import com.bytedance.mivezo.basemodel.UpdateResponse
import com.bytedance.mivezo.basemodel.UpdateUserRequest
import com.bytedance.mivezo.network.client.RetrofitProvider

object TeenNoviceActionApi {

    private val api = RetrofitProvider.getRetrofit().create(TeenNoviceApi::class.java)

    fun fetchInterestList() = api.getInterestList()

    /**
     * The request object is handed to the update endpoint unchanged.
     */
    fun updateUser2(updateUserRequest: UpdateUserRequest) = api.updateUser(updateUserRequest)

    interface TeenNoviceApi {

        // The interest guide is on the v2 path, while the update endpoint below is still on v1.
        @t(a = "/ky/app/user/v2/interest_guide/")
        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        fun getInterestList(): Observable<BaseResponse2<NoviceInterestListAgeMapResponse>>

        @t(a = "/ky/app/user/v1/update/")
        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        fun updateUser(@b_2 updateUserRequest: UpdateUserRequest): Observable<BaseResponse2<UpdateResponse>>

    }
}
