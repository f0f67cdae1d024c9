/*
 * Listens for connectivity-change broadcasts and tells each added PushSwitchListener whether the
 * active network is connected. register() subscribes this receiver through the app context, and
 * addListener()/removeListener() maintain the listener list. On each CONNECTIVITY_ACTION
 * broadcast, onReceive reads the network state from a lazily fetched ConnectivityManager and
 * passes the result to every listener in the order they were added. unregister() stops broadcasts
 * but keeps the listeners. Registration and unregistration failures are logged and never thrown to
 * the caller.
 */
package com.bytedance.mivezo.push.listener

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.bytedance.common.utility.Logger
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.lazyValue

class PushNetworkChecker : BroadcastReceiver() {
    /**
     * Fetched on first use and null if the service is absent or of another type; checkNetworkState
     * then reports false.
     */
    private val connectivityManager: ConnectivityManager? by lazyValue {
        getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }
    private val listeners = mutableListOf<PushSwitchListener>()

    fun register() {
        runCatching {
            val myFilter = IntentFilter()
            myFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            registerReceiverSafely(getAppContext(), this, myFilter)
        }.onFailure { Logger.e("PushNetworkCheckHelper", "broadcast register error") }
    }

    fun unregister() {
        runCatching {
            // Unregistering a receiver that is not registered throws; runCatching turns that into
            // a log line, so a repeated unregister() is harmless.
            getAppContext().unregisterReceiver(this)
        }.onFailure { Logger.e("PushNetworkCheckHelper", "broadcast unregister error") }
    }

    fun removeListener(listener: PushSwitchListener) {
        listeners.remove(listener)
    }

    fun addListener(listener: PushSwitchListener) {
        // Removing first keeps at most one entry per listener and moves a re-added listener to the
        // end of the notification order.
        listeners.remove(listener)
        listeners.add(listener)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            checkNetworkState()
        }
    }

    private fun checkNetworkState() {
        // False when there is no active network or no manager; true only for a network reported as
        // connected.
        val enabled: Boolean = connectivityManager?.activeNetworkInfo?.isConnected ?: false
        notifyListeners(enabled)
    }

    private fun notifyListeners(enabled: Boolean) {
        // Listeners run synchronously, one after another, on the thread that delivers the
        // broadcast.
        listeners.forEach {
            it.onSwitchChanged(enabled)
        }
    }

    companion object {
        /**
         * Registers the receiver; if that throws and the crash optimizer is enabled,
         * registration is retried through the optimizer.
         */
        @JvmStatic
        fun registerReceiverSafely(
            context: Context, receiver: BroadcastReceiver?,
            filter: IntentFilter?
        ): Intent? {
            return try {
                context.registerReceiver(receiver, filter)
            } catch (e: Exception) {
                // Falls back to the optimizer only when fixedOpen() is true; otherwise the
                // original exception propagates, and register() logs it.
                if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                    ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter)
                } else throw e
            }
        }
    }
}
