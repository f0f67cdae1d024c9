/*
 * Interceptor in the retrofit2 chain that passes each request through
 * CommonParameterHelper.appendCommonParams. It continues the chain with the rewritten request and
 * returns the resulting response unchanged.
 */
package com.bytedance.ultraman.commonparameter

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.commonparameter.CommonParameterHelper
import com.bytedance.retrofit2.u

object CommonParamInterceptor : com.bytedance.retrofit2.c.a_2 {
    override fun intercept(chain: com.bytedance.retrofit2.c.a_2.a_3): u<*> {
        val result = PatchProxy.proxy(arrayOf<Any?>(chain), this, changeQuickRedirect, false, 3587)
        if (result.isSupported) {
            return result.result as u<*>
        }
        val request = chain.a()
        // Only the rewritten request is handed on; the value first taken from chain.a() is not
        // passed further.
        return chain.a(CommonParameterHelper.appendCommonParams(request))
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
