/*
 * Router listener that stamps each routed intent with its entry times.
 */
package com.bytedance.ultraman.android.depend.smartrouter

import android.content.Context
import android.os.SystemClock
import com.bytedance.router.b_2

class RouteTimestampListener : com.bytedance.router.a.a_2 {
    override fun a(routeIntent: b_2?): Boolean {
        return true
    }

    /**
     * Writes both wall-clock time and time since boot, and skips both when j() is null. Returns
     * false here, while the one-argument overload returns true for every intent.
     */
    override fun a(context: Context?, routeIntent: b_2): Boolean {
        // 记录路由开始的时间戳
        routeIntent.j()?.putExtra("enter_start_timestamp", System.currentTimeMillis())
        routeIntent.j()?.putExtra("enter_start_elapsed_timestamp", SystemClock.elapsedRealtime())
        return false
    }
}
