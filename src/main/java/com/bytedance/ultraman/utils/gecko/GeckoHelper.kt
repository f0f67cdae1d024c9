/*
 * Builds resource and lynx page URLs from channel-relative paths, and gathers the device, app and
 * environment values a gecko configuration needs from IBdtrackerService and AppInfo. Missing
 * values fall back to an empty string, and a missing or non-numeric app id falls back to 0.
 */
package com.bytedance.ultraman.utils.gecko

import com.bytedance.geckox.GeckoGlobalConfig
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.applog.IBdtrackerService

/**
 * 离线资源包（gecko）的配置与资源地址
 */
object GeckoHelper {
    /**
     * 离线资源在线上的地址前缀，资源包没有时由此加载
     */
    private const val RESOURCE_BASE_URL = "https://offline-resources.example/"
    private const val LYNX_VIEW_PREFIX = "snssdk6602://lynxview/?"

    @JvmStatic
    val instance: GeckoHelper
        get() = this

    /**
     * [path] 为 "频道/资源路径"，例如 "ky_mivezo_lynx/pages/x/template.js"
     */
    @JvmStatic
    fun getResourceUrl(path: String): String = RESOURCE_BASE_URL + path.trimStart('/')

    /**
     * [schema] 为 "频道/模板路径&参数..."，拼成打开 lynx 页面的路由
     */
    @JvmStatic
    fun getLynxViewUrl(schema: String): String {
        // E.g. "ch/pages/a.js&x=1" gives channel ch, bundle "pages/a.js&x=1" and template
        // "pages/a.js"; the parts are appended without encoding. A schema with no slash uses the
        // whole string as both channel and bundle.
        val channel = schema.substringBefore('/')
        val bundle = schema.substringAfter('/')
        val templatePath = bundle.substringBefore('&')
        return LYNX_VIEW_PREFIX +
            "surl=" + getResourceUrl("$channel/$templatePath") +
            "&channel=" + channel +
            "&bundle=" + bundle
    }

    @JvmStatic
    fun getDeviceId(): String =
        ServiceManager.getService(IBdtrackerService::class.java)?.deviceId.orEmpty()

    @JvmStatic
    fun getAppId(): Long = AppInfo.getInstatnce().aid?.toLongOrNull() ?: 0L

    @JvmStatic
    fun getAppVersion(): String = AppInfo.getInstatnce().versionName.orEmpty()

    @JvmStatic
    fun getEnvType(): GeckoGlobalConfig.ENVType = GeckoGlobalConfig.ENVType.PROD
}
