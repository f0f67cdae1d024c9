/*
 * Keeps a title, subtitle and tab index for a KyBaseFragment, handed out by obtain through
 * ViewModelProvider and a private factory, so every caller with the same fragment sees the same
 * values. The fields are plain vars, not LiveData, so nothing is notified when they change. obtain
 * and create first call PatchProxy.proxy and return its result when isSupported is true.
 */
package com.bytedance.mivezo.common_feed.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

class TeenFeedPanelConfigViewModel: ViewModel() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private class TeenFeedPanelConfigViewModelFactory: ViewModelProvider.Factory {
            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                PatchProxy.proxy(arrayOf(modelClass) , this, changeQuickRedirect, false, 3564) .let { if (it.isSupported) return it.result as T }
                return TeenFeedPanelConfigViewModel() as T
            }
        }

        fun obtain(fragment: KyBaseFragment): TeenFeedPanelConfigViewModel {
            PatchProxy.proxy(arrayOf(fragment) , this, com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPanelConfigViewModel.Companion.changeQuickRedirect, false, 3565) .let { if (it.isSupported) return it.result as com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPanelConfigViewModel }
            return ViewModelProvider(fragment, TeenFeedPanelConfigViewModelFactory()).get(TeenFeedPanelConfigViewModel::class.java)
        }
    }
    /**
     * title and subtitle stay null and tabIndex stays 0 until set.
     */
    var title: String? = null
    var tabIndex: Int = 0
    var subtitle: String? = null
}
