/*
 * Adds activity-scoped access to the pager state in BaseScrollSwitchViewModel.
 */
package com.bytedance.mivezo.i_home.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class ScrollSwitchViewModel : BaseScrollSwitchViewModel() {

  companion object {
    /**
     * Creates an instance only on the first request per activity store, so views in one activity
     * share the same pager state.
     */
    fun getInstance(activity: FragmentActivity): ScrollSwitchViewModel {
      return ViewModelProvider(activity, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          return ScrollSwitchViewModel() as T
        }
      }).get(ScrollSwitchViewModel::class.java)
    }
  }

}
