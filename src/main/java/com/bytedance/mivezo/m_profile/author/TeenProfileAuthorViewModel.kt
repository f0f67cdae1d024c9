/*
 * Keeps one fragment's author profile state as LiveData and reloads the author from
 * TeenProfileApi. setAweme or setSecUserId choose the author; refresh, which does nothing while
 * secUserId is null, fetches that user on the io scheduler and applies it on the main thread. Each
 * load disposes the previous request, and onCleared disposes the last.
 */
package com.bytedance.mivezo.m_profile.author

import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.User
import com.bytedance.mivezo.m_profile.api.FetchUserOtherRequest
import com.bytedance.mivezo.m_profile.api.TeenProfileApi

class TeenProfileAuthorViewModel : ViewModel() {
    fun refresh() {
        secUserId.value?.let {
            loadDataInternal(it)
        }
    }
    private fun loadDataInternal(secUid: String) {
        disposable?.dispose()
        disposable = fetchUser(secUid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Drops a response whose secUid no longer matches the current secUserId, for
                    // example when setAweme switched authors while the old request was running.
                    if (it?.data?.user?.secUid == secUserId.value) {
                        setUser(it?.data?.user)
                    }
                },
                {
                    Log.d("TeenProfileAuthor", "loadDataInternal onError$it")
                }
            )
    }

    private fun fetchUser(secUserId: String) =
        TeenProfileApi.holder.getUserOther(FetchUserOtherRequest(secUserId))

    fun setAweme(aweme: Aweme?) {
        setSecUserId(aweme?.secAuthorUid)
        // The user is replaced only when the uid differs, so a user already loaded for the same
        // author is kept. A null aweme clears a loaded user, while both being null leaves it
        // unchanged.
        if (user.value?.uid != aweme?.author?.uid) {
            setUser(aweme?.author)
        }
        this.aweme.value = aweme
        aid.value = aweme?.aid
    }

    fun setSecUserId(secUserId: String?) {
        // TextUtils.equals treats two nulls as equal, so observers are notified only on a real
        // change.
        if (!TextUtils.equals(this.secUserId.value, secUserId)) {
            this.secUserId.value = secUserId
        }
    }

    fun setUser(user: User?) {
        this.user.value = user
    }

    public override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    private var disposable: Disposable? = null
    var secUserId = MutableLiveData<String>()
        private set
    private val aweme = MutableLiveData<Aweme>()
    val aid = MutableLiveData<String>()
    val user = MutableLiveData<User>()
    val flag = MutableLiveData<Boolean>()

    companion object {
        fun obtain(fragment: Fragment): TeenProfileAuthorViewModel =
            ViewModelProvider(fragment).get(TeenProfileAuthorViewModel::class.java)
    }
}
