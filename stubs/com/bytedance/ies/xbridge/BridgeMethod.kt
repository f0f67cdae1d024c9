// Stand-in for the bridge SDK: a bridge method written with named members (getName, getAccess,
// handle), registered and called like every bridge method.
package com.bytedance.ies.xbridge

interface BridgeMethod : TypeAdapter2 {
    enum class Access { PUBLIC, PROTECT, PRIVATE, SECURE }

    /** The answer to a call. */
    interface Callback {
        fun invoke(data: Map<String, Any?>)
    }

    /** Sends an event to the page the method was called from. */
    interface EventDelegate {
        fun sendEvent(eventName: String, params: BridgeParams?)
    }

    fun getName(): String
    fun getAccess(): Access
    fun handle(params: BridgeParams, callback: Callback, type: BridgeType)

    override fun methodName(): String = getName()
    override fun privacy(): TypeAdapter2.Privacy = TypeAdapter2.Privacy.valueOf(getAccess().name)

    override fun handle(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        handle(params, object : Callback {
            override fun invoke(data: Map<String, Any?>) = callback.onResult(data)
        }, type)
    }
}
