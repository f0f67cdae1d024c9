/*
 * Declares two JSON endpoints, one for the collection list and one for the studying list, each
 * taking a request model and returning an RxJava Observable of BaseResponse2; callers reach them
 * through the shared api instance.
 */
package com.bytedance.mivezo.m_collection.api

import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.n
import com.bytedance.retrofit2.b.t
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.m_collection.model.CollectionListRequest
import com.bytedance.mivezo.m_collection.model.CollectionListResponse
import com.bytedance.mivezo.m_collection.model.StudyingListRequest
import com.bytedance.mivezo.m_collection.model.StudyingListResponse
import com.bytedance.mivezo.network.client.RetrofitProvider
import io.reactivex.Observable

interface CollectionListApi {
    @t(a = "/ky/app/action/v1/collection_list/")
    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    fun fetchCollectionList(
        @b_2 request: CollectionListRequest
    ): Observable<BaseResponse2<CollectionListResponse>>

    /**
     * Named fetchLearningList but bound to the studying_list path and the StudyingList request and
     * response types.
     */
    @t(a = "/ky/app/action/v1/studying_list/")
    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    fun fetchLearningList(
        @b_2 request: StudyingListRequest
    ): Observable<BaseResponse2<StudyingListResponse>>

    companion object {
        // Created once from RetrofitProvider's instance when the companion initializes, so every
        // caller shares this one implementation.
        val api: CollectionListApi = RetrofitProvider.getRetrofit().create(CollectionListApi::class.java)
    }
}
