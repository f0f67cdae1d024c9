/*
 * Measures how long the host fragment of the general search page stays visible, and resets the
 * view model's page count when the host activity goes out of sight. onSecondaryInit starts a
 * duration tracker on the host fragment. It also registers the activity observer on the host
 * activity's lifecycle and hooks a visibility callback. When the fragment becomes visible it calls
 * start on the tracker; when it is hidden it sends a stay report. Every method and lazy value
 * first asks PatchProxy and skips its own body when isSupported is true.
 */
package com.bytedance.mivezo.m_wiki.general_search.ui

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.m_wiki.general_search.GeneralSearchVM
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.KyActivityVisibleObserver
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.mivezo.utils.track.getTrackThreadModel
import com.bytedance.ultraman.utils.track.core.DurationTracker
import com.bytedance.mivezo.utils.track.addParams
import com.bytedance.mivezo.utils.track.startNodeTrackThread

class GeneralSearchFragment : BaseFragmentHost() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val viewModelLazy by lazyValue {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9549)
        // Null when hostFragment is null at the moment this value is built.
        if (result.isSupported) result.result as GeneralSearchVM? else hostFragment?.run { GeneralSearchVM.get(this) }
    }
    private val activityObserverLazy by lazyValue {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9548)
        if (result.isSupported) result.result as KyActivityVisibleObserver else KyActivityVisibleObserver().addListener {
            // The observer's listener forwards the activity visibility flag to onActivityVisible;
            // the flag reaches the proxy as a byte, 1 or 0.
            if (!PatchProxy.proxy(arrayOf((if (it) 1 else 0).toByte()), this, changeQuickRedirect, false, 9547).isSupported) {
                onActivityVisible(it)
            }
        }
    }
    private val viewModel: GeneralSearchVM? get() = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9556).let { if (it.isSupported) it.result as GeneralSearchVM? else viewModelLazy }
    private val activityObserver: KyActivityVisibleObserver get() = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9551).let { if (it.isSupported) it.result as KyActivityVisibleObserver else activityObserverLazy }

    override fun onSecondaryInit() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9554).isSupported) {
            // With no host fragment, no tracker, observer or callback is set up, so no stay is
            // ever reported.
            hostFragment?.apply {
                trackDuration(this)
            }
        }
    }

    private fun trackDuration(fragment: KyBaseFragment) {
        if (!PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 9553).isSupported) {
            fragment.startNodeTrackThread()
                    .addParams(DurationTracker("duration"))
            getHostActivity()?.lifecycle?.addObserver(activityObserver)
            fragment.addVisibilityCallback {
                if (!PatchProxy.proxy(arrayOf((if (it) 1 else 0).toByte()), this, changeQuickRedirect, false, 9550).isSupported) {
                    updateTracking(fragment, it)
                }
            }
        }
    }

    private fun onActivityVisible(visible: Boolean) {
        if (!PatchProxy.proxy(arrayOf((if (visible) 1 else 0).toByte()), this, changeQuickRedirect, false, 9558).isSupported) {
            // Only the hidden transition acts; becoming visible leaves the count as it is, and a
            // null viewModel makes this a no-op.
            if (!visible) {
                viewModel?.resetPageCount()
            }
        }
    }

    private fun updateTracking(fragment: KyBaseFragment, visible: Boolean) {
        if (!PatchProxy.proxy(arrayOf(fragment, (if (visible) 1 else 0).toByte()), this, changeQuickRedirect, false, 9557).isSupported) {
            if (visible) {
                // If no DurationTracker is found on the fragment, start is silently skipped.
                fragment.getTrackThreadModel(DurationTracker::class.java)?.run {
                    start()
                }
            } else {
                // Each hide sends one stay report for the fragment, and the next show calls start
                // on its tracker again.
                SearchTrackReporter.sendSearchDetailStay(fragment)
            }
        }
    }

}
