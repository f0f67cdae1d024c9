/*
 * Declares the profile endpoints as a Retrofit-style interface in which every method returns an
 * RxJava Observable of its parsed response. Author info and author posts take the request data
 * classes as one annotated parameter and declare a JSON content-type header. The list endpoints
 * take cursor and count as separately named parameters, and subscribe and block take sec_user_id
 * and a type code as named fields. Callers reach the endpoints through the companion holder, as
 * TeenProfileAuthorViewModel does for getUserOther.
 */
package com.bytedance.mivezo.m_profile.api

import io.reactivex.Observable
import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.e
import com.bytedance.retrofit2.b.g
import com.bytedance.retrofit2.b.h
import com.bytedance.retrofit2.b.n
import com.bytedance.retrofit2.b.t
import com.bytedance.retrofit2.b.z
import com.bytedance.mivezo.basemodel.AvatarListResponse
import com.bytedance.mivezo.basemodel.BaseResponse
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.basemodel.UpdateResponse
import com.bytedance.mivezo.basemodel.UserResponse
import com.bytedance.mivezo.m_profile.awemelist.favorite.TeenFavoriteListResponse
import com.bytedance.mivezo.m_profile.awemelist.work.UserAuthorPostResponse
import com.bytedance.mivezo.m_profile.subscribe.list.SubscribingListResponse
import com.bytedance.mivezo.network.client.RetrofitProvider
import com.bytedance.ultraman.utils.lazyValue

interface TeenProfileApi {
  @t(a = "/ky/app/user/v1/self/")
  @n(a = ["Content-Type: application/json;charset=UTF-8"])
  fun getTeenProfile(): Observable<BaseResponse2<UpdateResponse>>

  @t(a = "/ky/app/author/v1/info/")
  @n(a = ["Content-Type: application/json;charset=UTF-8"])
  fun getUserOther(@b_2 request: FetchUserOtherRequest): Observable<BaseResponse2<UserResponse>>

  @t(a = "/ky/app/author/v1/post/")
  @n(a = ["Content-Type: application/json;charset=UTF-8"])
  fun getWorkList(@b_2 request: FetchUserWorkRequest): Observable<BaseResponse2<UserAuthorPostResponse>>

  /**
   * The favorite list and the subscribing list return their response types directly rather than
   * wrapped in BaseResponse2 like the other reads.
   */
  @h(a = "/ky/app/v1/favorite/list/")
  fun getFavoriteList(
    @z(a = "cursor") cursor: Long,
    @z(a = "count") count: Int
  ): Observable<TeenFavoriteListResponse>

  /**
   * 获取头像列表
   */
  @t(a = "/ky/app/user/v1/avatar_list/")
  @n(a = ["Content-Type: application/json;charset=UTF-8"])
  fun getAvatarList(): Observable<BaseResponse2<AvatarListResponse>>

  @g
  @t(a = "/ky/app/v1/commit/subscribe/")
  fun subscribeAuthor(
    @e(a = "sec_user_id") secUserId: String,
    @e(a = "type") type: Int
  ): Observable<BaseResponse>

  /**
   * The cursor is an Int here, while getFavoriteList and FetchUserWorkRequest use a Long cursor.
   */
  @h(a = "/ky/app/v1/user/subscribing/list/")
  fun getSubscribeList(
    @z(a = "cursor") cursor: Int,
    @z(a = "count") count: Int
  ): Observable<SubscribingListResponse>

  @t(a = "/ky/app/v1/user/block/")
  @g
  fun blockAuthor(
    @e(a = "sec_user_id") secUserId: String,
    @e(a = "type") type: Int
  ): Observable<BaseResponse>

  companion object {
    // The holder is delegated to lazyValue, whose block passes this interface's class to the
    // Retrofit instance from RetrofitProvider.
    val holder by lazyValue {
      RetrofitProvider.getRetrofit().a(TeenProfileApi::class.java)
    }
  }
}
