package com.bytedance.mivezo.common_feed.feedwidget

import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent
import com.ss.android.ugc.aweme.arch.widgets.base.LifecycleOwnerWidget

/**
 * A widget of a feed item. It builds its widget view on the block it is loaded into, hands it the
 * item's data center, and passes on every item the holder binds.
 */
abstract class AbsFeedWidget : LifecycleOwnerWidget(), Observer<DataEvent> {

    protected var widgetView: FeedWidgetView? = null

    abstract fun getWidgetView(view: View): FeedWidgetView

    override fun onViewBound(rootView: View?) {
        super.onViewBound(rootView)
        rootView ?: return
        val view = getWidgetView(rootView)
        widgetView = view
        view.initView(rootView)
        view.setDataCenter(dataCenter)
        dataCenter?.observe(KEY_ITEM_PARAMS, this)
        dataCenter?.get<FeedItemData>(KEY_ITEM_PARAMS)?.let { bindParams(it) }
    }

    override fun onChanged(event: DataEvent?) {
        if (event?.key == KEY_ITEM_PARAMS) {
            bindParams(event.getValue<FeedItemData>())
        }
    }

    private fun bindParams(params: FeedItemData?) {
        widgetView?.bindParams(params)
        widgetView?.onBind()
    }

    override fun onDestroy() {
        dataCenter?.removeObserver(this)
        widgetView?.registerObserver()
        widgetView?.onDetach()
        super.onDestroy()
    }

    companion object {
        const val KEY_ITEM_PARAMS = "feed_item_params_data"
    }
}
