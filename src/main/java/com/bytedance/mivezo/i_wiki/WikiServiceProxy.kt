/*
 * A singleton IWikiService that passes every call, with its arguments unchanged, to the
 * implementation ServiceManager returns.
 */
package com.bytedance.mivezo.i_wiki

import android.app.Activity
import android.view.View

import com.bytedance.news.common.service.manager.ServiceManager

object WikiServiceProxy : IWikiService {

    /**
     * Looked up once, when the object is first accessed, and reused by every method below.
     */
    private val delegate = ServiceManager.getService(IWikiService::class.java)

    override fun provideWikiView(activity: Activity): WikiView {
        return delegate.provideWikiView(activity)
    }

    override fun preLoadWikiSuggestWord() {
        delegate.preLoadWikiSuggestWord()
    }

    override fun canShowSugWord(): Boolean {
        return delegate.canShowSugWord()
    }

    override fun isSugWordSwitchOpen(): Boolean {
        return delegate.isSugWordSwitchOpen()
    }

    override fun openWikiPage(view: View, requestParam: WikiRequestParam?) {
        delegate.openWikiPage(view, requestParam)
    }

    /**
     * No defaults are written here because they come from IWikiService, so a call with only view
     * passes null for requestParam and anchorView.
     */
    override fun openWikiResultPage(
        view: View,
        requestParam: WikiRequestParam?,
        anchorView: View?
    ) {
        delegate.openWikiResultPage(view, requestParam, anchorView)
    }

}
