/*
 * Supplies the default for the API filter lists. `ApiFilterSettings$$Impl` reads this apiList
 * whenever a list is not cached, not stored or fails to parse, so a missing setting becomes an
 * empty list rather than null.
 */
package com.bytedance.ultraman.commonparameter

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class EmptyApiListProvider {
    val apiList: List<String>
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3588)
            if(result.isSupported) {
                return result.result as List<String>
            }
            return emptyList()
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
