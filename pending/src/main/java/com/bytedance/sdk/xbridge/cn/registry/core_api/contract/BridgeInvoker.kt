/*
 * Contract for one bridge call whose outcome and failures reach a FailureCallback.
 */
package com.bytedance.sdk.xbridge.cn.registry.core_api.contract

/**
 * BridgeInvoker：发起一次桥调用，结果通过 FailureCallback 返回。
 */
public interface BridgeInvoker {
	fun call(
		params: Any?,
		bridgeName: String,
		namespace: String,
		rawReq: String,
		callback: FailureCallback
	)
}
