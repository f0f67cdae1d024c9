/*
 * Declares a Retrofit service that sends an integer scene to a check-in path and returns the reply
 * as an RxJava Observable.
 */
package com.bytedance.ultraman.home.uitls

import io.reactivex.Observable
import com.bytedance.retrofit2.b.e
import com.bytedance.retrofit2.b.g
import com.bytedance.retrofit2.b.t
import com.bytedance.mivezo.network.client.RetrofitProvider

object CheckInApi {
    /**
     * Built once, on first access to the object, from the Retrofit instance that RetrofitProvider
     * returns.
     */
    private val api: RetrofitApi = RetrofitProvider.getRetrofit().create(RetrofitApi::class.java)

    interface RetrofitApi {
        @g
        @t(a = "/ky/app/v1/check_in/")
        fun checkIn(@e(a = "scene") scene: Int): Observable<Any>
    }
}
