/*
 * Opens the system details page for the activity's own package. If no activity handles that, it
 * opens the general settings page instead. A null activity does nothing.
 */
package com.ss.android.ugc.aweme.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 打开本应用的系统设置页
 */
object AppSettingsUtils {
    @JvmStatic
    fun openAppSettings(activity: Activity?) {
        activity ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}
