/*
 * Contract for binding a BridgeFunction.Registration under a bridge name and namespace.
 */
package com.bytedance.sdk.xbridge.cn.registry.core_api.contract

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeFunction

/**
 * BridgeRegistrar：对外注册入口的最小能力契约。
 */
public interface BridgeRegistrar {
	fun register(
		bridgeName: String,
		namespace: String,
		execution: BridgeFunction.Registration
	)
}
