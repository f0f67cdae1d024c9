// Stand-in for the SDK's bottom sheet state listener.
package com.ss.android.ugc.aweme.base.widget.bottomsheet.listener

interface BottomSheetStateChangeListener {
    fun onShow()

    fun onCollapse()

    fun onExpand()

    fun onDismiss(closeType: String)

    fun onSlide(slideOffset: Float) {}
}
