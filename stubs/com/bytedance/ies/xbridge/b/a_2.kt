// Stand-in for the bridge SDK: the base of a method written with short names, d() its name and
// a(params, callback, type) its handler.
package com.bytedance.ies.xbridge.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.TypeAdapter2

abstract class a_2 : TypeAdapter2 {
    /** What the container registered for this method. */
    protected var contextFactory: com.bytedance.ies.xbridge.model.context.XBridgeContextProviderFactory? = null
        private set

    override fun bind(contextProviderFactory: com.bytedance.ies.xbridge.model.context.XBridgeContextProviderFactory?) {
        contextFactory = contextProviderFactory
    }

    abstract fun d(): String
    abstract fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform)

    override fun methodName(): String = d()
    override fun handle(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) =
        a(params, callback, type)
}
