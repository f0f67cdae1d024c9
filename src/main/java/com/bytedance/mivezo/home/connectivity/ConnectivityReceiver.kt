/*
 * Responds to connectivity-change broadcasts by scheduling ConnectivityCheckTask.instance on a
 * background executor, so onReceive itself does no checking work. Broadcasts with any other action
 * are ignored. Exceptions thrown while scheduling are printed rather than propagated.
 */
package com.bytedance.mivezo.home.connectivity

import bolts.Task

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.thread.ExecutorProvider

class ConnectivityReceiver : BroadcastReceiver() {
    companion object {
        @JvmField
        var redirector: ChangeQuickRedirect? = null
    }

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        if (PatchProxy.proxy(arrayOf(context, intent), this, redirector, false, 4879).isSupported) {
            return
        }

        // The literal is compared first, so a null action simply fails the check.
        if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
            try {
                Task.call(ConnectivityCheckTask.instance, ExecutorProvider.getBackgroundExecutor())
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
