/*
 * Wraps one long setting stored in KevaRepos.kyRepo under a fixed key. Reads always go to the
 * store, with defaultValue returned when nothing is stored. Writes store the value and also keep
 * it in a private field. A patch hook checked first in each method can replace or skip the body.
 */
package com.bytedance.mivezo.utils.pref

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.KevaRepos

class LongPref(private val key: String, private val defaultValue: Long) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    private var value: Long = defaultValue


    fun getValue(): Long {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 13412)
        if (result.isSupported) {
            return result.result as Long
        }

        // The private field is not read here; the store is the source of the returned value.
        return KevaRepos.kyRepo.getLong(key, defaultValue)
    }

    fun setValue(newValue: Long) {
        if (PatchProxy.proxy(arrayOf<Any>(newValue), this, quickRedirect, false, 13413).isSupported) {
            return
        }

        KevaRepos.kyRepo.storeLong(key, newValue)
        value = newValue
    }
}
