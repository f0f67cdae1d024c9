package com.bytedance.sdk.xbridge.cn.registry.core_api.contract

import com.bytedance.sdk.xbridge.cn.protocol.api.BridgeCallback

/**
 * FailureCallback：在 BridgeCallback 基础上增加失败回调。
 */
public interface FailureCallback : BridgeCallback {
	/**
	 * 以失败原因回调。
	 */
	fun onFailure(reason: FailureReason)

	/**
	 * 以错误码与附加信息回调失败。
	 */
	fun onError(code: String, message: Any?)
}
