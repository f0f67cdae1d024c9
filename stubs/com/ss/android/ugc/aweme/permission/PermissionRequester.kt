// Stand-in for the permission SDK: asks the system for the permissions not granted yet, then answers with each one's result.
package com.ss.android.ugc.aweme.permission

import android.app.Activity
import com.ss.android.ugc.aweme.j.b_2

object PermissionRequester {

    interface PermissionCallback {
        fun onRequestResult(permissions: Array<out String>, grantResults: IntArray)
    }

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<out String>, callback: PermissionCallback?) {
        b_2.a(activity, permissions) { asked, grantResults -> callback?.onRequestResult(asked, grantResults) }
    }
}
