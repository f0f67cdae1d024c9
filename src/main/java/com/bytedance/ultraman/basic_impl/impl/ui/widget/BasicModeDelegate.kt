package com.bytedance.ultraman.basic_impl.impl.ui.widget

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basic_impl.quick.player.PlayerController
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter

/**
 * The part of a basic mode widget that holds its views: the widget creates it for its view, hands
 * it the data center and the item params, and passes on page and lifecycle events.
 */
abstract class BasicModeDelegate(val itemView: View) {

    private var dataCenter: DataCenter? = null
    private var params: BasicModeItemParams? = null
    private var viewCreated = false

    fun bindDataCenter(center: DataCenter?) {
        if (!viewCreated) {
            viewCreated = true
            onViewCreated(itemView)
        }
        dataCenter = center
        onDataCenterAttached(center)
    }

    open fun onViewCreated(view: View) = Unit

    open fun onDataCenterAttached(dataCenter: DataCenter?) = Unit

    open fun bindItemParams(params: BasicModeItemParams?) {
        this.params = params
    }

    open fun onPageSelected() = Unit

    open fun onStop() = Unit

    open fun onDestroy() = Unit

    fun getDataCenter(): DataCenter? = dataCenter

    fun getAweme(): Aweme? = params?.aweme

    fun getFragment(): Fragment? = params?.fragment

    fun getPlayerController(): PlayerController? = params?.controller
}
