/*
 * Abstract base for paged Aweme list screens. It keeps the paging cursor, the pending request's
 * disposable and the LiveData that views observe, while subclasses supply refreshData and
 * loadMoreData. A new keyword resets the cursor to 0, and the disposable is disposed when the
 * ViewModel is cleared.
 */
package com.bytedance.ultraman.m_profile.awemelist

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.quick.viewmodel.TeenBaseFeedFragmentVM

abstract class TeenAwemeListViewModel : TeenBaseFeedFragmentVM() {
    var cursor: Long = 0
    /**
     * Null until a subclass sets it, which is a separate state from false.
     */
    var isLoadingMore: Boolean? = null

    var disposable: Disposable? = null

    val keywordLiveData = MutableLiveData<String>()
    val messageLiveData = MutableLiveData<String>()

    val awemeListLiveData = MutableLiveData<MutableList<Aweme>>()

    // Every page loaded so far.
    val loadedAwemeListLiveData = MutableLiveData<MutableList<Aweme>>()

    // Refresh status: 0 = loaded, -1 = empty, -2 = request failed.
    val statusLiveData = MutableLiveData<Int>()
    val loadMoreStateLiveData = MutableLiveData<Int>()
    val hasMoreLiveData = MutableLiveData<Boolean>()
    val loadMoreTriggerLiveData = MutableLiveData<Boolean>()
    val scrollPositionLiveData = MutableLiveData<Int>()

    var isPaused = false

    override fun onCleared() {
        if (PatchProxy.proxy(arrayOfNulls(0), this@TeenAwemeListViewModel, quickRedirect, false, 7236).isSupported) {
            return
        }
        super.onCleared()
        disposable?.dispose()
    }

    fun postKeyword(s: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(s), this@TeenAwemeListViewModel, quickRedirect, false, 7237).isSupported) {
            return
        }
        // Resetting the cursor here, before the keyword is delivered, means the next load after a
        // keyword change starts from the first page.
        cursor = 0
        keywordLiveData.postValue(s)
    }

    fun postMessage(s: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(s), this@TeenAwemeListViewModel, quickRedirect, false, 7235).isSupported) {
            return
        }
        // setValue, unlike the postValue in postKeyword, must run on the main thread and notifies
        // observers immediately.
        messageLiveData.value = s
    }

    abstract fun loadMoreData()

    abstract fun refreshData()

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
