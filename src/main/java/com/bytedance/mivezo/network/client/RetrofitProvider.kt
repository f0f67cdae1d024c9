/*
 * Supplies the Retrofit client that ApiClientManager builds for one fixed backend address. When
 * PatchProxy.proxy reports the call as supported, its result is returned instead.
 */
package com.bytedance.mivezo.network.client

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.retrofit2.Retrofit
import com.bytedance.ultraman.network.client.ApiClientManager

object RetrofitProvider {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun getRetrofit(): Retrofit {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10078)
        if (result.isSupported) {
            return result.result as Retrofit
        }
        return ApiClientManager.getClient("https://backend.example")
    }
}
