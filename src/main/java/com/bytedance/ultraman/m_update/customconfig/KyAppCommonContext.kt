/*
 * Supplies app identity on request by reading each value from AppInfo's singleton at call time.
 * The device id comes from the tracker service, which is looked up once when the object is built.
 * The context comes from LaunchApplication. Every A/B value, the feedback key and the tweaked
 * channel are fixed as empty strings or zero.
 */
package com.bytedance.ultraman.m_update.customconfig

import android.content.Context
import androidx.annotation.Keep
import com.bytedance.news.common.service.manager.d_2
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.ultraman.applog.IBdtrackerService

/**
 * 更新的基本信息
 */
@Keep
class KyAppCommonContext : AppCommonContext {
    private val tracker: IBdtrackerService?

    init {
        tracker = d_2.a(IBdtrackerService::class.java)
    }

    override fun getAbClient(): String {
        return ""
    }

    override fun getContext(): Context {
        return LaunchApplication.getContext()
    }

    override fun getAbFeature(): String {
        return ""
    }

    /**
     * The aid is held as a string, and toInt throws NumberFormatException if it is not a decimal
     * integer. getSdkAppId returns the same value without converting it.
     */
    override fun getAid(): Int {
        return AppInfo.getInstatnce().aid.toInt()
    }

    override fun getAbFlag(): Long {
        return 0
    }

    override fun getAbGroup(): String {
        return ""
    }

    override fun getAbVersion(): String {
        return ""
    }

    /**
     * getAppName and getStringAppName both return the same appName.
     */
    override fun getAppName(): String {
        return AppInfo.getInstatnce().appName
    }

    override fun getChannel(): String {
        return AppInfo.getInstatnce().channel
    }

    /**
     * Empty when the tracker is null or its getDeviceId gives null.
     */
    override fun getDeviceId(): String {
        return tracker?.getDeviceId() ?: ""
    }

    override fun getFeedbackAppKey(): String {
        return ""
    }

    override fun getManifestVersion(): String {
        return AppInfo.getInstatnce().manifestVersionName
    }

    override fun getManifestVersionCode(): Int {
        return AppInfo.getInstatnce().manifestVersionCode.toInt()
    }

    override fun getSdkAppId(): String {
        return AppInfo.getInstatnce().aid
    }

    override fun getStringAppName(): String {
        return AppInfo.getInstatnce().appName
    }

    override fun getTweakedChannel(): String {
        return ""
    }

    override fun getUpdateVersionCode(): Int {
        return AppInfo.getInstatnce().updateVersionCode.toInt()
    }

    override fun getVersion(): String {
        return AppInfo.getInstatnce().versionName
    }

    override fun getVersionCode(): Int {
        return AppInfo.getInstatnce().versionCode.toInt()
    }
}
