/*
 * Returns the BottomSheetPanelStateViewModel scoped to the given activity and creates it on the
 * first request, so panels in that activity share one store.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.core

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

fun obtainStateStore(storeOwner: AppCompatActivity): BottomSheetStateStore {
    return ViewModelProvider(
        storeOwner.viewModelStore,
        ViewModelProvider.NewInstanceFactory()
    ).get(BottomSheetPanelStateViewModel::class.java)
}
