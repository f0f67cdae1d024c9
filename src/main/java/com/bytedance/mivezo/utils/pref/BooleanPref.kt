/*
 * Wraps one boolean setting stored in KevaRepos.kyRepo under a fixed key. Each read goes to the
 * store and falls back to defaultValue when nothing is stored. Each write stores the new value and
 * also copies it into an in-memory field. Both methods first ask the patch hook, which may supply
 * the result or skip the body.
 */
package com.bytedance.mivezo.utils.pref

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.KevaRepos

class BooleanPref(private val key: String, private val defaultValue: Boolean) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    private var value: Boolean = defaultValue

    fun getValue(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 13408)
        if (result.isSupported) {
            return result.result as Boolean
        }

        return KevaRepos.kyRepo.getBoolean(key, defaultValue)
    }

    fun setValue(newValue: Boolean) {
        // The hook receives the boolean as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any>((if (newValue) 1 else 0).toByte()), this, quickRedirect, false, 13409).isSupported) {
            return
        }

        KevaRepos.kyRepo.storeBoolean(key, newValue)
        value = newValue
    }
}
