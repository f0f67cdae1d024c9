/*
 * Holds playback state for a KyBaseFragment's feed: MutableLiveData fields for values that
 * observers react to, such as mute, volume, progress, duration, title, status and the current
 * Aweme, and plain vars for flags and indices that are read directly. obtain goes through
 * ViewModelProvider and a private factory, so callers with the same fragment share one instance
 * and its TeenVideoPlayerManager. obtain and create first call PatchProxy.proxy and return its
 * result when isSupported is true. No LiveData here holds a value until a caller sets one.
 */
package com.bytedance.mivezo.common_feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.quick.item.TeenVideoPlayerManager
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.track.FrozenTrackNode

class TeenFeedPlayControlViewModel : ViewModel() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private class TeenFeedPlayControlViewModelFactory : ViewModelProvider.Factory {
            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                PatchProxy.proxy(arrayOf(modelClass) , this, changeQuickRedirect, false, 3570) .let { if (it.isSupported) return it.result as T }
                return TeenFeedPlayControlViewModel() as T
            }
        }

        fun obtain(fragment: KyBaseFragment): TeenFeedPlayControlViewModel {
            PatchProxy.proxy(arrayOf(fragment) , this, com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel.Companion.changeQuickRedirect, false, 3571) .let { if (it.isSupported) return it.result as com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel }
            return ViewModelProvider(fragment, TeenFeedPlayControlViewModelFactory()).
                get(TeenFeedPlayControlViewModel::class.java)
        }
    }

    var sessionId: Int = -1
    /**
     * A plain flag kept apart from muteLive; nothing in this class keeps the two in step.
     */
    var muted: Boolean = false
    var muteLive: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var volumeLive: MutableLiveData<Float> = MutableLiveData<Float>()
    /**
     * One TeenVideoPlayerManager is built per ViewModel instance, and callers that share the model
     * share it.
     */
    var quickActionController = TeenVideoPlayerManager()
    var autoPlay: Boolean = true
    val progressLive: MutableLiveData<Int> = MutableLiveData<Int>()
    val durationLive: MutableLiveData<Int> = MutableLiveData<Int>()
    var playing: Boolean = false
    val titleLive: MutableLiveData<String> = MutableLiveData<String>()
    val statusLive: MutableLiveData<Int> = MutableLiveData<Int>()
    /**
     * currentPosition -1 and lastPosition -2 start unequal, so comparing the two does not match
     * before any position is set.
     */
    var currentPosition: Int = -1
    var lastPosition: Int = -2
    var controlsVisible: Boolean = true
    var fullscreenEnabled: Boolean = true
    val awemeLive: MutableLiveData<Aweme> = MutableLiveData<Aweme>()
    val subtitleLive: MutableLiveData<String> = MutableLiveData<String>()
    val timestampLive: MutableLiveData<Long> = MutableLiveData<Long>()
    val hintLive: MutableLiveData<String> = MutableLiveData<String>()
    var hasMore: Boolean = false
    /**
     * -1 marks that no index has been set yet.
     */
    var activeIndex: Int = -1
    var prevIndex: Int = -1
    var nextIndex: Int = -1
    val progressValueLive: MutableLiveData<Int> = MutableLiveData<Int>()
    val labelLive: MutableLiveData<String> = MutableLiveData<String>()
    val trackEventLive: MutableLiveData<FrozenTrackNode> = MutableLiveData<FrozenTrackNode>()
    var visibleToUser: Boolean = true
    /**
     * The offsets also start at -1 until set.
     */
    var scrollOffset: Int = -1
    var dragOffset: Int = -1
}
