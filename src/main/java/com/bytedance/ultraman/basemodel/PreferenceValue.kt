/*
 * Wraps one key of a possibly null KyHashMap as a typed value that can be read and written; both
 * calls defer to PatchProxy.proxy first.
 */
package com.bytedance.ultraman.basemodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.KyHashMap

class PreferenceValue<Value>(private val map: KyHashMap?, private val key: String, private val defaultValue: Value? = null) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun getValue(): Value? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 797)
        if (proxy.isSupported) {
            return proxy.result as Value?
        }
        // With no map this returns null, not defaultValue; defaultValue is only passed to the
        // map's two-argument lookup.
        return if (map != null) map[key, defaultValue] else null
    }

    fun setValue(value: Value?) {
        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 798).isSupported) {
            return
        }
        // A null map makes the write a silent no-op.
        if (map != null) {
            map.put(key, value)
        }
    }
}
