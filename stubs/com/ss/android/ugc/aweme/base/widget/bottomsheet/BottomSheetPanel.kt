// Stand-in for the SDK's bottom sheet panel contracts: a panel can be dismissed; a host is a panel that hosts one.
package com.ss.android.ugc.aweme.base.widget.bottomsheet

interface BottomSheetPanel {
    fun dismiss()
}

interface BottomSheetPanelHost : BottomSheetPanel
