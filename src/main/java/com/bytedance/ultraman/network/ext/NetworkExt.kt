package com.bytedance.ultraman.network.ext

import com.bytedance.mivezo.network.client.RetrofitProvider
import com.bytedance.retrofit2.Retrofit

/**
 * Network shortcuts for Kotlin callers.
 */
object NetworkExt {
    /** The client for the app's API host. */
    val kyApi: Retrofit
        get() = RetrofitProvider.getRetrofit()
}
