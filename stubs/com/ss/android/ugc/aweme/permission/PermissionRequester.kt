// Stand-in for the permission SDK: answers a request at once with each permission's current grant state.
package com.ss.android.ugc.aweme.permission

import android.app.Activity
import androidx.core.content.ContextCompat

object PermissionRequester {

    interface PermissionCallback {
        fun onRequestResult(permissions: Array<out String>, grantResults: IntArray)
    }

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<out String>, callback: PermissionCallback?) {
        val results = IntArray(permissions.size) { ContextCompat.checkSelfPermission(activity, permissions[it]) }
        callback?.onRequestResult(permissions, results)
    }
}
