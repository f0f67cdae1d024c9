/*
 * Fetches the followed-user list in pages of 10 and publishes each response on userListLiveData.
 * The request runs on an io thread and is delivered on the main thread, where the LiveData value
 * is set.
 */
package com.bytedance.ultraman.m_profile.subscribe.list
import com.bytedance.mivezo.m_profile.subscribe.list.SubscribingListResponse

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.mivezo.m_profile.api.TeenProfileApi
import com.bytedance.ultraman.utils.BaseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SubscribeUserListViewModel : ViewModel() {

    val userListLiveData = MutableLiveData<SubscribingListResponse>()

    fun fetchSubscribeList() {
        val observer = object: BaseObserver<SubscribingListResponse>() {
            override fun onNext(t: SubscribingListResponse) {
                t.propagateImprId()
                userListLiveData.value = t
            }

            override fun onError(e: Throwable) {
                // Observers receive null on failure, which also resets the cursor the next fetch
                // uses.
                userListLiveData.value = null
            }
        }

        TeenProfileApi.holder
            .getSubscribeList(userListLiveData.value?.cursor ?: 0, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
