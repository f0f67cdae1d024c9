/*
 * Lets a model carry a KyHashMap of extra values that is created only when first needed and can
 * later be emptied or discarded. Implementations keep the map in innerExtraMap and delegate to the
 * static helpers: getOrCreateInnerExtraMap allocates it on first access, clearExtraMap empties
 * whatever extraMap returns, and reset calls the holder's own clear before nulling innerExtraMap.
 * Each helper first calls PatchProxy.proxy and returns at once when the result reports
 * isSupported, passing back the proxy's result where the helper returns a value.
 */
package com.bytedance.mivezo.basemodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

interface ExtraMapHolder {

    val extraMap: KyHashMap?

    var innerExtraMap: KyHashMap?

    fun clear()

    class ExtraMapHelper {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            @JvmStatic
            fun clearExtraMap(extraMapHolder: ExtraMapHolder) {
                val proxyResult =
                    PatchProxy.proxy(
                        arrayOf<Any>(extraMapHolder), null, changeQuickRedirect, true,
                        592
                    )
                if (proxyResult.isSupported) {
                    return
                }

                with(extraMapHolder) {
                    // Emptying through extraMap rather than innerExtraMap means a holder whose
                    // extraMap creates on read, such as ExtraModel, allocates a map here even when
                    // none existed.
                    extraMap?.clear()
                }
            }

            @JvmStatic
            fun reset(extraMapHolder: ExtraMapHolder) {
                val proxyResult =
                    PatchProxy.proxy(
                        arrayOf<Any>(extraMapHolder), null, changeQuickRedirect, true,
                        590
                    )
                if (proxyResult.isSupported) {
                    return
                }

                with(extraMapHolder) {
                    // clear runs while innerExtraMap still points at the map, so the holder's own
                    // clear logic still reaches it before the reference is dropped.
                    clear()
                    extraMapHolder.innerExtraMap = null
                }
            }

            @JvmStatic
            fun getOrCreateInnerExtraMap(extraMapHolder: ExtraMapHolder): KyHashMap? {
                val proxyResult =
                    PatchProxy.proxy(
                        arrayOf<Any>(extraMapHolder), null, changeQuickRedirect, true,
                        591
                    )
                if (proxyResult.isSupported) {
                    return (proxyResult.result as KyHashMap?)
                }

                // Allocates only when absent, so repeated calls return the same map until reset
                // nulls it.
                if (extraMapHolder.innerExtraMap == null) {
                    extraMapHolder.innerExtraMap = KyHashMap()
                }
                return extraMapHolder.innerExtraMap
            }
        }
    }
}
