/*
 * Wraps one int setting stored in KevaRepos.kyRepo under a fixed key. Every read queries the store
 * and returns defaultValue when the key is absent. Every write stores the value and mirrors it
 * into a private field. A patch hook checked at the start of each method can replace or skip the
 * body.
 */
package com.bytedance.mivezo.utils.pref

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.KevaRepos

class IntPref(private val key: String, private val defaultValue: Int) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    private var value: Int = defaultValue

    fun getValue(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 13410)
        if (result.isSupported) {
            return result.result as Int
        }

        // The cached field is not consulted, so a value written elsewhere under the same key is
        // seen here.
        return KevaRepos.kyRepo.getInt(key, defaultValue)
    }

    fun setValue(newValue: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(newValue), this, quickRedirect, false, 13411).isSupported) {
            return
        }

        KevaRepos.kyRepo.storeInt(key, newValue)
        value = newValue
    }
}
