// Stand-in for the widget SDK's generic widget: a lifecycle widget that is handed its view and its data events.
package com.ss.android.ugc.aweme.arch.widgets

import android.view.View
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent
import com.ss.android.ugc.aweme.arch.widgets.base.LifecycleOwnerWidget

abstract class GenericWidget : LifecycleOwnerWidget() {

    override fun onViewBound(rootView: View?) {
        super.onViewBound(rootView)
        rootView?.let { bindView(it) }
    }

    open fun bindView(view: View) {
        contentView = view
    }

    open fun handleEvent(event: DataEvent?) = Unit
}
