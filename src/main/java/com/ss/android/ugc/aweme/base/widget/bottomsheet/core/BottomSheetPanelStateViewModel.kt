/*
 * Keeps the latest pair of panel and state as LiveData, so observers see each change together with
 * the panel it came from.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.ugc.aweme.base.widget.bottomsheet.BottomSheetPanel

class BottomSheetPanelStateViewModel : ViewModel(), BottomSheetStateStore {
    private val mutableState = MutableLiveData<Pair<BottomSheetPanel, BottomSheetState>>()
    val state: LiveData<Pair<BottomSheetPanel, BottomSheetState>> = mutableState

    override fun updateState(panel: BottomSheetPanel, newState: BottomSheetState) {
        // postValue can be called from any thread; if several values are posted before delivery,
        // observers receive only the last one.
        mutableState.postValue(panel to newState)
    }
}
