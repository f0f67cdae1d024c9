/*
 * ViewModelProvider factory that builds a fresh TeenBaseFeedFragmentVM on every call, whatever
 * class is requested.
 */
package com.bytedance.mivezo.common_feed.quick.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TeenBaseFeedFragmentVMFactory internal constructor() : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TeenBaseFeedFragmentVM() as T
    }
}
