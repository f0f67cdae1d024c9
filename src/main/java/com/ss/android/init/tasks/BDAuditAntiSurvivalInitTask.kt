/*
 * Sets up the audit component at startup: it calls the flipped hook's a(), passes the application
 * to a_2.a(), then registers a thread-pool provider and a policy object on a_2.a().
 * BDAuditThreadPoolProvider supplies the platform's single-thread pool from a() and its default
 * pool from b(). BDAuditSurvivalPolicy reads KyAntiSurvivalPolicySettings for its enable switch
 * and process disable list. It sends messages and throwables to Logger under the keep_alive tag.
 */
package com.ss.android.init.tasks

import android.util.Log
import com.bytedance.bdauditsdkbase.a_2
import com.bytedance.bdauditsdkbase.c_2
import com.bytedance.common.utility.Logger
import com.bytedance.lego.init.c.b_2
import com.bytedance.platform.godzilla.d.PlatformThreadPool
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.ultraman.ug.audit.KyAntiSurvivalPolicySettings
import java.util.concurrent.ThreadPoolExecutor

class BDAuditAntiSurvivalInitTask : b_2() {

    override fun run() {
        com.bytedance.mira.plugin.hook.flipped.a_2.a()
        a_2.a().a(LaunchApplication.getApplication())
        registerPolicies()
    }

    private fun registerPolicies() {
        a_2.a().a(BDAuditThreadPoolProvider())
        a_2.a().a(BDAuditSurvivalPolicy())
    }

    class BDAuditThreadPoolProvider : c_2() {

        override fun a(): ThreadPoolExecutor {
            return PlatformThreadPool.getSingleThreadPool()
        }

        override fun b(): ThreadPoolExecutor {
            return PlatformThreadPool.getDefaultThreadPool()
        }
    }

    class BDAuditSurvivalPolicy : com.bytedance.bdauditsdkbase.b_2() {

        override fun a(): Boolean {
            // The switch is read from the settings instance on every call, so it is not cached
            // here.
            return KyAntiSurvivalPolicySettings.instance.enable()
        }

        override fun b(msg: String?) {
            Logger.d("keep_alive", msg)
        }

        override fun a(e: Throwable?) {
            // The full stack trace is appended to a fixed prefix and logged as a single error
            // line.
            Logger.e("keep_alive", "ensureNotReachHere: BDAuditSDKException${Log.getStackTraceString(e)}")
        }

        // A process is allowed unless it is on the disable list
        override fun a(process: String?): Boolean {
            // A null process name is also allowed, through the elvis fallback. For example, a name
            // found in processDisableList() gives false and any other name gives true.
            return process?.let { !KyAntiSurvivalPolicySettings.instance.processDisableList().contains(process) }
                    ?: true
        }

        /**
         * Returns a constant true, whatever the settings say.
         */
        override fun e(): Boolean {
            return true
        }
    }
}
