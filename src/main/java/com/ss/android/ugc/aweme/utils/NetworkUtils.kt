/*
 * Reports whether the device's active network exists and is available.
 */
package com.ss.android.ugc.aweme.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // Any exception, such as a missing network-state permission, yields false, as does having
        // no active network.
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            info != null && info.isAvailable
        } catch (e: Exception) {
            false
        }
    }

}
