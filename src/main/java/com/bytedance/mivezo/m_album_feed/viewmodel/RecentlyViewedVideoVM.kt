/*
 * Shares a nullable title and URL through LiveData between the screens of one activity. obtain
 * scopes the model to the activity's ViewModelStore, so every fragment that passes the same
 * activity sees one instance and the last values posted to it. A null activity yields null.
 */
package com.bytedance.mivezo.m_album_feed.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class RecentlyViewedVideoVM: ViewModel() {
    val titleLive = MutableLiveData<String?>()
    val urlLive = MutableLiveData<String?>()
    companion object RecentlyViewedFactory {
        // Hotfix hook: an installed patch may take over the methods that consult it.
        var patchRedirect: ChangeQuickRedirect? = null
        // The hotfix hook is asked first, and if it reports the call as handled, its result is
        // returned instead of a provider lookup.
        fun obtain(activity: FragmentActivity?): RecentlyViewedVideoVM? {
            val proxy = PatchProxy.proxy(arrayOf(activity), this, patchRedirect, false,
                6591)
            if (proxy.isSupported) {
                return proxy.result as RecentlyViewedVideoVM?
            }
            return activity?.let {
                ViewModelProvider(it, object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        val proxy = PatchProxy.proxy(arrayOf<Any?>(modelClass), this, patchRedirect, false,
                            6590)
                        if (proxy.isSupported) {
                            return proxy.result as T
                        }
                        // Reflection needs the public no-argument constructor that this class has.
                        return modelClass.getConstructor().newInstance()
                    }
                }).get(RecentlyViewedVideoVM::class.java)
            }
        }
    }
}
