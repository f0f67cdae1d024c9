/*
 * Stores a scene tag and a scene name for a fragment, shared by every caller that obtains the
 * model for that same fragment. obtain accepts any Fragment and goes through ViewModelProvider
 * with a private factory, so the first call creates the instance and later calls return it.
 * obtain, create and both setters first call PatchProxy.proxy and return its result, or just
 * return, when isSupported is true.
 */
package com.bytedance.mivezo.common_feed.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class TeenFeedPicSceneTagViewModel : ViewModel() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private class TeenFeedPicSceneTagViewModelFactory : ViewModelProvider.Factory {
            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                PatchProxy.proxy(arrayOf(modelClass) , this, changeQuickRedirect, false, 3566) .let { if (it.isSupported) return it.result as T }
                return TeenFeedPicSceneTagViewModel() as T
            }
        }

        fun obtain(fragment: Fragment): TeenFeedPicSceneTagViewModel {
            PatchProxy.proxy(arrayOf(fragment) , this, com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPicSceneTagViewModel.Companion.changeQuickRedirect, false, 3567) .let { if (it.isSupported) return it.result as com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPicSceneTagViewModel }
            return ViewModelProvider(fragment, TeenFeedPicSceneTagViewModelFactory())
                .get(TeenFeedPicSceneTagViewModel::class.java)
        }

    }

    var sceneTag: String = ""
    set(value) {
        // When the proxy reports isSupported, the setter returns early and sceneTag keeps its old
        // value.
        PatchProxy.proxy(arrayOf(value), this, com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPicSceneTagViewModel.changeQuickRedirect, false, 3569) .let { if (it.isSupported) return }
        field = value
    }

    var sceneName: String = ""
    set(value) {
        // Same early return as sceneTag: a supported proxy leaves sceneName unchanged.
        PatchProxy.proxy(arrayOf(value), this, com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPicSceneTagViewModel.changeQuickRedirect, false, 3568) .let { if (it.isSupported) return }
        field = value
    }
}
