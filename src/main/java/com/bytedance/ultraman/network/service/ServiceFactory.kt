package com.bytedance.ultraman.network.service

import com.bytedance.mivezo.network.client.RetrofitProvider
import com.bytedance.retrofit2.Retrofit

/**
 * Hands out the client that API services are created from.
 */
class ServiceFactory private constructor() {

    /** The client for the app's API host. */
    fun getClient(): Retrofit = RetrofitProvider.getRetrofit()

    companion object {
        val instance: ServiceFactory by lazy { ServiceFactory() }
    }
}
