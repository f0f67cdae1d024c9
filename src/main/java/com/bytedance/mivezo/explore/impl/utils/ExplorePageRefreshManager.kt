/*
 * Decides when the explore list should reload, based on the calendar-day part of the server time.
 * lastRefreshDay starts as today's day part and is updated whenever the view model's refreshState
 * emits 0, once observeViewModel has been called. refreshIfNeeded compares the current day with
 * lastRefreshDay. On a different day it clears the wiki-ask guide flag and loads at once; on the
 * same day it schedules a single delayed load, using the seconds DateUtils reports for the rest of
 * the day, guarded by refreshScheduled. Moving to the background cancels that delayed load and
 * clears the flag.
 */
package com.bytedance.mivezo.explore.impl.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.explore.impl.ui.viewmodel.ExploreListViewModel
import com.bytedance.mivezo.generalcard.card.wikiask.WikiAskGuideHelper
import com.bytedance.mivezo.m_settings.util.ServerTimeManager
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.mivezo.utils.AppLifecycleListener
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.ultraman.utils.lazyValue

class ExplorePageRefreshManager(private val fragment: KyBaseFragment) :
    AppLifecycleListener {

    /**
     * Resolved on first use through ViewModelLazyInit, so the fragment's ViewModelProvider is not
     * touched during construction.
     */
    private val viewModelLazy: Lazy<ExploreListViewModel> = lazyValue(ViewModelLazyInit())

    init {
        AppForegroundObserver.addListener(this)
    }

    /**
     * Main-looper handler; the only thing posted to it is the delayed same-day refresh, so
     * clearing it clears only that.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Guards against stacking delayed refreshes; it is set after posting and cleared only in
     * onAppBackground.
     */
    private var refreshScheduled: Boolean = false

    /**
     * Seeded with today's day part at construction, so a refreshIfNeeded call later on the same
     * day does not reload immediately.
     */
    private var lastRefreshDay = DateUtils.getDayPart(ServerTimeManager.currentTimeString)

    private var currentRefreshDay = ""

    /**
     * Recomputed on every read from the current server time; for example, 3600 becomes a
     * postDelayed delay of 3,600,000 ms in refreshIfNeeded.
     */
    private val refreshIntervalSeconds: Int
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4232)
            if (result.isSupported) {
                return result.result as Int
            } else {
                return DateUtils.remainingSecondsOfDay(ServerTimeManager.currentTimeString)
            }
        }

    private val viewModel: ExploreListViewModel?
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4229)
            if (result.isSupported) {
                return result.result as ExploreListViewModel?
            } else {
                return viewModelLazy.value
            }
        }

    fun cancelPendingRefresh() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4230).isSupported) {
            return
        } else {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null)
        }
    }

    fun unregisterListener() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4231).isSupported) {
            return
        } else {
            AppForegroundObserver.removeListener(this)
        }
    }

    /**
     * Nothing happens on foreground; refresh checks are driven by the network helper calling
     * refreshIfNeeded.
     */
    override fun onAppForeground() {
    }

    override fun onAppBackground() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4228).isSupported) {
            return
        } else {
            cancelPendingRefresh()
            // Cleared so that the next refreshIfNeeded after returning can schedule a new delayed
            // refresh.
            refreshScheduled = false
        }
    }

    fun observeViewModel() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4233).isSupported) {
            return
        } else {
            // Bound to the fragment's view lifecycle owner, so the observer goes away with the
            // view; each call adds another observer.
            viewModel?.refreshState?.observe(fragment.viewLifecycleOwner, object : Observer<Int> {
                override fun onChanged(int: Int?) {
                    if (PatchProxy.proxy(arrayOf(int), this, patchRedirect, false, 4225).isSupported) {
                        return
                    } else if (int == 0) {
                        setLastRefreshDay(
                            this@ExplorePageRefreshManager,
                            DateUtils.getDayPart(ServerTimeManager.currentTimeString)
                        )
                    }
                }
            })
        }
    }

    fun refreshIfNeeded() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4234).isSupported) {
            return
        } else {
            currentRefreshDay = DateUtils.getDayPart(ServerTimeManager.currentTimeString)
            // Example: lastRefreshDay "a" and current "b" differ, so the list reloads now;
            // lastRefreshDay is not changed here, only through the refreshState observer.
            val sameDay = currentRefreshDay == lastRefreshDay
            Logger.d(TAG, "last Refresh Day: $lastRefreshDay")
            Logger.d(TAG, "current Refresh Day: $currentRefreshDay")
            if (!sameDay) {
                WikiAskGuideHelper.guideShown = false
                viewModel?.useRefreshLoader()
                return
            } else {
                // At most one delayed refresh is pending at a time.
                if (refreshScheduled) {
                    return
                }
                // same day: refresh once after the remaining seconds of the day
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4224).isSupported) {
                            return
                        } else {
                            // After this runs, refreshScheduled stays true, so no further same-day
                            // refresh is scheduled until the app goes to the background.
                            resolveViewModel(this@ExplorePageRefreshManager)?.useRefreshLoader()
                        }
                    }
                }, refreshIntervalSeconds * 1000L
                )
                refreshScheduled = true
            }
        }
    }

    companion object {
        private var TAG: String = "ExplorePageRefreshManager"

        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Static accessors give the inner lazy initializer and the anonymous observer and runnable
         * access to private state.
         */
        private fun getFragment(manager: ExplorePageRefreshManager): KyBaseFragment {
            return manager.fragment
        }

        private fun resolveViewModel(refreshManager: ExplorePageRefreshManager): ExploreListViewModel? {
            val result = PatchProxy.proxy(
                arrayOf(refreshManager,),
                null,
                patchRedirect,
                true,
                4227
            )
            return if (result.isSupported) {
                result.result as ExploreListViewModel?
            } else {
                refreshManager.viewModel
            }
        }

        private fun setLastRefreshDay(refreshManager: ExplorePageRefreshManager, day: String) {
            refreshManager.lastRefreshDay = day
        }
    }

    /**
     * An inner class so it can reach the enclosing manager's fragment when the lazy value is first
     * read.
     */
    private inner class ViewModelLazyInit : () -> ExploreListViewModel {
        override fun invoke(): ExploreListViewModel {
            val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4226)
            if (result.isSupported) {
                return result.result as ExploreListViewModel
            } else {
                return ViewModelProvider(getFragment(this@ExplorePageRefreshManager)).get(ExploreListViewModel::class.java)
            }
        }
    }
}
