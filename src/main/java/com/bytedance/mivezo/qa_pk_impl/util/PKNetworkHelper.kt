/*
 * Listens to connectivity broadcasts for the lifecycle it observes. Each time a broadcast finds
 * the active network connected, it sets PKViewModel's liveData to true. It must be added as a
 * lifecycle observer, so that ON_CREATE registers the receiver and ON_DESTROY unregisters it. The
 * view model is looked up through ViewModelCreator only on the first connected broadcast.
 * Disconnects are ignored, and this class only ever writes true.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.bytedance.mivezo.qa_pk_impl.viewmodel.PKViewModel
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.utils.MainHandlerUtils

class PKNetworkHelper(private val context: Context?, activity: KyBaseActivity?) : BroadcastReceiver(),
    LifecycleObserver {

    val viewModel by lazy(ViewModelCreator(activity))

    /**
     * Fetched once at construction. It is null when context is null, and then onReceive does
     * nothing.
     */
    private val connectivityManager =
        context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            connectivityManager?.activeNetworkInfo?.let {
                if (it.isConnected) notifyNetworkConnected()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun bindNetworkListener() {
        context?.registerReceiverSafely(this, IntentFilter().also {
            it.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unbindNetworkListener() {
        // The platform unregisterReceiver throws IllegalArgumentException for a receiver that was
        // never registered, so this relies on ON_CREATE having run first.
        context?.unregisterReceiver(this)
    }

    private fun notifyNetworkConnected() {
        // LiveData's value setter must run on the main thread. Posting to the main handler keeps
        // that true whichever thread delivered the broadcast.
        MainHandlerUtils.getMainHandler().post {
            viewModel?.liveData?.value = true
        }
    }

    internal class ViewModelCreator(
        private val activity: KyBaseActivity?,
    ) : () -> PKViewModel? {

        override fun invoke(): PKViewModel? {
            // A null activity yields a null view model, which makes notifyNetworkConnected a
            // no-op.
            return activity?.let {
                PKViewModel.obtain(activity)
            }
        }
    }

    companion object {
        fun Context.registerReceiverSafely(
            receiver: BroadcastReceiver?,
            filter: IntentFilter?
        ): Intent? = try {
            registerReceiver(receiver, filter)
        } catch (e: Exception) {
            // Any registration failure is rethrown unless fixedOpen() returns true; in that case
            // registration is handed to ReceiverRegisterCrashOptimizer instead.
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter)
            } else {
                throw e
            }
        }
    }
}
