/*
 * Gives the bridge an empty set of extra API params and a factory that builds services against one
 * base URL per createRetrofit call.
 */
package com.bytedance.mivezo.crossplatform.xbridge.host

import com.bytedance.ies.xbridge.base.runtime.depend.IHostNetworkDepend
import com.bytedance.ies.xbridge.base.runtime.depend.XIRetrofit
import com.bytedance.ttnet.h.d_2
import java.util.LinkedHashMap

class HostNetworkProvider : IHostNetworkDepend {
    override fun getAPIParams(): Map<String, Any> {
        return LinkedHashMap<String, Any>()
    }

    override fun createRetrofit(baseUrl: String, useBDTnet: Boolean): XIRetrofit {
        // useBDTnet is ignored: every call returns a new DefaultRetrofitImpl bound to the given
        // base URL.
        return DefaultRetrofitImpl(baseUrl)
    }

    class DefaultRetrofitImpl(private val baseUrl: String) : XIRetrofit {
        override fun <T : Any> create(service: Class<T>): T {
            // Every service built from one instance shares its stored base URL.
            return d_2.a(baseUrl, service)
        }
    }
}
