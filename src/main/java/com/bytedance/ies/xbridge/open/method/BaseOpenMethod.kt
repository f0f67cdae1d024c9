/*
 * Base for the x.scanCode bridge method: it fixes the method name, PROTECT privacy and the
 * ScanCodeParams and ScanCodeResult types, then parses incoming BridgeParams and passes them to
 * handleParams. Subclasses answer through the small Callback interface, whose code and message are
 * forwarded to sendCallback.
 */
package com.bytedance.ies.xbridge.open.method

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.method.BridgeMethodBase
import com.bytedance.ies.xbridge.open.model.ScanCodeParams
import com.bytedance.ies.xbridge.open.model.ScanCodeResult

abstract class BaseOpenMethod : BridgeMethodBase() {

    override fun privacy(): TypeAdapter2.Privacy = TypeAdapter2.Privacy.PROTECT

    override fun paramsClass(): Class<ScanCodeParams> = ScanCodeParams::class.java

    override fun resultClass(): Class<ScanCodeResult> = ScanCodeResult::class.java

    override fun methodName(): String = "x.scanCode"

    override fun handle(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        // If parsing yields null, the call ends at once with code -3 and handleParams never runs.
        val scanParams = ScanCodeParams.Factory.create(params) ?: run {
            sendCallback(callback, -3)
            return
        }

        handleParams(scanParams, object : Callback {
            override fun onResult(code: Int, msg: String) {
                sendCallback(callback, code, msg)
            }
        }, type)
    }

    abstract fun handleParams(
            params: ScanCodeParams,
            callback: Callback,
            type: BridgePlatform
    )

    interface Callback {
        fun onResult(code: Int, msg: String)
    }
}
