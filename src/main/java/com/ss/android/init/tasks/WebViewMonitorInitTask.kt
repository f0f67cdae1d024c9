/*
 * Startup task that sets up hybrid page monitoring and then WebView monitoring. It first
 * initializes the shared HybridMultiMonitor with the application. It then gives the monitor a
 * report configuration built from the app's id, channel and version codes, the device id from
 * GeckoHelper and the install id from the tracker service. Last, it builds a WebView monitor
 * configuration, hands it to WebViewMonitorHelper and switches monitoring on globally.
 */
package com.ss.android.init.tasks

import android.webkit.WebView
import com.bytedance.android.monitorV2.HybridMultiMonitor
import com.bytedance.android.monitorV2.setting.config.SettingConfig
import com.bytedance.android.monitorV2.webview.DefaultMonitorHandler
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import com.bytedance.lego.init.task.BaseInitTask
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.ultraman.crossplatform.monitor.HybridDetectCallback
import com.bytedance.ultraman.utils.gecko.GeckoHelper

class WebViewMonitorInitTask : BaseInitTask() {
    override fun run() {
        val app = MivezoApplication.getApplication()
        HybridMultiMonitor.getInstance().init(app)
        // The install id for the report configuration below is read from this service.
        val bdTrackService =
            ServiceManager.getService(IBdtrackerService::class.java)
        val settingConfig = SettingConfig.Builder().apply {
            setAid(AppInfo.getInstatnce().aid)
            setReportHost("https://metrics.example")
            setDeviceId(GeckoHelper.getDeviceId())
            setInstallId(bdTrackService.installId)
            setChannel(AppInfo.getInstatnce().channel)
            setVersionCode(AppInfo.getInstatnce().versionCode)
            setUpdateVersionCode(AppInfo.getInstatnce().updateVersionCode)
            setRegion("CN")
            setLanguage("zh")
        }.build()
        HybridMultiMonitor.getInstance().setConfig(settingConfig)

        val webViewTechParam = WebViewMonitorHelper.getInstance().getConfigBuilder()
            .setMonitorHandler(DefaultMonitorHandler())
            .setMonitorEnabled(true)
            .setWebViewClasses(arrayOf(WebView::class.java.name))
            .setBid("default_bid")
            .setBlankCallback(HybridDetectCallback())
        // The configuration is applied before the global switch is turned on on the next line.
        WebViewMonitorHelper.getInstance().initConfig(webViewTechParam)
        WebViewMonitorHelper.getInstance().setGlobalEnabled(true)
    }
}
