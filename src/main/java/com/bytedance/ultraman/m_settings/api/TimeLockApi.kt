/*
 * Declares the network calls for the usage time-limit feature: reporting time used, fetching the
 * limit choices, reading the user's own record, setting a limit period, unlocking, and resetting
 * recommendations. Each call returns an RxJava Observable. The companion's provideApi returns a
 * PatchProxy result when one is supported, and otherwise hands the interface class to the Retrofit
 * from RetrofitProvider.getRetrofit().
 */
package com.bytedance.ultraman.m_settings.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.n
import com.bytedance.retrofit2.b.t
import com.bytedance.mivezo.basemodel.UpdateResponse
import com.bytedance.ultraman.m_settings.model.EmptyResponse
import com.bytedance.ultraman.m_settings.model.LimitTimeResponse
import com.bytedance.ultraman.m_settings.model.RecordUseTimeResponse
import com.bytedance.mivezo.network.client.RetrofitProvider
import io.reactivex.Observable

interface TimeLockApi {

    @t(a = "/ky/app/user/v1/timer_report/")
    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    fun reportUseTimeRecord(@b_2 request: ReportUseTimeRequest): Observable<RecordUseTimeResponse>

    @t(a = "/ky/app/home/v1/reset_user_recommend/")
    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    fun setPersonalizedRecommendationSwitch(): Observable<EmptyResponse>

    @t(a = "/ky/app/user/v1/init_config/")
    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    fun getLimitTimeChooseList(): Observable<LimitTimeResponse>

    /**
     * Despite its name, this reads the user's own record and returns the general UpdateResponse
     * rather than a limit-specific type.
     */
    @t(a = "/ky/app/user/v1/self/")
    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    fun getLimitSeconds(): Observable<UpdateResponse>

    @t(a = "/ky/app/user/v1/update_device/")
    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    fun setTimeLimitDurationV2(@b_2 request: SetTimeLimitPeriodRequest): Observable<EmptyResponse>

    @t(a = "/ky/app/user/v1/timer_unlock/")
    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    fun timeUnlock(@b_2 request: TimeUnlockRequest): Observable<EmptyResponse>


    companion object ApiProvider {

        fun provideApi(): TimeLockApi {
            // The proxy is consulted first, so a supported result fully replaces the Retrofit
            // path.
            val provider = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8238)
            return if (provider.isSupported) provider.result as TimeLockApi else RetrofitProvider.getRetrofit()
                .a(TimeLockApi::class.java)
        }

        // Starts null and is public and mutable; provideApi passes its current value to PatchProxy
        // on each call.
        var patchRedirect: ChangeQuickRedirect? = null

    }
}
