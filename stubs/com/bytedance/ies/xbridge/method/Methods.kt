// Stand-in for the bridge SDK: bases of methods written with other member names; each answers with
// code 1 and the data, or with an error code.
package com.bytedance.ies.xbridge.method

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.BridgeType
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.model.context.XBridgeContextProviderFactory

/** A method with name, access and realHandle. */
abstract class XBaseMethod : TypeAdapter2 {
    var context: XBridgeContextProviderFactory? = null
        private set

    abstract val access: TypeAdapter2.AccessLevel
    abstract val name: String
    abstract fun realHandle(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgeType)

    override fun methodName(): String = name
    override fun privacy(): TypeAdapter2.Privacy = TypeAdapter2.Privacy.valueOf(access.name)
    override fun bind(contextProviderFactory: XBridgeContextProviderFactory?) {
        context = contextProviderFactory
    }

    override fun handle(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) =
        realHandle(params, callback, type)

    fun <T> getDepend(clazz: Class<T>): T? = context?.get(clazz)

    fun onSuccess(callback: TypeAdapter2.Callback, data: Map<String, Any?>, msg: String = "") {
        callback.onResult(mapOf("code" to 1, "msg" to msg, "data" to data))
    }

    fun onFailure(callback: TypeAdapter2.Callback, code: Int, msg: String = "") {
        callback.onResult(mapOf("code" to code, "msg" to msg))
    }
}

/** A method with methodName, privacy, paramsClass and resultClass. */
abstract class BridgeMethodBase : TypeAdapter2 {
    private var provider: XBridgeContextProviderFactory? = null

    abstract fun paramsClass(): Class<*>
    abstract fun resultClass(): Class<*>

    override fun provideMethod(): Class<*>? = paramsClass()
    override fun provideResult(): Class<*>? = resultClass()
    override fun bind(contextProviderFactory: XBridgeContextProviderFactory?) {
        provider = contextProviderFactory
    }

    fun contextProviderFactory(): XBridgeContextProviderFactory? = provider

    fun sendCallback(callback: TypeAdapter2.Callback, code: Int, msg: String = "") {
        callback.onResult(mapOf("code" to code, "msg" to msg))
    }
}
