/*
 * Holds one fragment's state for an album section's knowledge page: plain properties for the
 * album, section and paging values, plus LiveData for the page index, album detail and challenge
 * that observers can watch. Callers get the instance through obtain, which scopes it to the
 * fragment's ViewModelStore, so repeated calls with the same fragment return one shared object.
 * The three string setters and both factory paths first offer the call to the hotfix hook. They
 * run their own body only when the hook does not report the call as handled.
 */
package com.bytedance.mivezo.m_album_feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.knowledge.AlbumDetailV3
import com.bytedance.mivezo.basemodel.knowledge.AlbumSectionChallenge
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

class KnowledgeDataVM : ViewModel() {
    var albumId: String = ""
        set(value) {
            // If the hook handles the assignment, the backing field keeps its previous value; the
            // same holds for sectionName and sectionTag.
            if (PatchProxy.proxy(arrayOf(value), this, patchRedirect, false, 6589).isSupported) {
                return
            }
            field = value
        }

    var sectionName: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, patchRedirect, false, 6588).isSupported) {
                return
            }
            field = value
        }

    var sectionTag: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, patchRedirect, false, 6587).isSupported) {
                return
            }
            field = value
        }

    var pageIndex = 0
    /**
     * startTime and endTime start at -1, and nothing in this class changes them.
     */
    var startTime: Long = -1L
    var endTime: Long = -1L
    var lastId: Long? = null
    var hasData: Boolean = false
    val pageIndexLive = MutableLiveData<Int>()
    val albumDetailLive = MutableLiveData<AlbumDetailV3?>()
    val challengeLive = MutableLiveData<AlbumSectionChallenge?>()

    companion object KnowledgeDataFactory {
        // Hotfix hook: an installed patch may take over the methods that consult it.
        var patchRedirect: ChangeQuickRedirect? = null
        fun obtain(fragment: KyBaseFragment?): KnowledgeDataVM? {
            val proxy = PatchProxy.proxy(arrayOf(fragment), this, patchRedirect, false,
                6586)
            if (proxy.isSupported) {
                return proxy.result as KnowledgeDataVM?
            }
            // A null fragment yields null without touching the provider.
            return fragment?.let {
                ViewModelProvider(it, object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        val proxy = PatchProxy.proxy(arrayOf<Any?>(modelClass), this, patchRedirect, false,
                            6585)
                        if (proxy.isSupported) {
                            return proxy.result as T
                        }
                        // Reflection here needs a public no-argument constructor, which this class
                        // has.
                        return modelClass.getConstructor().newInstance()
                    }
                }).get(KnowledgeDataVM::class.java)
            }
        }
    }
}
