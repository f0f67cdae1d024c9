/*
 * Routes a URI to a page or popup opener and separately closes "affinity" pages or popups. open
 * validates the URI, picks PopupService or PageService from the host, converts the URI, starts
 * prefetch and preload, opens it and reports timing. Reporting goes to the monitor and diagnose
 * services and RouterReporter, keyed by a session id that is written into the config bundle first.
 * An invalid URI or a missing handler or converter returns false after reporting. closeAffinity
 * closes other pages or popups that share this router's bid, channel and bundle, but only when the
 * schema's nested url carries launch_mode=1.
 */
package com.bytedance.ies.bullet.service.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.ies.bullet.service.base.IContainerStandardMonitorService
import com.bytedance.ies.bullet.service.base.PopupService
import com.bytedance.ies.bullet.service.base.PreloadService
import com.bytedance.ies.bullet.service.base.PrefetchService
import com.bytedance.ies.bullet.service.base.BulletPage
import com.bytedance.ies.bullet.service.base.UriConverter
import com.bytedance.ies.bullet.service.base.PageService
import com.bytedance.ies.bullet.service.base.IRouterService
import com.bytedance.ies.bullet.service.base.impl.AbstractRouter
import com.bytedance.ies.bullet.service.base.impl.BulletServiceRegistry
import com.bytedance.ies.bullet.service.base.api.OpenHandler
import com.bytedance.ies.bullet.service.base.api.LogLevel
import com.bytedance.ies.bullet.service.base.api.OpenParams
import com.bytedance.ies.bullet.service.base.api.SessionIdGenerator
import com.bytedance.ies.bullet.service.base.diagnose.IDiagnoseService
import com.bytedance.ies.bullet.service.base.router.config.RouterConfig
import com.bytedance.ies.bullet.service.base.router.config.PageStackManager

class RouterService(application: Application) : AbstractRouter(), IRouterService {

    /**
     * Returns the handler's result unchanged. The durations of onBeforeOpen and onAfterOpen are
     * summed and passed to reportOpenResult, so that the reported redirect cost excludes time
     * spent in callbacks.
     */
    override fun open(context: Context, uri: Uri, config: RouterConfig): Boolean {
        val openStartPoint = System.currentTimeMillis()
        val sessionId = createSessionId(config.bundle, openStartPoint)
        // The start point is written into the bundle, which later becomes OpenParams.data, so the
        // opened container can read it.
        config.bundle.putLong("router_open_start_point", openStartPoint)

        getService(IContainerStandardMonitorService::class.java)?.apply {
            collect(sessionId, "open_time", openStartPoint)
            collect(sessionId, "schema", uri.toString())
        }
        // Validation runs before any handler lookup, so converters and handlers never receive an
        // opaque URI or one without a scheme or host.
        if (!isValidUri(uri)) {
            getService(IDiagnoseService::class.java)?.with(sessionId)?.event("RouterService", "Router_Open")?.put("origin_uri", uri.toString())
                ?.fail("open schema failed, invalid uri")
            logInvalidUri(uri, openStartPoint)
            return false
        }
        val uriType: String = resolveUriType(uri)
        // Only "_popup" selects PopupService; both "_page" and "_unknown" fall through to
        // PageService.
        val openHandler: OpenHandler? = if (uriType == "_popup") getService(PopupService::class.java) else getService(PageService::class.java)
        val uriConverter = getService(UriConverter::class.java)
        if (openHandler == null || uriConverter == null) {
            getService(IDiagnoseService::class.java)?.with(sessionId)?.event("RouterService", "Router_Open")?.fail("open schema failed, should register page/popup service and schema service first!")
            // 去掉类型前缀的下划线后上报
            logUiServiceNotRegistered(uri, uriType.substring(1), openStartPoint)
            return false
        }
        val startPrepareTime = System.currentTimeMillis()
        // The callback runs before conversion, so it can still change the bundle or extras that
        // the converter reads.
        config.openCallback.onBeforeOpen(uri)
        val prepareTime = System.currentTimeMillis() - startPrepareTime

        getService(IContainerStandardMonitorService::class.java)?.collect(sessionId, "prepare_init_data_start", System.currentTimeMillis())
        val startConvertTime = System.currentTimeMillis()
        // The bundle passed here already holds the session id and the open start point.
        val resultUri: Uri = uriConverter.convert(uri,
            config.bundle,
            config.convertOptions,
            config.convertExtras)
        getService(IContainerStandardMonitorService::class.java)?.collect(sessionId, "prepare_init_data_end", System.currentTimeMillis())

        printLog("convert uri from $uri to $resultUri", LogLevel.D, "router")
        getService(IDiagnoseService::class.java)?.with(sessionId)?.span("RouterService", "Schema_Convert")?.put("origin_uri", uri.toString())?.put("convert_result", resultUri.toString())?.success("convert success", startConvertTime, System.currentTimeMillis())
        // Prefetch works on the converted URI while preload gets the original one.
        preloadSchema(resultUri, uri)
        val openParams = OpenParams().apply {
            // This may be null when flag parsing throws, and in that case no explicit flag is
            // sent.
            openFlag = parseLaunchFlags(uri, config)
            data = config.bundle
            galaxyParams = config.galaxyParams
            extraParams = config.extraParams
        }
        val openResult = openHandler.open(context, resultUri, openParams)
        val startOpenedCallbackTime = System.currentTimeMillis()
        config.openCallback.onAfterOpen(uri, resultUri, openResult)
        val openedCallbackDuration = System.currentTimeMillis() - startOpenedCallbackTime

        // substring(1) drops the leading underscore, so "_popup" is reported as "popup".
        reportOpenResult(uri, resultUri, uriType.substring(1), openResult, openStartPoint, prepareTime + openedCallbackDuration, sessionId)
        return openResult
    }

    private fun resolveUriType(uri: Uri): String {
        val scheme = uri.scheme.orEmpty()
        val host = uri.authority.orEmpty()
        if (scheme == "http" || scheme == "https") return "_unknown"
        return when {
            host.contains("_popup") -> "_popup"
            host.contains("_page") -> "_page"
            else -> "_unknown"
        }
    }

    private fun isValidUri(uri: Uri) = uri.isHierarchical && !uri.scheme.isNullOrEmpty() && !uri.host.isNullOrEmpty()

    // 判断内嵌 url 参数中的 launch_mode 是否为 1
    private fun Uri?.isLaunchModeOne(): Boolean {
        // getQueryParameter throws on an opaque URI; runCatching turns that, a null receiver or a
        // missing value into false.
        return runCatching {
            this?.getQueryParameter("url")
                ?.let(Uri::parse)
                ?.getQueryParameter("launch_mode") == "1"
        }.getOrDefault(false)
    }

    /**
     * 生成 sessionId 并写入 bundle，同时在对应的 SessionContext 中记录路由打开的起始时间
     */
    private fun createSessionId(bundle: Bundle, openStartPoint: Long): String {
        val sessionId = SessionIdGenerator.generate()
        bundle.putString("__x_session_id", sessionId)
        // If no SessionContext exists for the id, the start time is simply not recorded.
        BulletServiceRegistry.getInstance().getSessionContext(sessionId)?.put("__x_monitor_router_open_start_time", "$openStartPoint")
        return sessionId
    }

    /**
     * The query flags and config.launchFlags are ORed together. Example: flags=4 with launchFlags
     * 0x10 gives 0x14. Any non-numeric value other than "clear_top" adds nothing, so with no
     * config flags the result is 0.
     */
    private fun parseLaunchFlags(uri: Uri, config: RouterConfig): Int? {
        return runCatching {
            var flag = 0
            when (val flags = uri.getQueryParameter("flags")) {
                "clear_top" -> flag = flag or Intent.FLAG_ACTIVITY_CLEAR_TOP
                else -> flags?.toIntOrNull()?.run { flag = flag or this }
            }
            // Config flags are ORed in after the query flags, so they add to the query value and
            // never replace it.
            config.launchFlags?.run { flag = flag or this }
            flag
        }.getOrNull()
    }

    private fun logInvalidUri(uri: Uri, start: Long) {
        RouterReporter.report(bid = bid,
            uri = uri,
            type = "unknown",
            result = "fail",
            errorMessage = "invalid uri",
            costTime = System.currentTimeMillis() - start)
    }

    /**
     * The preload callback only logs; its outcome does not affect open.
     */
    private fun preloadSchema(resultUri: Uri, uri: Uri) {
        getService(PrefetchService::class.java)?.prefetch(resultUri)
        getService(PreloadService::class.java)?.preload(uri) { success, code ->
            printLog("preload finish, success: $success, code: ${code.name}")
        }
    }

    // 关闭亲和页面
    fun closeAffinity(curChannel: String?, curBundle: String?, self: BulletPage) {
        val schema = self.schema
        // Pages whose schema does not ask for launch_mode=1 never close anything.
        if (!schema.isLaunchModeOne()) {
            printLog("this($self) never need to close the view of affinity. schema:$schema")
            return
        }

        printLog("close affinity, curChannel:$curChannel, curBundle:$curBundle")
        // Without both a channel and a bundle there is no key to match on, so nothing is closed.
        if (curChannel.isNullOrEmpty() || curBundle.isNullOrEmpty()) return

        // Activities are looked up in the page stack; any other BulletPage is treated as a popup.
        val succeed = if (self is Activity) closeAffinityPage(curChannel, curBundle, self) else closeAffinityPopup(curChannel, curBundle, self)
        printLog("close affinity, result:$succeed")
    }

    // 关闭亲和的 page
    private fun closeAffinityPage(curChannel: String?, curBundle: String?, cur: BulletPage): Boolean {
        var closed = false
        PageStackManager.getInstance()
            .getPages()
            .forEach {
                val bid = it.bid
                val channel = it.channel
                val bundle = it.bundle
                printLog("closeAffinityPage, channel:$channel, bundle:$bundle, bid:$bid")
                // Every matching page is closed, not only the first one. The current page is
                // skipped, and bid must equal this router's bid.
                if (it != cur && bid == this.bid && channel == curChannel && bundle == curBundle) {
                    printLog("do closeAffinityPage")
                    it.close()
                    closed = true
                }
            }
        // This is true if at least one page was closed.
        return closed
    }

    // 关闭亲和的 popup
    private fun closeAffinityPopup(curChannel: String?, curBundle: String?, cur: BulletPage): Boolean {
        var closed = false
        // If no PopupService is registered, nothing is iterated and the result is false.
        getService(PopupService::class.java)?.getPopups()
            ?.forEach {
                val bid = it.bid
                val channel = it.channel
                val bundle = it.bundle
                printLog("closeAffinityPopup, channel:$channel, bundle:$bundle, bid:$bid")
                // Same rule as for pages: every other popup with an equal bid, channel and bundle
                // is closed.
                if (it != cur && bid == this.bid && channel == curChannel && bundle == curBundle) {
                    printLog("do closeAffinityPopup")
                    it.close()
                    closed = true
                }
            }
        return closed
    }

    private fun logUiServiceNotRegistered(uri: Uri, uriType: String, start: Long) {
        RouterReporter.report(bid = bid,
            uri = uri,
            type = uriType,
            result = "fail",
            errorMessage = "ui service not registered",
            costTime = System.currentTimeMillis() - start)
    }


    private fun reportOpenResult(uri: Uri, resultUri: Uri?, uriType: String,
                                 openResult: Boolean, start: Long, costConvert: Long, sessionId:String) {
        // costTime runs up to the moment of reporting, so it includes conversion, the handler's
        // open and both callbacks. Example: 120 ms total with 20 ms spent in callbacks gives a
        // costRedirect of 100 ms.
        val costTime = System.currentTimeMillis() - start
        RouterReporter.report(bid = bid,
            uri = uri,
            mayNullResultUri = resultUri,
            type = uriType,
            result = if (openResult) "success" else "fail",
            errorMessage = if (openResult) null else "ui service show failed",
            costTime = costTime,
            costRedirect = (costTime - costConvert),
            sessionId = sessionId
        )
    }

    companion object
}
