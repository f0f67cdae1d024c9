/*
 * Keeps one fragment's album feed data: the album id and a LiveData copy of it, the list of aweme
 * ids, the loaded AlbumAwemeInfo list as LiveData, a set of seen ids and a last load time. obtain
 * returns the instance held in the fragment's ViewModelStore and creates it on the first request.
 * Callers passing the same fragment therefore share one id list and one seen set.
 */
package com.bytedance.mivezo.m_album_feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.common_feed.api.AlbumAwemeId
import com.bytedance.mivezo.common_feed.api.AlbumAwemeInfo
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

class TeenAlbumFeedDataViewModel : ViewModel() {
    var albumId: String? = ""
    val albumIdLive = MutableLiveData<String>()
    /**
     * As a set, adding an id that is already present leaves it unchanged.
     */
    val seenIds = mutableSetOf<String>()

    var awemeIds: MutableList<AlbumAwemeId> = mutableListOf()
        set(value) {
            // When the hook handles the assignment, the old list stays in place.
            if (PatchProxy.proxy(arrayOf(value), this, patchRedirect, false, 6595).isSupported) {
                return
            }
            field = value
        }

    val awemeInfoLive = MutableLiveData<List<AlbumAwemeInfo>>()

    /**
     * Starts at -1, and nothing in this class updates it.
     */
    var lastLoadTime = -1L

    companion object TeenAlbumFeedDataFactory {
        // Hotfix hook: an installed patch may take over the methods that consult it.
        var patchRedirect: ChangeQuickRedirect? = null
        fun obtain(fragment: KyBaseFragment): TeenAlbumFeedDataViewModel {
            val proxy =
                PatchProxy.proxy(arrayOf(fragment), this, patchRedirect, false, 6593)
            if (proxy.isSupported) {
                return proxy.result as TeenAlbumFeedDataViewModel
            }
            return ViewModelProvider(fragment, object : ViewModelProvider.Factory {

                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val proxy = PatchProxy.proxy(
                        arrayOf<Any?>(modelClass),
                        this,
                        patchRedirect,
                        false,
                        6592
                    )
                    if (proxy.isSupported) {
                        return proxy.result as T
                    }
                    // Constructed directly without checking modelClass, because the provider below
                    // only requests this class.
                    return TeenAlbumFeedDataViewModel() as T
                }
            }).get(TeenAlbumFeedDataViewModel::class.java)
        }
    }
}
