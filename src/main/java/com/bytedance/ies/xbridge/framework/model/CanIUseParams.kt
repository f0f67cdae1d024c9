/*
 * Typed params for x.canIUse, holding the name of the method being queried.
 */
package com.bytedance.ies.xbridge.framework.model

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.getStringParam
import com.bytedance.ies.xbridge.model.params.BaseParams

class CanIUseParams : BaseParams() {
    lateinit var method: String

    companion object {

        fun parse(params: BridgeParams): CanIUseParams? {
            // An empty method string yields null rather than a params object, which the caller
            // reports as code -3.
            return getStringParam(params, "method").takeIf { it.isNotEmpty() }?.let {
                val internal = CanIUseParams()
                internal.method = it
                return@let internal
            }
        }
    }

    override fun provideParamList(): List<String> {
        return listOf("method")
    }
}
