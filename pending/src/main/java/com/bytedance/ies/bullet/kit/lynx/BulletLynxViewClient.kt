/*
 * Relays Lynx view callbacks first to the host's list of client delegates and then to the host's
 * own state, lifecycle callbacks and event log. Each callback walks the delegates inside a try
 * that swallows ServiceException, so a failing delegate never stops the host-side steps that
 * follow. onPageStart stores the page URI, and onReceivedError later uses it to report fatal
 * errors as load failures. Error code 100 with known resource info starts a background diagnostic
 * report and may delete the local resource. loadImage sends images through ImageLoadDispatcher
 * when delegates exist, and otherwise uses the default loader.
 */
package com.bytedance.ies.bullet.kit.lynx

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import bolts.Task
import com.bytedance.ies.bullet.kit.resourceloader.Md5Util
import com.bytedance.ies.bullet.kit.resourceloader.RLResourceInfo
import com.bytedance.ies.bullet.service.base.IMonitorReportService
import com.bytedance.ies.bullet.service.base.IResourceLoaderService
import com.bytedance.ies.bullet.service.base.IResourceSettingsService
import com.bytedance.ies.bullet.service.base.ReportInfo
import com.bytedance.ies.bullet.service.base.ServiceException
import com.bytedance.ies.bullet.service.base.lynx.BulletExceptionInfo
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.LynxPerfMetric
import com.zenlafen.tasm.LynxViewClient
import com.zenlafen.tasm.behavior.ImageInterceptor
import org.json.JSONObject
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable
import javax.xml.transform.Transformer

class BulletLynxViewClient(private val host: TypeAdapter) : LynxViewClient() {

    /**
     * Parsed from the url in onPageStart and null before it; onReceivedError reports fatal errors
     * as load failures only once this is set.
     */
    private var pageUri: Uri? = null

    override fun onLoadSuccess() {
        // A ServiceException from any delegate skips the remaining delegates but is swallowed, so
        // handleLoadSuccess and the log entry still run. The other callbacks use the same pattern.
        try {
            host.kitDelegateProvider()?.lynxClientDelegates()?.forEach { it.onLoadSuccess(host.kitView()) }
        } catch (e: ServiceException) {
        }
        host.handleLoadSuccess()
        host.logEvent("onLoadSuccess", msg = "lynx client onLoadSuccess")
    }

    override fun onPageUpdate() {
        try {
            host.kitDelegateProvider()?.lynxClientDelegates()?.forEach { it.onPageUpdate(host.kitView()) }
        } catch (e: ServiceException) {
        }
        host.logEvent("onPageUpdate", msg = "lynx client onPageUpdate")
    }

    override fun onFirstScreen() {
        try {
            host.kitDelegateProvider()?.lynxClientDelegates()?.forEach { it.onFirstScreen(host.kitView()) }
        } catch (e: ServiceException) {
        }
        host.onFirstScreenShown()
        // Also called from onFirstLoadPerfReady, so the perf check runs after both the first
        // screen and the first-load metrics, in whichever order they arrive.
        host.checkPerfReport()
        host.logEvent("onFirstScreen", msg = "lynx client onFirstScreen")
    }

    override fun onRuntimeReady() {
        try {
            host.kitDelegateProvider()?.lynxClientDelegates()?.forEach { it.onRuntimeReady(host.kitView()) }
        } catch (e: ServiceException) {
        }
        // Expects loadUri to be non-null by the time the runtime is ready; the !! sits outside the
        // try, so a null would throw from this callback.
        host.bulletContext()?.lifecycleCallback()?.onRuntimeReady(host.loadUri()!!, host.kitView())
        host.bulletContext()?.lifecycleCallbacks()?.forEach {
            it.onRuntimeReady(host.loadUri()!!, host.kitView())
        }
        host.logEvent("onRuntimeReady", msg = "lynx client onRuntimeReady")
    }

    /**
     * 判断是否为致命错误码
     */
    fun isFatalError(error: LynxError): Boolean {
        // Plain membership test on the error code; every other code counts as non-fatal. The list
        // is rebuilt on each call.
        return listOf(
            100,
            102,
            103,
            1201
        ).contains(error.getErrorCode())
    }

    override fun onUpdatePerfReady(metric: LynxPerfMetric) {
        val perfMap = metric.toJSONObject()
        try {
            host.kitDelegateProvider()?.lynxClientDelegates()?.forEach { it.onUpdatePerfReady(host.kitView(), perfMap) }
        } catch (e: ServiceException) {
        }
        host.logEvent("onUpdatePerfReady")
    }

    override fun shouldRedirectImageUrl(url: String?): String? {
        var redirectUrl: String? = null
        try {
            host.kitDelegateProvider()?.lynxClientDelegates()?.forEach {
                // Each delegate overwrites the result, so the last delegate wins, even with null.
                // For example, delegates returning "a" and then null give null.
                redirectUrl = it.shouldRedirectImageUrl(url)
            }
        } catch (e: ServiceException) {
        }
        return redirectUrl
    }

    override fun onFirstLoadPerfReady(metric: LynxPerfMetric) {
        val perfMap = metric.toJSONObject()
        try {
            host.kitDelegateProvider()?.lynxClientDelegates()?.forEach { it.onFirstLoadPerfReady(host.kitView(), perfMap) }
        } catch (e: ServiceException) {
        }
        // Converts the metric a second time instead of reusing perfMap. setFirstLoadPerfReady is
        // called before checkPerfReport so the check sees the flag.
        host.bulletContext()?.recordFirstLoadPerf(metric.toJSONObject())
        host.setFirstLoadPerfReady(true)
        host.checkPerfReport()
        host.logEvent("onFirstLoadPerfReady")
    }

    override fun onPageStart(url: String?) {
        // Wall-clock start time is recorded before any delegate runs.
        host.setPageStartTime(System.currentTimeMillis())
        try {
            host.kitDelegateProvider()?.lynxClientDelegates()?.forEach { it.onPageStart(host.kitView(), url) }
        } catch (e: ServiceException) {
        }
        pageUri = Uri.parse(url)
        host.logEvent("onPageStart", msg = "lynx client onPageStart")
    }

    override fun onLoadFailed(url: String?) {
        try {
            host.kitDelegateProvider()?.lynxClientDelegates()?.forEach { it.onLoadFailed(host.kitView(), url) }
        } catch (e: ServiceException) {
        }
        host.bulletContext()?.recordLoadFailed(url)
        // One exception instance is shared by the single lifecycle callback and every callback in
        // the list.
        val error = IllegalStateException("Lynx#onLoadFailed $url")
        host.bulletContext()?.lifecycleCallback()?.onLoadFail(host.loadUri()!!, error)
        host.bulletContext()?.lifecycleCallbacks()?.forEach {
            it.onLoadFail(host.loadUri()!!, error)
        }
        host.handleLoadFailed()
        // Error code -1 marks this failure path in the log, apart from the -2 used for failed
        // image loads.
        host.logEvent("onLoadFailed", mapOf("error_msg" to "$url", "error_code" to "-1"), msg = "lynx client onLoadFailed on error:$url", isSuccess = false)
    }

    override fun onReceivedError(e: LynxError?) {
        // A null error is ignored entirely, and no delegate sees it.
        e ?: return

        val extMap = mutableMapOf<String, String>()
        try {
            host.kitDelegateProvider()?.lynxClientDelegates()?.forEach {
                val iESBulletExceptionInfo = BulletExceptionInfo(e.getMsg(), e.getErrorCode())
                it.onReceivedError(host.kitView(), iESBulletExceptionInfo)
            }
        } catch (e: ServiceException) {
        }
        // deleteWhen100Error is true when no patterns are configured, or when the source URI
        // string contains any pattern. For example, patterns ["offline"] and a source of
        // ".../offline/a" give true. With no resource info, the string tested is "null".
        val list = host.getService(IResourceSettingsService::class.java)?.settings()?.deleteResourcePatterns() ?: mutableListOf()
        var deleteWhen100Error = list.isEmpty()
        for (item in list) {
            if (host.resourceInfo()?.srcUri().toString().contains(item)) {
                deleteWhen100Error = true
                break
            }
        }
        extMap["deleteWhen100Error"] = deleteWhen100Error.toString()


        extMap["error_code"] = e.getErrorCode().toString() + ""
        extMap["error_message"] = e.toString()
        extMap["resourceinfo"] = host.resourceInfo().toString()
        // Only code 100 with resource info takes the background path. There the event is logged
        // inside the task, after extra_100error_info has been added to extMap; every other error
        // is logged at once.
        if (e.getErrorCode() == 100 && host.resourceInfo() != null) {
            // 在后台收集资源信息并上报 100 错误
            Task.call(Callable {
                val sInfo = ReportInfo("bdx_lynx_100_error")
                val extraParams = JSONObject()
                sInfo.setCategory(extraParams)
                // Sampling is turned off so every code-100 report is sent.
                sInfo.setEnableSample(false)
                sInfo.setSchemaData(host.bulletContext()?.schemaData())
                host.resourceInfo()?.let { resourceInfo ->
                    val input: InputStream? = resourceInfo.inputStream()
                    try {
                        if (input != null) {
                            // Rewinds the stream to its mark before reading it in full. A stream
                            // that cannot reset throws, and the failure goes into the report as
                            // reset_failed_message instead of aborting it.
                            input.reset()
                            val bInput = input.readBytes()
                            sInfo.getCategory()?.put("input_class", input.javaClass.simpleName)
                            sInfo.getCategory()?.put("input_md5", Md5Util.md5Hex(bInput))
                            sInfo.getCategory()?.put("input_size", bInput.size)
                        }
                    } catch (t: Throwable) {
                        sInfo.getCategory()?.put("reset_failed_message", t.message)
                    }
                }
                // An empty string is written when there is no file path.
                sInfo.getCategory()?.put("file_path", host.resourceInfo()?.filePath() ?: "")
                host.resourceInfo()?.let {
                    if (it is RLResourceInfo) {
                        sInfo.getCategory()?.put("is_memory", it.isOffline())
                    }
                }
                host.resourceInfo()?.filePath()?.let { path ->
                    try {
                        // Reads the whole file to hash it. A read failure is only logged, and the
                        // report is still sent without file_md5 or file_size.
                        val bData = File(path).inputStream().use { it.readBytes() }
                        sInfo.getCategory()?.put("file_md5", Md5Util.md5Hex(bData))
                        sInfo.getCategory()?.put("file_size", bData.size)
                    } catch (t: Throwable) {
                        host.printLog("lynx error, read file failed " + t.message)
                    }
                }

                sInfo.getCategory()?.let {
                    // Resource info with no source is labelled custom.
                    val from = host.resourceInfo()?.from() ?: "custom"
                    it.put("from", from)
                }

                host.getService(IMonitorReportService::class.java)?.report(sInfo)
                // Deletion happens only after the report is sent, so the report describes the
                // resource as it was before deletion.
                if (deleteWhen100Error) {
                    host.resourceInfo()?.let {
                        host.printLog("lynx error, 100 error,delete local resource url=" + host.resourceInfo()?.srcUri()?.toString())
                        host.getService(IResourceLoaderService::class.java)?.deleteResource(host.resourceInfo()!!)
                    }
                }

                // extMap is written on the background thread, possibly after onReceivedError has
                // already returned.
                extMap["extra_100error_info"] = sInfo.getCategory().toString()
                host.logEvent("onReceivedError", extMap, msg = "lynx client onReceivedError on error", isSuccess = false)
            }, Task.BACKGROUND_EXECUTOR)
        } else {
            host.logEvent("onReceivedError", extMap, msg = "lynx client onReceivedError on error", isSuccess = false)
        }
        // Runs on the calling thread, apart from the background task, so fatal errors reach
        // lifecycle callbacks at once. Each callback gets its own Throwable.
        if (isFatalError(e) && pageUri != null) {
            host.bulletContext()?.lifecycleCallback()?.onLoadFail(pageUri!!, Throwable(e.toString()))
            host.bulletContext()?.lifecycleCallbacks()?.forEach {
                it.onLoadFail(pageUri!!, Throwable(e.toString()))
            }
        }
    }

    override fun loadImage(
            context: Context, cacheKey: String?, src: String?, width: Float, height: Float, transformer: Transformer?,
            handler: ImageInterceptor.CompletionHandler
    ) {
        // Monotonic clock, so the logged duration is unaffected by wall-clock changes.
        val startTime = SystemClock.elapsedRealtime()
        val extMap = mutableMapOf<String, String>().apply {
            put("cacheKey", "$cacheKey")
            put("src", "${src}")
            put("width", "$width")
            put("height", "$height")
        }
        // 当 listeners 为空时走默认方法
        host.kitDelegateProvider()?.let {
            it.lynxClientDelegates()?.let {
                if (it.isEmpty()) {
                    super.loadImage(context, cacheKey, src, width, height, transformer, handler)
                    return
                }
            }
        }
        val delegates = host.kitDelegateProvider()?.lynxClientDelegates()
        // A null list also falls back, so the dispatcher only ever gets a non-empty delegate list.
        if (delegates == null) {
            super.loadImage(context, cacheKey, src, width, height, transformer, handler)
            return
        }
        ImageLoadDispatcher(host.kitView(), delegates)
                .load(
                        ImageLoadRequest(context, cacheKey, src, width, height, transformer),
                        {
                            // On success, timing is logged before the handler completes with the
                            // loaded result.
                            host.logTimedEvent("loadImage", extMap, startTime, SystemClock.elapsedRealtime())
                            handler.imageLoadCompletion(it, null)
        
                        },
                        {
                            // On failure, the handler completes first. The failure is then logged
                            // with code -2 and reported as an image cache miss.
                            handler.imageLoadCompletion(null, it)
                            extMap["error_message"] = it.message.toString()
                            extMap["error_code"] = "-2"
                            host.logTimedEvent("loadImage", extMap, startTime, SystemClock.elapsedRealtime(), isSuccess = false)
                            val monitorService = host.getService(IMonitorReportService::class.java)
                            if (null != monitorService) {
                                val serviceInfo = ReportInfo("bdx_monitor_preload_image_cache_miss")
                                serviceInfo.setUrl(src)
        
                                val extraParams = JSONObject()
                                // Falls back to "unknown" when there is no context, schema data or
                                // URL.
                                extraParams.put("schema", host.bulletContext()?.schemaData()?.url() ?: "unknown")
        
                                serviceInfo.setCategory(extraParams)
                                monitorService.report(serviceInfo)
                            }
                        }
                )
    }


}
