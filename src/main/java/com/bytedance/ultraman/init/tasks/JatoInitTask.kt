/*
 * Starts Jato during run() only when com.bytedance.d.b.a_2.a(true) returns true. In that case it
 * initializes Jato with the application, the debuggable flag, a JatoLogger and f.c(), then reads
 * JatoSettings. A null settings config falls back to a new JatoConfig. A fixed sequence of Jato
 * calls follows, using the configured durations. createExecutor supplies the executor for the last
 * call, and JatoLogger sends both info and error messages to LogUtils.debug. Each method defers to
 * PatchProxy when it reports support.
 */
package com.bytedance.ultraman.init.tasks

import com.bytedance.common.jato.Jato
import com.bytedance.common.jato.c_2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.c.b_2
import com.bytedance.news.common.settings.e
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.performance.jato.JatoConfig
import com.bytedance.mivezo.performance.jato.JatoSettings
import com.ss.android.ugc.aweme.m.f
import com.ss.android.ugc.aweme.m.h
import com.ss.android.ugc.aweme.m.k
import java.util.concurrent.ExecutorService

class JatoInitTask : b_2() {
    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Builds the executor by passing k.FIXED to h.a, then a(1), then a(), and handing the
         * result to f.a. A supported static PatchProxy result, queried with a null target, takes
         * precedence. A new executor is built on each call.
         */
        @JvmStatic
        fun createExecutor(): ExecutorService {
            val result = PatchProxy.proxy(
                emptyArray<Any>(),
                null,
                changeQuickRedirect,
                true,
                5576
            )
            return if (result.isSupported) {
                result.result as ExecutorService
            } else f.a(
                h.a(k.FIXED)
                    .a(1)
                    .a()
            )
        }
    }

    override fun run() {
        if (PatchProxy.proxy(
                emptyArray<Any>(), this,
                changeQuickRedirect, false, 5575
            ).isSupported
        ) {
            return
        }

        LogUtils.debug("JatoInitTask", "Jato init start")

        val enableJato = com.bytedance.d.b.a_2.a(true)
        LogUtils.debug("JatoInitTask", "enable=$enableJato")
        if (enableJato) {
            Jato.init(
                MivezoApplication.getApplication(),
                AppInfo.getInstatnce().isApkDebuggable,
                JatoLogger(),
                f.c()
            )

            // A null config from settings is replaced by a fresh JatoConfig, so the durations
            // logged and used below always come from a non-null object.
            val config = e.a(JatoSettings::class.java).getConfig() ?: JatoConfig()

            LogUtils.debug(
                "JatoInitTask",
                "gcBlock=${config.gcBlockDuration}, cpuBoost=${config.cpuBoostDuration}, gpuBoost=${config.gpuBoostDuration}"
            )

            // These calls run in this order only after Jato.init, inside the same branch. None of
            // them run when enableJato is false.
            Jato.shrinkVM()
            Jato.requestBlockGc(config.gcBlockDuration)
            Jato.initScheduler(0)
            Jato.preloadBoostInfo()
            Jato.tryCpuBoost(config.cpuBoostDuration)
            Jato.tryGpuBoost(config.gpuBoostDuration)
            Jato.boostRenderThread(MivezoApplication.getApplication(), createExecutor())
        }

        LogUtils.debug("JatoInitTask", "Jato init end")
    }

    class JatoLogger : c_2 {
        override fun a(info: String?) {
            if (PatchProxy.proxy(
                            arrayOf<Any?>(info),
                            this,
                            changeQuickRedirect, false, 5573
                    ).isSupported
            ) {
                return
            }

            LogUtils.debug("JatoInfo", "jato debug info: $info")
        }

        override fun a(info: String?, throwable: Throwable?) {
            if (PatchProxy.proxy(
                            arrayOf<Any?>(info, throwable),
                            this,
                            changeQuickRedirect, false, 5574
                    ).isSupported
            ) {
                return
            }

            // Only the info text is logged. The throwable goes to PatchProxy but never appears in
            // the log line.
            LogUtils.debug("JatoInfo", "jato error info: $info")
        }

        companion object {
            @JvmStatic
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }
}
