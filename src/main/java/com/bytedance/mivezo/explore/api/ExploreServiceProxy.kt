/*
 * Gives callers a fixed singleton for both IExploreService calls and forwards each call to the
 * implementation that ServiceManager returns for that interface. Each method first consults
 * PatchProxy. If PatchProxy reports the call as supported, the delegate is skipped, and
 * PatchProxy's result is returned where a value is expected.
 */
package com.bytedance.mivezo.explore.api

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager

object ExploreServiceProxy : IExploreService {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Looked up once, when ExploreServiceProxy is first accessed, and reused for every later call.
     */
    private val delegate: IExploreService = ServiceManager.getService(IExploreService::class.java)

    override fun addExplorePageScrollListener(listener: RecyclerView.OnScrollListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 4052).isSupported) return
        delegate.addExplorePageScrollListener(listener)
    }

    override fun provideExploreFragmentClass(): Class<out Fragment> {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4051)
        if (patchProxyResult.isSupported) return patchProxyResult.result as Class<out Fragment>
        return delegate.provideExploreFragmentClass()
    }
}
