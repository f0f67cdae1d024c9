package com.ss.android.ugc.aweme.base.widget.bottomsheet.core

/**
 * What a bottom sheet panel last did.
 */
enum class BottomSheetState {
    STATE_SHOW,
    STATE_COLLAPSE,
    STATE_EXPAND,
    STATE_DISMISS
}
