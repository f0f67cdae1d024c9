/*
 * Describes two JSON challenge calls, starting one with a PKRequest and submitting one with a
 * SubmitPKRequest, each yielding an RxJava Observable of its response; callers reach both through
 * the companion's api property.
 */
package com.bytedance.mivezo.qa_pk_impl.api

import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.n
import com.bytedance.retrofit2.b.t
import com.bytedance.mivezo.network.client.RetrofitProvider
import com.bytedance.mivezo.qa_pk_impl.model.PKRequest
import com.bytedance.mivezo.qa_pk_impl.model.PKResponse
import com.bytedance.mivezo.qa_pk_impl.model.SubmitPKRequest
import com.bytedance.mivezo.qa_pk_impl.model.SubmitPKResponse
import io.reactivex.Observable

interface PKApi {

    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    @t(a = "/ky/app/album/v1/start_challenge/")
    fun requestPK(@b_2 request: PKRequest): Observable<PKResponse>

    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    @t(a = "/ky/app/album/v1/submit_challenge/")
    fun requestSubmitPK(@b_2 request: SubmitPKRequest): Observable<SubmitPKResponse>

    companion object {
        // The getter has no backing field, so each read of api fetches the Retrofit from
        // RetrofitProvider and calls create again instead of reusing one instance.
        val api: PKApi get() = RetrofitProvider.getRetrofit().create(PKApi::class.java)
    }
}
