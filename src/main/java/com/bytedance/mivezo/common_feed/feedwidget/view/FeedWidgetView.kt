/*
 * Base class for one feed widget's view. It holds the root view and context, caches the per-item
 * fields from FeedItemData for subclasses and their child items, and keeps the DataCenter used for
 * event subscriptions. setDataCenter stores the center and then calls the subclass's
 * bindDataCenter to subscribe. bindParams stores the item fields, so overrides must call super
 * before reading aweme, fragment or quickController.
 */
package com.bytedance.mivezo.common_feed.feedwidget.view

import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.api.extra.FeedExtra
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.quick.item.TeenVideoPlayerManager
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.debug.AppContextManager

abstract class FeedWidgetView(view: View) {

    var dataCenter: DataCenter? = null
        /**
         * Set only through setDataCenter, so it is non-null only after a non-null center has been
         * passed in.
         */
        private set

    /**
     * Common params of widgets.
     */
    val context: Context = view.context
    val rootView: View = view
    var aweme: Aweme? = null
        private set
    var fragment: Fragment? = null
        private set
    private var pageKey: String? = null
    private var feedExtra: FeedExtra? = null
    var quickController: TeenVideoPlayerManager? = null
        private set

    abstract fun bindDataCenter(dataCenter: DataCenter?)

    /**
     * Implementations remove their observers from the DataCenter.
     */
    abstract fun registerObserver()

    /**
     * Called by the widget once this view is built, so the subclass's fields are set when it runs.
     */
    abstract fun initView(rootView: View)

    @CallSuper
    open fun bindParams(params: FeedItemData?) {
        storeParams(params)
    }

    /**
     * Stores commonly used params.
     */
    private fun storeParams(params: FeedItemData?) {
        // A null params leaves every previously stored field unchanged.
        if (params == null) return
        aweme = params.aweme
        fragment = params.fragment
        pageKey = params.getEnterFrom()
        feedExtra = params.extra
        quickController = params.playerManager
    }

    open fun onBind() = Unit

    fun onDetach() = Unit

    fun setDataCenter(dataCenter: DataCenter?) {
        // In debug builds a null center throws; otherwise it is ignored and any earlier center
        // stays in place.
        if (dataCenter == null) {
            if (AppContextManager.enableDebug()) {
                throw RuntimeException("DataCenter can not be null !!!")
            }
            return
        }
        this.dataCenter = dataCenter
        bindDataCenter(dataCenter)
    }


}
