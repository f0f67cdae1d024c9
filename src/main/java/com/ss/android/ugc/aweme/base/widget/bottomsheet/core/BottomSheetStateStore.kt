package com.ss.android.ugc.aweme.base.widget.bottomsheet.core

import com.ss.android.ugc.aweme.base.widget.bottomsheet.BottomSheetPanel

/**
 * Receives the state changes of the bottom sheet panels of one activity.
 */
interface BottomSheetStateStore {
    fun updateState(panel: BottomSheetPanel, newState: BottomSheetState)
}
