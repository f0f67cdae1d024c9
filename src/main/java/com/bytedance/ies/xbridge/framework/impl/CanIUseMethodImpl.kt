/*
 * Answers whether a named bridge method can be called for the given bridge type and namespace, and
 * which params and results it declares. The registry's current method map is checked first, then
 * the legacy map, and the first match fills a CanIUseResult. Its lists come from an annotation or
 * from the legacy adapter's classes. Unavailability is still reported through onSuccess, with
 * available set to false.
 */
package com.bytedance.ies.xbridge.framework.impl

import com.bytedance.ies.xbridge.BridgeMethod
import com.bytedance.ies.xbridge.BridgeRegistry
import com.bytedance.ies.xbridge.BridgeType
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.namespace.BridgeNamespace
import com.bytedance.ies.xbridge.annotation.BridgeMethodInfo
import com.bytedance.ies.xbridge.framework.method.CanIUseMethod
import com.bytedance.ies.xbridge.framework.method.CanIUseMethod.CanIUseCallback
import com.bytedance.ies.xbridge.framework.model.CanIUseParams
import com.bytedance.ies.xbridge.framework.model.CanIUseResult
import com.bytedance.ies.xbridge.model.results.BaseResult
import com.bytedance.ies.xbridge.model.params.BaseParams
import java.lang.reflect.Field

class CanIUseMethodImpl : CanIUseMethod() {
    override fun handle(params: CanIUseParams, callback: CanIUseCallback, type: BridgeType) {
        val methodName = params.method
        // Without a BridgeNamespace in the context, both registry lookups use the "DEFAULT"
        // namespace.
        val bridgeNamespace = context?.get(BridgeNamespace::class.java)?.namespace ?: "DEFAULT"
        val legacyMethods = BridgeRegistry.getLegacyMethods(type, bridgeNamespace)
        val methods = BridgeRegistry.getMethods(type, bridgeNamespace)
        when {
            // A name found in the current map wins even if the legacy map also holds it.
            methods?.containsKey(methodName) == true -> {
                val result = CanIUseResult()
                result.available = true //可用
                methods[methodName]?.let {
                    try {
                        val bridgeMethod = it.newInstance() as BridgeMethod
                        // Only fields declared directly on the superclass of the new instance are
                        // scanned, and the first one carrying BridgeMethodInfo supplies the lists.
                        val declaredFields = bridgeMethod.javaClass.superclass.declaredFields
                        var field: Field? = null
                        for (f in declaredFields) {
                            if (f.isAnnotationPresent(BridgeMethodInfo::class.java)) {
                                field = f
                                break
                            }
                        }
                        // With no annotated field the method is still reported available, just
                        // without params or results.
                        if (field == null) {
                            callback.onSuccess(result)
                            return
                        }
                        field.isAccessible = true
                        if (field.isAnnotationPresent(BridgeMethodInfo::class.java)) {
                            val annotation = field.getAnnotation(BridgeMethodInfo::class.java)
                            result.params = annotation.params.toList()
                            result.results = annotation.results.toList()
                        }
                    } catch (e: Exception) {
                        // 读取注解失败时仍返回已有结果
                    }
                    // Also reached after a swallowed reflection error, so the caller gets
                    // available true with whatever lists were set before it.
                    callback.onSuccess(result)
                    return
                }
            }
            // Reached when the current map is null or lacks the name, and availability then rests
            // on a key lookup alone.
            legacyMethods != null -> {
                val result = CanIUseResult()
                result.available = legacyMethods.containsKey(methodName) //可用
                legacyMethods[methodName]?.let {
                    // Each adapter call uses a fresh adapter instance, and the returned class is
                    // itself instantiated to read its list.
                    TypeAdapter2::class.java.cast(it.newInstance()).provideMethod()?.let { params ->
                        val paramsInstance = params.newInstance() as BaseParams
                        result.params = paramsInstance.provideParamList()
                    }
                    TypeAdapter2::class.java.cast(it.newInstance()).provideResult()?.let { params ->
                        val resultInstance = params.newInstance() as BaseResult
                        result.results = resultInstance.provideResultList()
                    }
                }
                callback.onSuccess(result)
                return
            }
            else -> {
                // Reached only when the current map lacks the name and no legacy map exists.
                val result = CanIUseResult()
                result.available = false //不可用
                callback.onSuccess(result)
            }
        }
    }

}
