/*
 * Static slot for one BridgeRegistrar: each set replaces the last, and get returns null until the
 * first set.
 */
package com.bytedance.sdk.xbridge.cn.registry.core_api.holder

import com.bytedance.sdk.xbridge.cn.registry.core_api.contract.BridgeRegistrar

/**
 * 静态持有当前的 BridgeRegistrar；未设置时为 null。
 */
object RegistrarHolder {
	private var current: BridgeRegistrar? = null

	fun getRegistrar(): BridgeRegistrar? = current

	fun setRegistrar(p: BridgeRegistrar) {
		current = p
	}
}
