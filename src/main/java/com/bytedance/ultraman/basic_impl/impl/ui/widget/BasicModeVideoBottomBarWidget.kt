package com.bytedance.ultraman.basic_impl.impl.ui.widget

import android.view.View
import com.bytedance.mivezo.basic_impl.impl.ui.widget.AbsBasicModeFeedWidget
import com.bytedance.ultraman.basic_impl.R

/**
 * The bottom bar of a basic mode feed item: the mini seek bar with its time labels and the volume
 * hint.
 */
class BasicModeVideoBottomBarWidget(private val listener: BasicModeMiniSeekBarWidgetView.TrackingListener?) :
    AbsBasicModeFeedWidget() {

    override fun getLayoutId(): Int = R.layout.basic_mode_video_bottom_bar

    override fun createDelegate(view: View): BasicModeDelegate = BasicModeMiniSeekBarWidgetView(view, listener)
}
