package com.bytedance.ies.bullet.core.conflict

fun <INPUT, OUTPUT> BridgeMethod<INPUT, OUTPUT>.actualHandle(params: Any, callback: BridgeMethod.BridgeCallback<*>) {
    // Both casts are unchecked due to erasure, so mismatched types fail only later, when the
    // values are used.
    doInvoke(params as INPUT, wrapCallback(callback as BridgeMethod.BridgeCallback<OUTPUT>))
}
