/*
 * Holds the guide overlay state for one fragment's album feed: shown, enabled and visible flags, a
 * step index, start and end anchors, the last step, and LiveData for visibility, enablement and
 * completion. The class has no logic of its own, so callers read and write these fields and post
 * to the LiveData. obtain returns the instance kept in the fragment's ViewModelStore and creates
 * it once, so repeated calls for the same fragment share this state.
 */
package com.bytedance.mivezo.m_album_feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

class TeenAlbumFeedGuideControlViewModel : ViewModel() {

    var guideShown: Boolean = false

    var controlEnabled: Boolean = false

    var guideVisible: Boolean = false

    var stepIndex: Int = 0

    /**
     * anchorStart, anchorEnd and lastStep start at -1, while stepIndex starts at 0.
     */
    var anchorStart: Int = -1

    var anchorEnd: Int = -1

    val visibleLive = MutableLiveData<Boolean>()

    val enabledLive = MutableLiveData<Boolean>()

    var lastStep: Int = -1

    val completedLive = MutableLiveData<Boolean>()

    companion object TeenAlbumFeedGuideControlFactory {

        // Hotfix hook: an installed patch may take over the methods that consult it.
        var patchRedirect: ChangeQuickRedirect? = null

        fun obtain(fragment: KyBaseFragment): TeenAlbumFeedGuideControlViewModel {
            val proxy =
                PatchProxy.proxy(arrayOf(fragment), this, patchRedirect, false, 6598)
            if (proxy.isSupported) {
                return proxy.result as TeenAlbumFeedGuideControlViewModel
            }
            return ViewModelProvider(fragment, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val proxy = PatchProxy.proxy(
                        arrayOf<Any?>(modelClass),
                        this,
                        patchRedirect,
                        false,
                        6597
                    )
                    if (proxy.isSupported) {
                        return proxy.result as T
                    }
                    // Built directly whatever modelClass is, since get below only asks for this
                    // class.
                    return TeenAlbumFeedGuideControlViewModel() as T
                }
            }).get(TeenAlbumFeedGuideControlViewModel::class.java)
        }
    }
}
