/*
 * Supplies an account SDK base class with what it needs at startup: the application Context, a
 * callback object that pushes login identity and events into tracking services, an account config,
 * and a BdTuring-based callbacks object. Four lazy fields each build their value once, on first
 * use, through a small private factory object, and private getters read them. Every method first
 * calls PatchProxy.proxy and, when the result is supported, returns that result instead of running
 * its own body. The anonymous callback reaches the private tracker getters through the companion's
 * resolve functions.
 */
package com.bytedance.ultraman.init.tasks

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.d_2
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.ultraman.applog.IBdtrackerService
import org.json.JSONObject

class AccountInitTask : com.ss.android.a_2() {
    /**
     * Kotlin lazy in its default mode computes the value once, on the first read of value, and
     * returns the same instance afterwards, so constructing the task builds nothing.
     */
    private val accountConfig = lazy { ConfigFactory.createConfig() }

    private val accountCallbacks = lazy { AccountTaskFactory.createAccountTask() }

    private val fallbackTracker = lazy { FallbackTrackerFactory.createFallbackTracker() }

    /**
     * Resolved by the same d_2.a call as fallbackTracker but cached in its own lazy and typed
     * nullable, so callers must use safe calls on it.
     */
    private val tracker = lazy { TrackerFactory.createTracker() }

    /**
     * Returns the application held by LaunchApplication rather than any Activity.
     */
    override fun a(): Context {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(), this, patchRedirect, false, 5597
        )
        if (patchProxyResult.isSupported) return patchProxyResult.result as Context
        return LaunchApplication.sApplication
    }

    /**
     * Each call builds a new anonymous callback that keeps a reference to this task, so the
     * trackers are only resolved when a callback actually fires.
     */
    override fun b(): com.bytedance.sdk.a.l.c_2? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(), this, patchRedirect, false, 5589
        )
        if (patchProxyResult.isSupported) return patchProxyResult.result as com.bytedance.sdk.a.l.c_2?

        return object : com.bytedance.sdk.a.l.c_2() {
            // resolveTracker is called twice, but the lazy returns the same tracker both times; if
            // it yields null, both safe calls are skipped and neither the user id nor the session
            // key is recorded.
            override fun a(userId: Long, sessionKey: String?) {
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf(userId, sessionKey), this, patchRedirect, false, 5587
                )
                if (patchProxyResult.isSupported) return

                resolveTracker(this@AccountInitTask)?.setUserId(userId)
                resolveTracker(this@AccountInitTask)?.setSessionKey(sessionKey)
            }

            // Events go to the fallback tracker, which is typed non-null, so no null check is made
            // before onEventV3.
            override fun a(event: String, params: JSONObject) {
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf(event, params), this, patchRedirect, false, 5586
                )
                if (patchProxyResult.isSupported) return

                resolveFallbackTracker(this@AccountInitTask).onEventV3(event, params)
            }
        }
    }

    override fun c(): Boolean = true

    override fun f() = true

    override fun g() = false

    override fun h() =
        "api.account-service.example"

    /**
     * d() and e() hand out the lazily built config and callbacks, so repeated calls return the
     * same instances unless the patch proxy supplies others.
     */
    override fun d(): com.ss.android.account.c.a_2 = getAccountConfig()

    override fun e() = getAccountCallbacks()

    /**
     * The cast covers both branches, so a proxied result of another type fails here with
     * ClassCastException.
     */
    private fun getAccountConfig(): com.ss.android.account.c.a_2 {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(), this, patchRedirect, false, 5591
        )
        return (if (patchProxyResult.isSupported) patchProxyResult.result else accountConfig.value)
            as com.ss.android.account.c.a_2
    }

    private fun getAccountCallbacks(): com.ss.android.account.a.a_2 {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(), this, patchRedirect, false, 5596
        )
        return (if (patchProxyResult.isSupported) patchProxyResult.result else accountCallbacks.value)
            as com.ss.android.account.a.a_2
    }

    private fun getFallbackTracker(): IBdtrackerService {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(), this, patchRedirect, false, 5592
        )
        return (if (patchProxyResult.isSupported) patchProxyResult.result else fallbackTracker.value)
            as IBdtrackerService
    }

    private fun getTracker(): IBdtrackerService? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(), this, patchRedirect, false, 5598
        )
        return (if (patchProxyResult.isSupported) patchProxyResult.result else tracker.value)
            as IBdtrackerService?
    }

    /**
     * Each factory is a separate object with its own patchRedirect, so each creation path can be
     * proxied independently of the others.
     */
    private object ConfigFactory {
        fun createConfig(): AccountConfig {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(), this, patchRedirect, false, 5583
            )
            if (patchProxyResult.isSupported) return patchProxyResult.result as AccountConfig

            return AccountConfig()
        }

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

    }

    private object AccountTaskFactory {
        /**
         * The account callbacks are a BdTuringInitTask, which implements the
         * com.ss.android.account.a.a_2 type that getAccountCallbacks casts to.
         */
        fun createAccountTask(): BdTuringInitTask {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(), this, patchRedirect, false, 5585
            )
            if (patchProxyResult.isSupported) return patchProxyResult.result as BdTuringInitTask

            return BdTuringInitTask()
        }

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

    }

    private object FallbackTrackerFactory {
        fun createFallbackTracker(): IBdtrackerService {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(), this, patchRedirect, false, 5588
            )
            if (patchProxyResult.isSupported) return patchProxyResult.result as IBdtrackerService

            return d_2.a(
                IBdtrackerService::class.java
            )
        }

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

    }

    private object TrackerFactory {
        fun createTracker(): IBdtrackerService? {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(), this, patchRedirect, false, 5584
            )
            if (patchProxyResult.isSupported) return patchProxyResult.result as IBdtrackerService?

            return d_2.a(
                IBdtrackerService::class.java
            )
        }

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

    }

    /**
     * Static-style entry points that take the task as an explicit argument; PatchProxy.proxy is
     * called with a null receiver and the static flag set to true, and the unproxied path falls
     * back to the task's private getters.
     */
    companion object {
        fun resolveTracker(target: AccountInitTask): IBdtrackerService? {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(
                    target
                ), null, patchRedirect, true, 5590
            )
            if (patchProxyResult.isSupported) return patchProxyResult.result as IBdtrackerService?
            return target.getTracker()
        }

        fun resolveFallbackTracker(target: AccountInitTask): IBdtrackerService {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(
                    target
                ), null, patchRedirect, true, 5595
            )
            if (patchProxyResult.isSupported) return patchProxyResult.result as IBdtrackerService
            return target.getFallbackTracker()
        }

        /**
         * Starts null; the PatchProxy.proxy calls in this companion pass it as their redirect.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

    }
}
