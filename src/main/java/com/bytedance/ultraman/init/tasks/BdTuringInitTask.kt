/*
 * Configures the BdTuring verification component and runs verification for the account SDK.
 * a(context) registers app identity, language, channel, region and an event forwarder with the
 * BdTuring singleton; a(type, scene, listener) attaches device and install ids, builds a
 * verification request and shows it over the top activity. EventForwarder sends BdTuring events to
 * the account config's event hook, and VerifyCallback turns BdTuring's two result methods into the
 * listener's a() and b().
 */
package com.bytedance.ultraman.init.tasks

import android.content.Context
import com.bytedance.bdturing.BdTuring
import com.bytedance.bdturing.g.a.f
import com.bytedance.bdturing.g.a.j
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.d_2
import com.bytedance.ultraman.activity.ActivityStack
import com.bytedance.ultraman.app.AppInfoProvider
import com.bytedance.ultraman.applog.IBdtrackerService
import com.ss.android.account.TTAccountInit
import org.json.JSONObject
import java.util.Locale

/**
 * Description：bdturing组件配置
 */
class BdTuringInitTask : com.ss.android.account.a.a_2 {
    override fun a() = false

    override fun a(context: Context): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(
                context
            ), this, patchRedirect, false, 5562
        )
        if (patchProxyResult.isSupported) return patchProxyResult.result as Boolean

        val turingService = d_2.a(AppInfoProvider::class.java)
        // The language is read from Locale.getDefault() at call time (for example en under an
        // English locale), so a later locale change is not seen until a(context) runs again.
        BdTuring.getInstance().a(
            com.bytedance.bdturing.c_2.a_2()
                .a(turingService.getAid())
                .b(turingService.getAppName())
                .c(turingService.getVersionCode())
                .d(Locale.getDefault().language)
                .e(turingService.getChannel())
                .a(EventForwarder.instance)
                .a(com.bytedance.bdturing.c_2.b_2.REGION_CN)
                .a(context)
        )
        // Always returns true; any exception thrown by BdTuring's a(...) is not caught here and
        // propagates to the caller.
        return true
    }

    override fun a(type: Int, scene: String?, listener: com.ss.android.account.a.a_2.a_3?) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(
                type, scene, listener
            ), this, patchRedirect, false, 5561
        )
        if (patchProxyResult.isSupported) return

        val trackService = d_2.a(IBdtrackerService::class.java)
        val deviceId = trackService.getDeviceId()
        val installId = trackService.getInstallId()
        // If b() returns null, the ids are skipped but verification still runs; installId is also
        // skipped when b(deviceId) returns null.
        BdTuring.getInstance().b()?.let {
            it.b(deviceId)?.a(installId)
        }

        // A non-null scene always wins and type is ignored; only when scene is null is the request
        // built from type, so type 3 with no scene gives f(3).
        val verify: com.bytedance.bdturing.g.a.a_2 = if (scene != null) {
            j(scene)
        } else {
            f(type)
        }

        // The top Activity from ActivityStack hosts the verification, and each request gets its
        // own VerifyCallback wrapping the listener.
        BdTuring.getInstance()
            .a(ActivityStack.getTopActivity(), verify, VerifyCallback(listener))
    }

    /**
     * 自定义事件上报
     */
    private class EventForwarder private constructor() : com.bytedance.bdturing.d_2 {
        override fun a(event: String?, params: JSONObject?) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(
                    event, params
                ), this, patchRedirect, false, 5558
            )
            if (patchProxyResult.isSupported) return

            // The config is fetched from TTAccountInit anew for every event rather than cached.
            TTAccountInit.getConfig()
                .b()
                .a(event, params)
        }

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
            val instance = EventForwarder()
        }
    }

    private class VerifyCallback(private val callback: com.ss.android.account.a.a_2.a_3?) :
        com.bytedance.bdturing.b_2 {
        /**
         * Both result methods discard code and result; with a null listener either one does
         * nothing.
         */
        override fun b(code: Int, result: JSONObject?) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(
                    code, result
                ), this, patchRedirect, false, 5559
            )
            if (patchProxyResult.isSupported) return

            callback?.b()
        }

        override fun a(code: Int, result: JSONObject?) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(
                    code, result
                ), this, patchRedirect, false, 5560
            )
            if (patchProxyResult.isSupported) return

            callback?.a()
        }

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
