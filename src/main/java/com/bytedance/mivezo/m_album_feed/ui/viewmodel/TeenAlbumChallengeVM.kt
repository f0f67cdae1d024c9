/*
 * Keeps one AlbumBgmPlayer per ViewModel instance and returns it from getChallengeState. obtain
 * resolves the instance through a ViewModelProvider scoped to the given fragment and built with
 * ChallengeVMFactory, so repeated calls for the same fragment share one ViewModel, and so one
 * player, until that fragment's ViewModelStore is cleared. Both obtain and the factory's create
 * first call PatchProxy.proxy and return its result instead whenever it reports the call as
 * supported.
 */
package com.bytedance.mivezo.m_album_feed.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.m_album_feed.audio.AlbumBgmPlayer
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

/**
 * 挑战入口的VM
 */
class TeenAlbumChallengeVM : ViewModel() {

    private val challengeState = AlbumBgmPlayer()

    fun getChallengeState() = challengeState

    companion object {

        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null

        class ChallengeVMFactory() : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val result = PatchProxy.proxy(arrayOf(modelClass), this, changeRedirect, false, 6514)
                if (result.isSupported) {
                    return result.result as T
                }
                return TeenAlbumChallengeVM() as T
            }

            companion object {
                @JvmField
                var changeRedirect: ChangeQuickRedirect? = null
            }
        }

        fun obtain(fragment: KyBaseFragment): TeenAlbumChallengeVM {
            val result = PatchProxy.proxy(arrayOf(fragment), this, changeRedirect, false, 6515)
            if (result.isSupported) {
                return result.result as TeenAlbumChallengeVM
            }
            return ViewModelProvider(fragment, ChallengeVMFactory()).get(TeenAlbumChallengeVM::class.java)
        }
    }

}
