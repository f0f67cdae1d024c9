/*
 * Lazily creates a KeyboardHeightProvider from the fragment's activity on the first request and
 * caches it for later requests. Outside code reaches it only through the static getHelper, which
 * LifecycleObserver2 calls on resume, pause and destroy. The first of those calls builds the
 * provider, so the fragment must have an activity by then.
 */
package com.bytedance.mivezo.uikits.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.KeyboardHeightProvider

class FragmentHelperHolder(private val fragment: KyBaseFragment) {

    private fun getOrCreateHelper(): KeyboardHeightProvider {
        val redirectTarget = PatchProxy.proxy(arrayOf(), this, redirect, false, 12210)
        if (redirectTarget.isSupported)
            return redirectTarget.result as KeyboardHeightProvider
        return helper
                ?: KeyboardHeightProvider(fragment.requireActivity()).also { helper = it }
    }

    /**
     * Null until the first getOrCreateHelper call, and never cleared again in this class.
     */
    private var helper: KeyboardHeightProvider? = null

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun getHelper(holder: FragmentHelperHolder): KeyboardHeightProvider {
            val redirectTarget =
                PatchProxy.proxy(arrayOf(holder), null, redirect, true, 12212)
            if (redirectTarget.isSupported)
                return redirectTarget.result as KeyboardHeightProvider
            return holder.getOrCreateHelper()
        }
    }
}
