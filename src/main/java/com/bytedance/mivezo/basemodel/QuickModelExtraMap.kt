/*
 * Adds an extension that wraps one key of an ExtraMapHolder's extra map, with an optional default,
 * in a PreferenceValue, unless PatchProxy supplies the result first.
 */
package com.bytedance.mivezo.basemodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.basemodel.PreferenceValue

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun <Value> ExtraMapHolder.quickModelExtraMap(
    key: String,
    defaultValue: Value? = null
): PreferenceValue<Value?> {
    val proxyResult = PatchProxy.proxy(
            arrayOf(this, key, defaultValue), null, changeQuickRedirect,
            true, 627)
    if (proxyResult.isSupported) {
        return (proxyResult.result as PreferenceValue<Value?>)
    }
    return PreferenceValue(extraMap, key, defaultValue)
}
