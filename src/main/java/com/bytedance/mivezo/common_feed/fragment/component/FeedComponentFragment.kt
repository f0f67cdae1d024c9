/*
 * Gives feed components a typed handle on their host. The inherited fragment is cast once to
 * KyBaseFragment and cached, and kyFragment returns that cached value unless a PatchProxy hook
 * supplies its own.
 */
package com.bytedance.mivezo.common_feed.fragment.component

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

abstract class FeedComponentFragment  : BaseFragmentHost() {
    companion object {
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Kotlin lazy caches the first result, including null, so a fragment that is not a
     * KyBaseFragment on first read stays null for this object.
     */
    private val fragmentHolder by lazy {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 2903)
        if (proxyResult.isSupported) {
            proxyResult.result as KyBaseFragment?
        } else {
            fragment as? KyBaseFragment
        }
    }

    val kyFragment: KyBaseFragment?
        get() {
            val proxyResult = PatchProxy.proxy(
                            arrayOf<Any>(),
                            this,
                            changeRedirect,
                            false,
                            2904
                    )
            return if (proxyResult.isSupported
            ) proxyResult.result as KyBaseFragment? else fragmentHolder
        }
}
