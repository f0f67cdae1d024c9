/*
 * Implements IFrankieService so that patch info comes only from a hotfix redirect.
 */
package com.bytedance.ultraman.hotfix

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.frankie.IFrankieService

class FrankieService : IFrankieService {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getPatchInfo(): List<String> {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5305)
        // Unless the proxy supplies a list, the result is an empty list.
        return if (patchProxyResult.isSupported)
            patchProxyResult.result as List<String>
        else
            arrayListOf()
    }
}
