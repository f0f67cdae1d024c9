// Stand-in for the Bullet container SDK: a bridge method written with named members, answered
// through the same dispatch as every bridge method.
package com.bytedance.ies.bullet.service.base.bridge

import com.bytedance.ies.bullet.service.base.b.a_2
import org.json.JSONObject

interface XBridgeProvider : a_2 {
    enum class BridgeAccess { PUBLIC, PROTECT, PRIVATE, SECURE }

    interface BridgeCallback {
        fun onResult(data: JSONObject)
        fun onError(code: Int, msg: String, data: JSONObject? = null)
    }

    val access: BridgeAccess
    val name: String
    val isEnabled: Boolean
    fun invoke(params: JSONObject, callback: BridgeCallback)
    fun onDestroy()

    override fun a(): a_2.a_3 = a_2.a_3.valueOf(access.name)
    override fun b(): Boolean = isEnabled
    override fun d(): String = name
    override fun O() = onDestroy()

    override fun a(params: JSONObject, callback: a_2.c_2) {
        invoke(params, object : BridgeCallback {
            override fun onResult(data: JSONObject) = callback.a(data)
            override fun onError(code: Int, msg: String, data: JSONObject?) {
                if (data == null) callback.a(code, msg) else callback.a(data.put("code", code).put("msg", msg))
            }
        })
    }
}
