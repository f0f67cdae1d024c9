// Stand-in for the bridge SDK: the base of a method written with named members; it answers with
// code 1 and the data, or with an error code.
package com.bytedance.ies.xbridge.base

import com.bytedance.ies.xbridge.BridgeMethod
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.model.context.XBridgeContextProviderFactory

abstract class BaseBridgeMethod : BridgeMethod {
    private var provider: XBridgeContextProviderFactory? = null

    abstract fun getParamsClass(): Class<*>
    abstract fun getResultClass(): Class<*>

    override fun provideMethod(): Class<*>? = getParamsClass()
    override fun provideResult(): Class<*>? = getResultClass()

    override fun bind(contextProviderFactory: XBridgeContextProviderFactory?) {
        provider = contextProviderFactory
    }

    override fun release() = onDestroy()

    open fun onDestroy() {}

    /** An object the container registered for this method, or null. */
    fun <T> findDependency(clazz: Class<T>): T? {
        val factory = provider ?: return null
        factory.get(clazz)?.let { return it }
        if (clazz == BridgeMethod.EventDelegate::class.java) {
            val emitter = factory.get(TypeAdapter2.EventEmitter::class.java) ?: return null
            @Suppress("UNCHECKED_CAST")
            return object : BridgeMethod.EventDelegate {
                override fun sendEvent(eventName: String, params: com.bytedance.ies.xbridge.BridgeParams?) =
                    emitter.emit(eventName, params)
            } as T
        }
        return null
    }

    fun finish(callback: BridgeMethod.Callback, data: Map<String, Any?>, msg: String = "") {
        callback.invoke(mapOf("code" to 1, "msg" to msg, "data" to data))
    }

    fun onFailure(callback: BridgeMethod.Callback, code: Int, msg: String = "") {
        callback.invoke(mapOf("code" to code, "msg" to msg))
    }
}
