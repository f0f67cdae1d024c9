/*
 * Decides whether a deep link may be opened and routes it through SmartRouter. launch first
 * records the launch method, then asks shouldHandleSchema, which rejects the link if any of nine
 * conditions holds. Otherwise it tags the URI with a timestamp via appendCurrentTime. It then
 * picks one of four routes by whether SchemaUtils allows the schema and whether a main activity
 * exists. Apart from the early PatchProxy path, it returns false only for an intercepted link.
 */
package com.bytedance.ultraman.deeplink.handler

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.bytedance.mivezo.i_basic.BasicModeServiceProxy
import com.bytedance.mivezo.i_home.services.HomeServiceProxy
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.mivezo.i_update.UpdateServiceProxy
import com.bytedance.mivezo.uikits.privacy.PrivacyDialogManager
import com.bytedance.ultraman.ug.launch.AppLaunchTracker
import com.bytedance.ultraman.utils.SchemaUtils

object SchemaLauncher {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private fun appendCurrentTime(uriStr: String?): String {
        val result = PatchProxy.proxy(arrayOf(uriStr), this, changeQuickRedirect,
                false, 4044)
        if (result.isSupported) {
            return result.result as String
        }
        return Uri.parse(uriStr ?: "")
                .buildUpon()
                .appendQueryParameter("ky_schema_handler_current_time",
                        SystemClock.elapsedRealtime().toString())
                .build()
                .toString()
    }

    private fun shouldHandleSchema(uriStr: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf(uriStr), this, changeQuickRedirect,
                false, 4046)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The conditions short-circuit in order, so the null and SchemaUtils URI tests run before
        // any service state is read, and one true condition is enough to intercept.
        var intercepted = false
        //基础模式、隐私未同意、引导动画未结束、锁定页或强制更新时拦截跳转
        if (uriStr.isNullOrEmpty()
                || !SchemaUtils.isSupportedScheme(uriStr)
                || !SchemaUtils.canHandleSchema(uriStr)
                || BasicModeServiceProxy.basicModeOn()
                || !PrivacyDialogManager.isPrivacyAgreed()
                || !HomeServiceProxy.isGuideLoadingAnimationFinished()
                || TimeLimitServiceProxy.isShowOrWillShowTimeLockPage()
                || TimeLimitServiceProxy.isShowOrWillShowNightLockPage()
                || UpdateServiceProxy.isShowForceUpdateDialogWhenNotTimeLimit()) {
            intercepted = true
        }
        return !intercepted
    }

    fun launch(context: Context?, uriStr: String?, launchMethod: String): Boolean {
        if (PatchProxy.proxy(arrayOf(context, uriStr, launchMethod), this, changeQuickRedirect,
                false, 4045).isSupported) {
            return true
        }
        // Set before the checks, so an intercepted link still records its launch method.
        AppLaunchTracker.setLaunchMethod(launchMethod)

        if (!shouldHandleSchema(uriStr)) {
            return false
        }

        val uri = appendCurrentTime(uriStr)
        if (SchemaUtils.isAllowedSchema(uri)) {
            val activity = SchemaUtils.findMainActivity()
            // With a main activity alive, the other activities are finished and the routed intent
            // is only assigned to it, not started here; otherwise the route opens in a new,
            // cleared task.
            if (activity != null) {
                SchemaUtils.finishOtherActivities()
                activity.intent = SmartRouter.buildRoute(context, uri).buildIntent()
            } else {
                SmartRouter.buildRoute(context, uri)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .open()
            }
        } else {
            // Schemas that are not allowed open directly only when a main activity exists;
            // otherwise the homepage route carries the timestamped URI in
            // ky_schema_handler_second_jump.
            if (SchemaUtils.hasMainActivity()) {
                SmartRouter.buildRoute(context, uri).open()
            } else {
                //没有主页时先打开首页，再由首页二次跳转
                SmartRouter.buildRoute(context, "//homepage")
                        .withParam("ky_schema_handler_second_jump", uri).open()
            }
        }
        return true
    }
}
