/*
 * Route interceptor with two overrides that both query time-lock state. The overload taking a
 * Context returns true while TimeLimitServiceProxy says a time-lock or night-lock page is shown or
 * about to be shown. The single-argument overload returns true for every route that SchemaUtils
 * does not identify as a time-lock or night-lock request. Each override first calls PatchProxy and
 * returns its result when isSupported.
 */
package com.bytedance.mivezo.m_settings.util

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.ultraman.utils.SchemaUtils
import com.bytedance.router.a.a_2
import com.bytedance.router.b_2

class TimeLockRouteInterceptor : a_2 {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun a(context: Context?, routeIntent: b_2): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(context, routeIntent),
            this,
            changeQuickRedirect,
            false,
            8652
        )
        return if (proxy.isSupported) proxy.result as Boolean else {
            LogUtils.debug(
                "KySmartRouteInterceptor",
                "onInterceptRoute: routeIntent.data:" + routeIntent.e()
            )
            // The logged value comes from its own pair of service calls, separate from the pair
            // that produces the returned result.
            LogUtils.info(
                "TimeLock",
                "TimeLock intercept: " + (TimeLimitServiceProxy.isShowOrWillShowTimeLockPage() || TimeLimitServiceProxy.isShowOrWillShowNightLockPage())
            )
            (TimeLimitServiceProxy.isShowOrWillShowTimeLockPage() ||
                TimeLimitServiceProxy.isShowOrWillShowNightLockPage())
        }
    }

    override fun a(routeIntent: b_2?): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                routeIntent
            ),
            this,
            changeQuickRedirect,
            false,
            8653
        )
        // A null routeIntent is passed straight to both SchemaUtils checks.
        return if (proxy.isSupported) proxy.result as Boolean else !SchemaUtils.isTimeLockRequest(
            routeIntent
        ) && !SchemaUtils.isNightLockRequest(routeIntent)
    }
}
