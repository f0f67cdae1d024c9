/*
 * Singleton function object that refreshes a GeneralFeedAdapter. Invoking it forwards to refresh,
 * which calls notifyDataSetChanged to rebind every item unless PatchProxy reports the call as
 * supported.
 */
package com.bytedance.mivezo.m_wiki.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.generalcard.recyclerview.GeneralFeedAdapter

object AdapterRefresher : (GeneralFeedAdapter) -> Unit {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(adapter: GeneralFeedAdapter) {
        refresh(adapter)
    }

    fun refresh(adapter: GeneralFeedAdapter) {
        val proxy = PatchProxy.proxy(arrayOf(adapter), this, changeQuickRedirect, false, 9219)
        if (proxy.isSupported) {
            return
        }
        adapter.notifyDataSetChanged()
    }
}
