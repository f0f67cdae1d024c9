/*
 * Declares the wiki contract: a view factory, suggest-word preloading and switches, and two
 * page-opening calls, all forwarded by WikiServiceProxy.
 */
package com.bytedance.mivezo.i_wiki

import android.app.Activity
import android.view.View

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService

@Keep
interface IWikiService : IService {
    /**
     * 提供百科View
     */
    fun provideWikiView(activity: Activity): WikiView

    /**
     * 提前加载百科推荐词
     */
    fun preLoadWikiSuggestWord()

    fun openWikiPage(view: View, requestParam: WikiRequestParam?)

    /**
     * Overrides cannot redeclare these defaults and inherit them, so calls through
     * WikiServiceProxy get the same null defaults.
     */
    fun openWikiResultPage(
        view: View,
        requestParam: WikiRequestParam? = null,
        anchorView: View? = null,
    )

    fun isSugWordSwitchOpen(): Boolean

    fun canShowSugWord(): Boolean
}
