/*
 * Groups everything needed to handle one bridge call: function name, raw parameters, a result
 * callback and a rejection handler.
 */
package com.bytedance.ies.bullet.core.conflict

import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod

data class BridgeHandleUnit(
    val funcName: String,
    val params: Any,
    val callback: IBridgeMethod.ICallback,
    val reject: (Throwable) -> Unit
)
