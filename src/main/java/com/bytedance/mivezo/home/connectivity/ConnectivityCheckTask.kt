/*
 * Reads the active network from the system ConnectivityManager, stores it in NetworkStateManager
 * and then has that manager notify its observers. The shared instance is a Callable so the check
 * can be scheduled on an executor; call just delegates to updateNetworkState.
 */
package com.bytedance.mivezo.home.connectivity

import android.content.Context
import android.net.ConnectivityManager

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.app.MivezoApplication
import com.ss.android.ugc.aweme.base.utils.NetworkStateManager

import java.util.concurrent.Callable

class ConnectivityCheckTask : Callable<Unit> {
    companion object {
        @JvmField
        var redirector: ChangeQuickRedirect? = null

        @JvmField
        val instance = ConnectivityCheckTask()
    }

    override fun call() {
        updateNetworkState()
    }

    fun updateNetworkState() {
        if (PatchProxy.proxy(arrayOf(), this, redirector, false, 4878).isSupported) {
            return
        }
        val application = MivezoApplication.getAppContext()
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null when no network is active; it is passed on unchanged.
        val networkInfo = connectivityManager.activeNetworkInfo
        NetworkStateManager.getInstance().setNetworkInfo(networkInfo)
        NetworkStateManager.getInstance().notifyNetworkChanged()
    }
}
