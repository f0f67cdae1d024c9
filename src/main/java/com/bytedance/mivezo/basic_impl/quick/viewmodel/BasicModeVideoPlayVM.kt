/*
 * Keeps playback state for a fragment: the player callback, the current index and position, and
 * the current Aweme as LiveData. obtain returns the instance scoped to the fragment, built by a
 * factory that always creates this class.
 */
package com.bytedance.mivezo.basic_impl.quick.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basic_impl.quick.player.NoopPlaybackCallback
import com.bytedance.mivezo.basic_impl.quick.player.PlaybackCallback

class BasicModeVideoPlayVM : ViewModel() {
    /**
     * Starts as a no-op callback, so calls made before a real player is set need no null check;
     * only this class can replace it.
     */
    var player: PlaybackCallback = NoopPlaybackCallback()
        private set
    /**
     * Both start at -1, a value that no zero-based index can take.
     */
    var currentIndex = -1
    var currentPosition = -1
    val currentAweme = MutableLiveData<Aweme>()
    private val title = MutableLiveData<String>()

    companion object {
        fun obtain(fragment: Fragment): BasicModeVideoPlayVM {
            return ViewModelProvider(fragment, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return BasicModeVideoPlayVM() as T
                }
            }).get(BasicModeVideoPlayVM::class.java)
        }
    }


}
