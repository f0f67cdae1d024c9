/*
 * Tracks whether the device is on mobile data or Wi-Fi, and shows the no_network toast once per
 * switch to mobile data while video plays. install ties the helper to the fragment lifecycle and
 * stores it in the ViewHolderContext, so players can attach playListener. ON_CREATE reads the
 * state and registers for connectivity broadcasts, and ON_DESTROY unregisters. Each broadcast runs
 * refreshNetworkState and then updateNetworkState. Both that path and playListener reach
 * showNoNetworkToast, which toastShown gates.
 */
package com.bytedance.mivezo.m_wiki.general_search.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.generalcard.CardLogger
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.utils.lazyValue
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener

class GeneralSearchNetworkCheckHelper(private val context: Context?, fragment: Fragment) : BroadcastReceiver(), LifecycleObserver {

    companion object {
        private const val TAG = "GeneralSearchNetworkCheckHelper"

        fun install(context: Context, fragment: Fragment, vhContext: ViewHolderContext) {
            GeneralSearchNetworkCheckHelper(context, fragment).apply {
                // The lifecycle delivers ON_CREATE to a newly added observer even if the fragment
                // is already created, so registration still happens.
                fragment.lifecycle.addObserver(this)
                vhContext.putObject(this)
            }
        }

        @JvmStatic
        fun registerReceiverSafely(context: Context, receiver: BroadcastReceiver, filter: IntentFilter): Intent? {
            return try {
                context.registerReceiver(receiver, filter)
            } catch (e: Exception) {
                // A failed registration is retried through ReceiverRegisterCrashOptimizer only
                // when fixedOpen is on; otherwise the exception reaches the caller, which
                // bindNetworkListener logs.
                if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                    ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter)
                } else {
                    throw e
                }
            }
        }
    }

    /**
     * Null until the first update, so the first refresh always passes the change check in
     * updateNetworkState.
     */
    private var connected: Boolean? = null
    private var cellularConnected: Boolean? = null
    /**
     * Reset to false each time the state is updated to a mobile connection, so the toast can show
     * once per such switch.
     */
    private var toastShown = false

    private val connectivityManager by lazy { context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager }

    private val viewModel by lazyValue { (fragment as? KyBaseFragment)?.let { TeenFeedPlayControlViewModel.obtain(it) } }

    val playListener: PlayerEventListener = object : PlayerEventListener {
        override fun onFinish(vid: String?) = Unit

        override fun onStop(vid: String?) {
            CardLogger.logDebug(TAG, "onPlaying invoke")
            // Shows the toast on stop or prepare only while the last known state is mobile, and
            // only if it has not shown yet.
            if ((connected == true) and (cellularConnected == true)) {
                showNoNetworkToast()
            }
        }

        override fun onPrepare(vid: String?) {
            CardLogger.logDebug(TAG, "onResumePlay invoke")
            if ((connected == true) and (cellularConnected == true)) {
                showNoNetworkToast()
            }
        }

        override fun onRelease(vid: String?) = Unit

        override fun onSeek(vid: String?) = Unit
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unbindNetworkListener() {
        try {
            // Android throws if the receiver was never registered, for example after a failed
            // registration, so the error is only logged.
            context?.unregisterReceiver(this)
        } catch (e: Throwable) {
            CardLogger.logError(TAG, "broadcast unregister error")
        }
    }

    private fun showNoNetworkToast() {
        if (toastShown.not()) {
            context?.let {
                ToastHelper.showToast(it.getString(R.string.no_network))
            }
            toastShown = true
        }
    }

    private fun refreshNetworkState() {
        val networkInfo = connectivityManager?.activeNetworkInfo
        val isConnected = networkInfo != null && networkInfo.isConnected
        // Example: a connected mobile network gives (true, false), Wi-Fi gives (false, true), and
        // no network or any other type gives (false, false).
        updateNetworkState(isConnected and (networkInfo?.type == ConnectivityManager.TYPE_MOBILE), isConnected and (networkInfo?.type == ConnectivityManager.TYPE_WIFI))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun bindNetworkListener() {
        refreshNetworkState()
        try {
            context?.let {
                IntentFilter().apply {
                    addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                    registerReceiverSafely(it, this@GeneralSearchNetworkCheckHelper, this)
                }
            }
        } catch (e: Throwable) {
            CardLogger.logError(TAG, "broadcast register error")
        }
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            refreshNetworkState()
        }
    }

    private fun updateNetworkState(inCellular: Boolean, inWifi: Boolean) {
        CardLogger.logDebug(TAG, "inCellular: $inCellular inWifi: $inWifi")
        // Updates when cellular status changes, or when connected differs from inCellular without
        // Wi-Fi. Example: going from Wi-Fi (false, true) to mobile (true, false) flips
        // cellularConnected from false to true, so the state updates and the toast is rearmed.
        if (((connected == inCellular).not() and inWifi.not()) or (cellularConnected == inCellular).not()) {
            connected = inCellular or inWifi
            cellularConnected = inCellular
            if ((connected == true) and (cellularConnected == true)) {
                toastShown = false
                // viewModel is null when the fragment is not a KyBaseFragment, and then this path
                // shows no toast.
                if (viewModel?.quickActionController?.isPlaying() == true) {
                    showNoNetworkToast()
                }
            }
        }
    }
}
