/*
 * Keeps fragment-scoped shared-video state for a teen feed: the current share info, the current
 * Aweme and a FeedCardCache. Callers get the instance through fromFragment, then use matchesAid to
 * test whether an aid equals the share info's source id.
 */
package com.bytedance.mivezo.common_feed.quick.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.helper.FeedCardCache
import com.bytedance.mivezo.common_feed.state.TeenSharedVideoState

class TeenSharedVideoStateVM :
    ViewModel() {
    val videoShareEvents: FeedCardCache = FeedCardCache()

    var shareInfo: TeenSharedVideoState? = null
        get() {
            return field
        }
        set(value) {
            // Only a non-null value raises the flag, so assigning null never lowers it.
            if (value != null) {
                shareInfoSet = true
            }
            field = value
        }
    var shareInfoSet = false
        get() {
            return field
        }
        private set

    var currentAweme: Aweme? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }

    /**
     * Leaves shareInfoSet and videoShareEvents untouched, so the flag still reports an earlier
     * share after clearing; always returns true.
     */
    fun clear(): Boolean {
        shareInfo = null
        currentAweme = null
        return true
    }

    companion object {
        fun fromFragment(fragment: Fragment?): TeenSharedVideoStateVM? {

            // A null fragment, or any exception thrown while resolving the ViewModel, yields null.
            return fragment?.let {
                try {
                    ViewModelProvider(fragment).get(TeenSharedVideoStateVM::class.java)
                } catch (e: Exception) {
                    null
                }
            }
        }

        fun matchesAid(teenSharedVideoStateVM: TeenSharedVideoStateVM?, aid: String): Boolean {
            if (teenSharedVideoStateVM != null) {
                val shareInfo = teenSharedVideoStateVM.shareInfo;
                // A null VM or null share info counts as no match.
                if (shareInfo != null) {
                    return shareInfo.getSourceId() == aid
                };
            };
            return false
        }
    }
}
