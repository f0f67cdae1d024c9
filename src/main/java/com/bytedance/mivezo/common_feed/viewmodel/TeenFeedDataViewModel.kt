/*
 * Holds three lists of Aweme as LiveData plus the id of a last item, shared by every caller that
 * obtains the model for the same KyBaseFragment. obtain builds it through a private factory and
 * ViewModelProvider, so repeat calls for one fragment return the same instance until that
 * fragment's ViewModel store is cleared. Both obtain and the factory's create first call
 * PatchProxy.proxy and return its result when isSupported is true.
 */
package com.bytedance.mivezo.common_feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

class TeenFeedDataViewModel : ViewModel() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private class TeenFeedDataViewModelFactory : ViewModelProvider.Factory {
            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            /**
             * Apart from the proxy path, this ignores modelClass and builds a
             * TeenFeedDataViewModel, cast unchecked to T.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                PatchProxy.proxy(arrayOf(modelClass) , this, changeQuickRedirect, false, 3562) .let { if (it.isSupported) return it.result as T }
                return TeenFeedDataViewModel() as T
            }
        }

        fun obtain(fragment: KyBaseFragment): TeenFeedDataViewModel {
            PatchProxy.proxy(arrayOf(fragment) , this, com.bytedance.mivezo.common_feed.viewmodel.TeenFeedDataViewModel.Companion.changeQuickRedirect, false, 3563) .let { if (it.isSupported) return it.result as com.bytedance.mivezo.common_feed.viewmodel.TeenFeedDataViewModel }
            return ViewModelProvider(fragment, TeenFeedDataViewModelFactory())
                    .get(TeenFeedDataViewModel::class.java)
        }
    }

    val primaryFeeds: MutableLiveData<List<Aweme>> = MutableLiveData()
    val secondaryFeeds: MutableLiveData<List<Aweme>> = MutableLiveData()
    val tertiaryFeeds: MutableLiveData<List<Aweme>> = MutableLiveData()
    /**
     * Stays -1 until a caller stores an id.
     */
    var lastItemId = -1L
}
