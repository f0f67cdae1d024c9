/*
 * Listens for the system connectivity-change broadcast for as long as a lifecycle owner lives: it
 * registers itself as a receiver on ON_CREATE and unregisters on ON_DESTROY. When such a broadcast
 * arrives and the active network is connected, it posts work to the main handler. That work either
 * switches the list view model to its refresh loader, when ExploreCacheManager.pendingRefresh is
 * set, or hands off to ExplorePageRefreshManager, which decides by calendar day whether to reload.
 * Each method first calls PatchProxy.proxy and, when the result is supported, returns or uses that
 * result instead of running its own body.
 */
package com.bytedance.mivezo.explore.impl.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.bytedance.mivezo.explore.impl.ui.viewmodel.ExploreListViewModel
import com.bytedance.mivezo.generalcard.CardLogger
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.ultraman.utils.lazyValue

class ExplorePageNetworkHelper(
    private val context: Context?,
    fragment: KyBaseFragment
) : BroadcastReceiver(), LifecycleObserver {

    /**
     * Null when the context is null or the service is not a ConnectivityManager; onReceive then
     * never finds a network and never schedules a refresh.
     */
    private val connectivityManager: ConnectivityManager? =
        context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Created on first access, so ViewModelProvider(fragment) is not called while this helper is
     * being constructed.
     */
    private val viewModelLazy: Lazy<ExploreListViewModel> = lazyValue(ExploreViewModelSupplier(fragment))

    private val viewModel: ExploreListViewModel?
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4220)
            return if (result.isSupported) {
                result.result as ExploreListViewModel?
            } else {
                viewModelLazy.value
            }
        }

    /**
     * Constructing the refresh manager registers it with AppForegroundObserver in its init block,
     * so background callbacks start here; unbindNetworkListener is what removes it.
     */
    private val refreshManager = ExplorePageRefreshManager(fragment)


    private class ExploreViewModelSupplier(private val fragment: KyBaseFragment) :
        () -> ExploreListViewModel {
        override fun invoke(): ExploreListViewModel {
            val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4215)
            if (result.isSupported) {
                return result.result as ExploreListViewModel
            }
            return ViewModelProvider(fragment).get(ExploreListViewModel::class.java)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (PatchProxy.proxy(arrayOf(context, intent), this, patchRedirect, false, 4216).isSupported) {
            return
        }
        // Only the connectivity action reads the active network; any other action leaves null, so
        // nothing is scheduled.
        val activeNetworkInfo = if (CONNECTIVITY_CHANGE == intent?.action) {
            connectivityManager?.activeNetworkInfo
        } else {
            null
        }
        // A disconnect or a null network is ignored; only a transition to a connected network
        // triggers the refresh check.
        if (activeNetworkInfo?.isConnected == true) {
            scheduleRefresh()
        }
    }

    private fun scheduleRefresh() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4221).isSupported) {
            return
        }
        // The refresh decision is not run inside onReceive; it runs in a later main-looper
        // message.
        MainHandlerUtils.getMainHandler().post(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4214).isSupported) {
                    return
                }
                // A pending refresh from the cache layer takes priority and reloads at once,
                // skipping the day comparison in the refresh manager.
                if (ExploreCacheManager.pendingRefresh) {
                    resolveViewModel(this@ExplorePageNetworkHelper)?.useRefreshLoader()
                } else {
                    getRefreshManager(this@ExplorePageNetworkHelper).refreshIfNeeded()
                }
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unbindNetworkListener() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4223).isSupported) {
            return
        }
        // unregisterReceiver throws if this receiver is not registered, for example when
        // registration failed on create; the failure is only logged so teardown continues.
        runCatching {
            context?.unregisterReceiver(this)
        }.onFailure {
            CardLogger.logError(TAG, "broadcast unregister error")
        }
        // Removing the foreground listener and clearing delayed runnables means no scheduled
        // refresh fires after the owner is destroyed.
        refreshManager.unregisterListener()
        refreshManager.cancelPendingRefresh()
    }

    /**
     * Only detaches the refresh manager from app foreground callbacks; it does not start a load
     * itself.
     */
    fun refreshExplorePage() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4222).isSupported) {
            return
        }
        refreshManager.unregisterListener()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun bindNetworkListener() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4218).isSupported) {
            return
        }
        // Registration failures, including ones rethrown by registerReceiverSafely, are logged
        // rather than propagated to the lifecycle dispatcher.
        runCatching {
            context?.registerReceiverSafely(
                this,
                IntentFilter().apply {
                    addAction(CONNECTIVITY_CHANGE)
                }
            )
        }.onFailure {
            CardLogger.logError(TAG, "broadcast register error")
        }


    }

    companion object {
        private const val TAG = "ExplorePageNetworkHelper"
        private const val CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE"
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Static accessors let the anonymous runnable in scheduleRefresh reach this instance's
         * private members.
         */
        private fun getRefreshManager(helper: ExplorePageNetworkHelper): ExplorePageRefreshManager {
            return helper.refreshManager
        }

        private fun resolveViewModel(helper: ExplorePageNetworkHelper): ExploreListViewModel? {
            val result = PatchProxy.proxy(
                arrayOf(helper,),
                null,
                patchRedirect,
                true,
                4217
            )
            return if (result.isSupported) {
                result.result as ExploreListViewModel?
            } else {
                helper.viewModel
            }
        }

        /**
         * Tries the normal Context.registerReceiver first; on any exception it retries through
         * ReceiverRegisterCrashOptimizer when fixedOpen() is true, otherwise rethrows. The
         * returned Intent is whatever the successful registration call returns.
         */
        private fun Context.registerReceiverSafely(
            receiver: BroadcastReceiver,
            filter: IntentFilter
        ): Intent? {
            val result = PatchProxy.proxy(
                arrayOf(this, receiver, filter,),
                null,
                patchRedirect,
                true,
                4219
            )
            return if (result.isSupported) {
                result.result as Intent?
            } else {
                try {
                    registerReceiver(receiver, filter)
                } catch (e: Exception) {
                    if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                        ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter)
                    } else {
                        throw e
                    }
                }
            }
        }
    }
}
