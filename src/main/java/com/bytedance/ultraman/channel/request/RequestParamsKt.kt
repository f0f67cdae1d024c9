/*
 * Exposes typed accessors over an ExtraMapHolder's extra map for request bookkeeping: request
 * time, hasMore, load-more preload, request type and preload flags. Raw entries come back as
 * PreferenceValue wrappers keyed by fixed strings, and the Boolean and String properties are
 * derived from those wrappers. Every accessor first makes a static PatchProxy.proxy call with the
 * receiver and returns that result when isSupported is true.
 */
package com.bytedance.ultraman.channel.request

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.ExtraMapHolder
import com.bytedance.ultraman.basemodel.PreferenceValue
import com.bytedance.ultraman.basemodel.quickModelExtraMap

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * This is the only accessor on a nullable receiver. A null holder passes a null extraMap to
 * PreferenceValue instead of throwing, and the wrapper is built directly rather than through
 * quickModelExtraMap.
 */
fun ExtraMapHolder?.getRequestTime(): PreferenceValue<Long> {
    val result = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 2456)
    if (result.isSupported) {
        return result.result as PreferenceValue<Long>
    }
    return PreferenceValue(this?.extraMap, "requestTime")
}

val ExtraMapHolder.hasMore: PreferenceValue<Int>
    get() {
        val result = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 2457)
        if (result.isSupported) {
            return result.result as PreferenceValue<Int>
        }
        return quickModelExtraMap(this, "hasMore")
    }

val ExtraMapHolder.hasMoreBoolean: Boolean
    get() {
        val result = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 2453)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // True only when the stored value equals 1, so 0, any other number or an unset value all
        // read as false.
        return hasMore.getValue() == 1
    }

val ExtraMapHolder.isLoadMorePreload: PreferenceValue<Boolean>
    get() {
        val result = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 2454)
        if (result.isSupported) {
            return result.result as PreferenceValue<Boolean>
        }
        return quickModelExtraMap(this, "isLoadMorePreload")
    }

val ExtraMapHolder.requestType: PreferenceValue<Int>
    get() {
        val result = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 2458)
        if (result.isSupported) {
            return result.result as PreferenceValue<Int>
        }
        return quickModelExtraMap(this, "requestType")
    }

val ExtraMapHolder.isRequestPreload: PreferenceValue<Boolean>
    get() {
        val result = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 2455)
        if (result.isSupported) {
            return result.result as PreferenceValue<Boolean>
        }
        // The map key is isPreload, which differs from the property name.
        return quickModelExtraMap(this, "isPreload")
    }

val ExtraMapHolder.isPreloadString: String
    get() {
        val result = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 2452)
        if (result.isSupported) {
            return result.result as String
        }
        // A stored true gives "2". A stored false, or an unset value whose null compares unequal
        // to true, gives "3".
        return if (isRequestPreload.getValue() == true) "2" else "3"
    }
