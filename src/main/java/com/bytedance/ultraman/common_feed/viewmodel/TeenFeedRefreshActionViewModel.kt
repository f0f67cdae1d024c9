/*
 * Holds refresh-related UI state for a teen feed fragment, such as refresh type, count and status,
 * several Boolean display flags, two Boolean pairs for scroll state and refresh result, and a page
 * state. Each one is a MutableLiveData that starts with no value, so observers receive nothing
 * until a value is set. Instances come from obtain, which binds the model to the given fragment
 * through ViewModelProvider and the private factory. Callers that obtain it with the same fragment
 * therefore share one object and its observers.
 */
package com.bytedance.ultraman.common_feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

class TeenFeedRefreshActionViewModel : ViewModel() {

    val refreshType = MutableLiveData<Int>()
    val refreshCount = MutableLiveData<Int>()
    val refreshStatus = MutableLiveData<Int>()
    val showRefreshTip = MutableLiveData<Boolean>()
    val showEmpty = MutableLiveData<Boolean>()
    val scrollState = MutableLiveData<Pair<Boolean, Boolean>>()
    val refreshResult = MutableLiveData<Pair<Boolean, Boolean>>()
    val enableRefresh = MutableLiveData<Boolean>()
    val enableLoadMore = MutableLiveData<Boolean>()
    val showError = MutableLiveData<Boolean>()
    val showLoading = MutableLiveData<Boolean>()
    val showNetworkError = MutableLiveData<Boolean>()
    val showTeenDialog = MutableLiveData<Boolean>()
    val showRetry = MutableLiveData<Boolean>()
    val pageState = MutableLiveData<Int>()

    /**
     * These are plain fields rather than LiveData, so changing them notifies no observers.
     */
    var needRefresh = false
    var isRefreshed = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun obtain(fragment: KyBaseFragment): TeenFeedRefreshActionViewModel {
            // When PatchProxy reports the call as supported, its result is returned in place of
            // the provider lookup.
            val result = PatchProxy.proxy(arrayOf<Any?>(fragment), this, changeQuickRedirect, false, 3576)
            if (result.isSupported) {
                return result.result as TeenFeedRefreshActionViewModel
            }
            // ViewModelProvider keeps one instance per fragment's store, so the factory runs only
            // on the first call for a fragment.
            return ViewModelProvider(fragment, ViewModelFactory()).get(TeenFeedRefreshActionViewModel::class.java)
        }

    }

    private class ViewModelFactory : ViewModelProvider.Factory {
        /**
         * The factory builds a TeenFeedRefreshActionViewModel whatever class is passed in; obtain
         * only ever requests that class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val result = PatchProxy.proxy(arrayOf<Any?>(modelClass), this, changeQuickRedirect, false, 3575)
            if (result.isSupported) {
                return result.result as T
            }
            return TeenFeedRefreshActionViewModel() as T
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

}
