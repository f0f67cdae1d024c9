/*
 * Defines the x.canIUse bridge entry point at PROTECT access. It turns raw BridgeParams into
 * CanIUseParams, hands them to a subclass's handle, and converts the typed result back into a map
 * for the caller's callback. Subclasses only implement handle, and their callback can report
 * success only.
 */
package com.bytedance.ies.xbridge.framework.method

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgeType
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.method.XBaseMethod
import com.bytedance.ies.xbridge.framework.model.CanIUseParams
import com.bytedance.ies.xbridge.framework.model.CanIUseResult

/**
 * 查询某个方法是否可用的API
 */
abstract class CanIUseMethod : XBaseMethod() {
    override fun provideMethod(): Class<CanIUseParams> = CanIUseParams::class.java
    override fun provideResult(): Class<CanIUseResult> = CanIUseResult::class.java
    override val access: TypeAdapter2.AccessLevel
        get() = TypeAdapter2.AccessLevel.PROTECT
    override val name: String
        get() = "x.canIUse"

    abstract fun handle(params: CanIUseParams, callback: CanIUseCallback, type: BridgeType)

    override fun realHandle(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgeType) {
        // A missing or empty method name fails with code -3 before handle runs.
        val parsed = CanIUseParams.parse(params) ?: run {
            onFailure(callback, -3)
            return
        }
        handle(parsed, object: CanIUseCallback {
            override fun onSuccess(result: CanIUseResult, msg: String) {
                // toMap yields null when available was never set, and that case is reported as
                // code -5.
                CanIUseResult.toMap(result)?.let { this@CanIUseMethod.onSuccess(callback, it, msg) } ?: run {
                    this@CanIUseMethod.onFailure(callback, -5)
                    return
                }
            }
        }, type)
    }

    interface CanIUseCallback {
        fun onSuccess(result: CanIUseResult, msg: String = "")
    }
}
