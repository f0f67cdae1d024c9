/*
 * Routes a bridge call to a function looked up in the pool by name and scope; an unknown name goes
 * to the fallback handler, or to an error report when no fallback is set. For a found function,
 * one shared SDK context is rebound with host context, view and a context-holder service before
 * the function is attached. Async functions get params as a map and answer through
 * callback.onSuccess; sync ones run through a JSON or map executor chosen by the params type.
 */
package com.bytedance.sdk.xbridge.cn.registry.core_api

import com.bytedance.sdk.xbridge.cn.protocol.BridgeContext
import com.bytedance.sdk.xbridge.cn.protocol.api.BridgeCallback
import com.bytedance.sdk.xbridge.cn.protocol.api.BridgeHandler
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeContextHolder
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeFunction
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeScope
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeSdkContext
import com.bytedance.sdk.xbridge.cn.registry.core_api.error.ErrorReporter
import com.zenlafen.react.bridge.ReadableMap
import org.json.JSONObject

/**
 * 把桥调用分发到池中注册的函数；找不到时交给 fallback 或错误处理。
 */
class ClassBoundAdapter(
	private val pool: TypeAdapter2 = TypeAdapter2(),
	private val bridgeSdkContext: BridgeSdkContext = BridgeSdkContext(),
	private val fallbackHandler: FallbackHandler? = FallbackHandler()
) : BridgeHandler {

	override fun handle(
		bridgeContext: BridgeContext,
		bridgeName: String,
		namespace: String,
		rawReq: String,
		params: Any?,
		callback: BridgeCallback
	) {
		// A direct view wins over a view provider, so a context with both gets LYNX; with neither,
		// ALL.
		val scope: BridgeScope =
			when {
				bridgeContext.view() != null -> BridgeScope.LYNX
				bridgeContext.viewProvider() != null -> BridgeScope.WEB
				else -> BridgeScope.ALL
			}

		val function = pool.find(bridgeName, scope)
		if (function == null) {
			// 走全局 fallback（若已配置），否则走错误处理器
			if (fallbackHandler != null) {
				fallbackHandler.handle(bridgeContext, bridgeName, namespace, params, rawReq, callback)
			} else {
				ErrorReporter.reportErrorCode(callback)
			}
			return
		}
		// The SDK context is a field shared across calls, so each call rebinds it before the
		// function is attached.
		bridgeSdkContext.bindContext(bridgeContext.hostContext())
		// Uses the provider's view when there is no direct view; this is null when neither exists.
		bridgeSdkContext.bindView(bridgeContext.view() ?: bridgeContext.viewProvider()?.provideView())
		bridgeSdkContext.registerService(BridgeContextHolder::class.java, object : BridgeContextHolder {})
		function.attach(bridgeSdkContext)
		if (function.config().isAsync()) {
			val fnCallback = object : BridgeFunction.ResultCallback {
				override fun onResult(data: Map<String, Any?>) {
					callback.onSuccess(data)
				}
			}

			// Every async branch executes with scope ALL rather than the derived scope; params of
			// any other type become an empty map.
			when (params) {
				is JSONObject -> function.execute(JsonUtils.toMap(params), fnCallback, BridgeScope.ALL)
				is ReadableMap -> function.execute(JsonUtils.toMap(params.unwrapDataMap()), fnCallback, BridgeScope.ALL)
				else -> function.execute(emptyMap(), fnCallback, BridgeScope.ALL)
			}
			return
		}

		// Sync path: params that are neither JSONObject nor ReadableMap run with an empty
		// JSONObject.
		when (params) {
			is JSONObject -> {
				JsonBridgeExecutor(function, params).execute(callback)
			}
			is ReadableMap -> {
				MapBridgeExecutor(function, params.unwrapDataMap()).execute(callback)
			}
			else -> JsonBridgeExecutor(function, JSONObject()).execute(callback)
		}
	}

	// 优先取 "data" 字段下的 map，没有则用自身
	private fun ReadableMap.unwrapDataMap(): ReadableMap = this.getMap("data") ?: this
}
