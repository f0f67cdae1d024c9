/*
 * Holds state for the album tail page: a SingleAudioPlayer, a visibility LiveData whose reference
 * only this class can replace, and a tailShown flag that any caller may read or write. obtain
 * returns the instance from a ViewModelProvider scoped to the given fragment and built with
 * TailPageVMFactory, so calls for the same fragment share one ViewModel until its store is
 * cleared. Both obtain and create return PatchProxy.proxy's result instead when it reports the
 * call as supported.
 */
package com.bytedance.mivezo.m_album_feed.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.m_album_feed.audio.SingleAudioPlayer
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

/**
 * 专辑结尾页的VM
 */
class TeenAlbumTailPageVM : ViewModel() {

    val tailPageState = SingleAudioPlayer()

    private var tailLoading = MutableLiveData<Boolean>()

    var tailVisible = MutableLiveData<Boolean>()
        private set

    var tailShown = false

    companion object {

        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null

        class TailPageVMFactory() : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val result = PatchProxy.proxy(arrayOf(modelClass), this, changeRedirect, false, 6516)
                if (result.isSupported) {
                    return result.result as T
                }
                return TeenAlbumTailPageVM() as T
            }

            companion object {
                @JvmField
                var changeRedirect: ChangeQuickRedirect? = null
            }
        }

        fun obtain(fragment: KyBaseFragment): TeenAlbumTailPageVM {
            val result = PatchProxy.proxy(arrayOf(fragment), this, changeRedirect, false, 6517)
            if (result.isSupported) {
                return result.result as TeenAlbumTailPageVM
            }
            return ViewModelProvider(fragment, TailPageVMFactory()).get(TeenAlbumTailPageVM::class.java)
        }
    }

}
