/*
 * Base ViewModel for collection lists that holds loading and paging flags, playback LiveData and
 * an actionState channel through which views are told to retry or reload. bindSource keeps at most
 * one live subscription, disposing the previous one when a new one arrives, and onCleared disposes
 * the last. refresh does nothing here, so refreshIfNeeded only has an effect in subclasses that
 * override it.
 */
package com.bytedance.ultraman.m_collection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.ultraman.generalcard.request.RequestCallback
import com.bytedance.ultraman.generalcard.request.subscribeCallback
import com.bytedance.mivezo.m_collection.model.CollectionSelection
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.ultraman.utils.invokeIfTrue
import com.bytedance.ultraman.utils.isLaunched

open class CollectionBaseListVM<T> : ViewModel() {
    private var disposable: Disposable? = null
    var isLoading = false
    private var muted = false
    private var sticky = false
    var isLoaded = false
    var isHasMore = false
    var isLoadingMore = false
    private val loadingState = MutableLiveData<Boolean>()

    val playTime = MutableLiveData<Long>()
    val duration = MutableLiveData<Long>()

    val resultState = MutableLiveData<Pair<Int, CollectionSelection?>>()

    /** observe view action */
    val actionState = MutableLiveData<Int>()
    var timestamp = 0L

    fun isSticky() = invokeIfTrue(sticky)

    fun isMuted() = invokeIfTrue(muted)

    /**
     * Emits 2 only when isLoading is false, so a retry is not requested while a load is in flight.
     */
    fun createRetryAction() = invokeIfTrue(!isLoading) {
        actionState.value = 2
    }

    /**
     * Emits 1 and mutes at once, then after 2000 ms on the main handler emits -2 and unmutes.
     */
    fun createReloadAction() = invokeIfTrue(!isLaunched()) {
        actionState.value = 1
        setMuted(true)

        ToastHelper.showToast(R.string.refresh)
        MainHandlerUtils.getMainHandler().postDelayed({
            //延迟设置状态
            actionState.value = -2
            setMuted(false)
        }, 2000)
    }

    override fun onCleared() {
        // A null disposable or one already disposed is left alone.
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
    }

    fun setSticky(sticky: Boolean) {
        this.sticky = sticky
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
    }

    fun bindSource(callback: RequestCallback<BaseResponse2<T>>) {
        // The old subscription is disposed only when subscribeCallback yields a new one, so a null
        // result leaves the current one running.
        subscribeCallback(callback)?.let {
            disposable?.dispose()
            disposable = it
        }
    }

    fun refreshIfNeeded(primary: Boolean) {
        // Non-primary callers never trigger a refresh.
        if (!primary) {
            return
        }

        refresh()
    }

    /**
     * Empty hook; subclasses override it to load data.
     */
    open fun refresh() {

    }
}
