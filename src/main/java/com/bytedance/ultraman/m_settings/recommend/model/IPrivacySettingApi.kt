/*
 * Declares a network interface for querying and changing privacy settings by integer type, with
 * each call returning an Observable of untyped results.
 */
package com.bytedance.ultraman.m_settings.recommend.model

import io.reactivex.Observable
import com.bytedance.retrofit2.b.e
import com.bytedance.retrofit2.b.g
import com.bytedance.retrofit2.b.h
import com.bytedance.retrofit2.b.t
import com.bytedance.retrofit2.b.z

interface IPrivacySettingApi {

    companion object

    @h(a = "/privacy/setting/query")
    fun queryPrivacySetting(@z(a = "setting_type") settingType: Int): Observable<Any>

    /**
     * Unlike the query, the change call also carries the new value, as a string.
     */
    @t(a = "/privacy/setting/change")
    @g
    fun postPrivacySetting(
        @e(a = "setting_type") settingType: Int,
        @e(a = "setting_value") settingValue: String
    ): Observable<Any>
}
