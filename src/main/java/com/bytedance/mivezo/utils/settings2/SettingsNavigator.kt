/*
 * Opens a settings screen for the current app by trying several screens in a fixed order and
 * stopping at the first one that starts. tryOpenSettings chains notification settings, app
 * details, the application list and general settings with ||. Each opener counts success as
 * startActivity returning without throwing inside runCatching. The app-details and
 * application-list openers first ask canHandleIntent whether any activity resolves the intent, and
 * return false without starting one when none does. Every method first consults PatchProxy.proxy
 * and returns its result when it is supported.
 */
package com.bytedance.mivezo.utils.settings2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

object SettingsNavigator {
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    /**
     * 尝试依次打开系统设置页，最终跳到系统设置
     *
     * @param context Context
     * @return 成功跳转到设置页返回 true，其余情况返回 false
     */
    fun tryOpenSettings(context: Context): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, quickRedirect, false, 13421)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Short-circuit order: if the notification screen throws and gives false, app details is
        // tried next; if that starts, the last two openers are never called.
        return openNotificationSettings(context) ||
                openAppDetailsSettings(context) ||
                openApplicationSettings(context) ||
                openSystemSettings(context)
    }

    /**
     * 打开系统设置
     *
     * @param context Context
     * @return 成功跳转到设置页返回 true，其余情况返回 false
     */
    fun openSystemSettings(context: Context): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, quickRedirect, false, 13420)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return kotlin.runCatching {
            // This intent gets no FLAG_ACTIVITY_NEW_TASK, so a start from a non-activity context
            // can throw, which runCatching reports as false.
            context.startActivity(Intent(Settings.ACTION_SETTINGS))
        }.isSuccess
    }

    /**
     * 打开通知设置页
     *
     * @param context Context
     * @return 成功跳转到设置页返回 true，其余情况返回 false
     */
    fun openNotificationSettings(context: Context): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, quickRedirect, false, 13422)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Below API 21 neither branch matches, so the when does nothing, runCatching succeeds and
        // the method returns true without starting any activity.
        return kotlin.runCatching<Unit> {
            when {
                // From API 26 the Settings package extra constant is used with the plain "app_uid"
                // key; API 21 to 25 use the plain "app_package" and "app_uid" keys.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    Intent().apply {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        putExtra("app_uid", context.applicationInfo.uid)
                    }.also {
                        context.startActivity(it)
                    }
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    Intent().apply {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra("app_package", context.packageName)
                        putExtra("app_uid", context.applicationInfo.uid)
                    }.also {
                        context.startActivity(it)
                    }
                }
            }
        }.isSuccess
    }

    /**
     * 打开 App 详情设置页
     *
     * @param context Context
     * @return 成功跳转到设置页返回 true，其余情况返回 false
     */
    fun openAppDetailsSettings(context: Context): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, quickRedirect, false, 13425)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The return false inside let is a non-local return from this method, which is allowed
        // because runCatching is inline; it skips the start entirely.
        return kotlin.runCatching {
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${context.packageName}")
            ).apply {
                // NEW_TASK lets the start work from a non-activity context such as the application
                // context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.let { intent ->
                if (!canHandleIntent(intent, context)) return false
                context.startActivity(intent)
            }
        }.isSuccess
    }

    /**
     * 打开应用管理设置页
     *
     * @param context Context
     * @return 成功跳转到设置页返回 true，其余情况返回 false
     */
    fun openApplicationSettings(context: Context): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, quickRedirect, false, 13423)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return kotlin.runCatching {
            Intent(Settings.ACTION_APPLICATION_SETTINGS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.let { intent ->
                if (!canHandleIntent(intent, context)) return false
                context.startActivity(intent)
            }
        }.isSuccess
    }

    private fun canHandleIntent(intent: Intent?, context: Context?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(intent, context), this, quickRedirect, false, 13424)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (context == null || intent == null) return false
        // MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, which implicit
        // startActivity calls require; an empty list gives false.
        return context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).let { resolveInfo ->
            resolveInfo != null && resolveInfo.size > 0
        }
    }
}
