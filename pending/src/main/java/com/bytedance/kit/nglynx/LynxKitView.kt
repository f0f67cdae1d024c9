/*
 * Hosts a Lynx view inside a container: on first use it builds a root LynxView from a TypeAdapter2
 * taken from the service context's dependencies, then fetches template bytes through the resource
 * loader service and renders them. load runs ensureViewCreated, then loadTemplateInternal, which
 * asks the loader asynchronously; processResourceStream reads the bytes on the calling or a
 * background thread, and renderTemplateInto renders them, hopping to the UI thread when required.
 * With no loader service, loadUrlInternal lets the view fetch the URL itself. createLynxView sends
 * navigator-created child views down the same pipeline, each with its own params. Diagnostic spans
 * are reported only when lynxParams has a session id.
 */
package com.bytedance.kit.nglynx

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import bolts.Task
import com.bytedance.android.monitorV2.lynx.LynxMonitor
import com.bytedance.android.monitorV2.lynx.blank.LynxBlankDetector
import com.bytedance.android.monitorV2.lynx.config.LynxMonitorConfig
import com.bytedance.android.monitorV2.lynx.jsb.LynxViewMonitorModule
import com.bytedance.android.monitorV2.lynx.jsb.MonitorModuleParams
import com.bytedance.android.monitorV2.lynx_helper.LynxMonitorHelper
import com.bytedance.android.monitorV2.webview.IMonitorReportCallback
import com.bytedance.ies.bullet.service.base.ContainerContext
import com.bytedance.ies.bullet.service.base.IContainerStandardMonitorService
import com.bytedance.ies.bullet.service.base.IEventReportService
import com.bytedance.ies.bullet.service.base.IMonitorReportService
import com.bytedance.ies.bullet.service.base.IResourceLoaderService
import com.bytedance.ies.bullet.service.base.KitLoadListener
import com.bytedance.ies.bullet.service.base.ResourceInfo
import com.bytedance.ies.bullet.service.base.ResourceSource
import com.bytedance.ies.bullet.service.base.UriLoadListener
import com.bytedance.ies.bullet.service.base.api.LogLevel
import com.bytedance.ies.bullet.service.base.api.ServiceToken
import com.bytedance.ies.bullet.service.base.core.AbstractRouter
import com.bytedance.ies.bullet.service.base.core.BulletServiceRegistry
import com.bytedance.ies.bullet.service.base.diagnose.IDiagnoseService
import com.bytedance.ies.bullet.service.base.event.KitEventListener
import com.bytedance.ies.bullet.service.base.kit.IKitViewService
import com.bytedance.ies.bullet.service.base.h.EngineType
import com.bytedance.ies.bullet.service.base.model.UriIdentifier
import com.bytedance.ies.bullet.service.base.model.resolveCdnUrl
import com.bytedance.ies.bullet.service.base.report.ReportEvent
import com.bytedance.ies.bullet.service.base.resourceloader.config.CustomLoaderConfig
import com.bytedance.ies.bullet.service.base.resourceloader.config.TaskConfig
import com.bytedance.ies.bullet.service.context.BulletContext
import com.bytedance.ies.bullet.service.context.ContextProvider
import com.bytedance.kit.nglynx.cache.LynxCache
import com.bytedance.kit.nglynx.cache.env.FontAssets
import com.bytedance.kit.nglynx.params.RouteParams
import com.bytedance.kit.nglynx.resource.BulletResourceProvider
import com.bytedance.kit.nglynx.resource.LynxComponentFetcher
import com.zenlafen.react.bridge.JavaOnlyArray
import com.zenlafen.tasm.LynxEnv
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.LynxView
import com.zenlafen.tasm.LynxViewBuilder
import com.zenlafen.tasm.TemplateData
import com.zenlafen.tasm.ThreadStrategyForRendering
import com.zenlafen.tasm.behavior.shadow.text.TypefaceCache
import com.zenlafen.tasm.navigator.LynxHolder
import com.zenlafen.tasm.navigator.LynxNavigator
import com.zenlafen.tasm.navigator.LynxRoute
import com.zenlafen.tasm.navigator.LynxViewCreationListener
import com.zenlafen.tasm.navigator.NavigationModule
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.util.concurrent.Callable

/**
 * Acts as both the kit view service and the navigator's LynxHolder. The navigator therefore asks
 * this object to create child views and to show or dismiss them, and child views are added to or
 * removed from the root lynxView.
 */
class LynxKitView(
    override val serviceContext: ServiceToken,
    val bulletService: AbstractRouter
) : IKitViewService, LynxHolder {

    companion object {
        /**
         * Shared by every instance in the process. It advances only when a globalProps map has no
         * containerID yet, so the first such map gets "LYNX_0", the next "LYNX_1", and so on.
         */
        private var containerCounter = 0
    }

    /**
     * kitType is only read here and is not reassigned in this class, so this returns
     * EngineType.LYNX.
     */
    override fun getKitType() = kitType
    override var containerContext: ContainerContext? = null

    private var bulletContext: BulletContext? = null

    override var eventListener: KitEventListener? = null

    override fun setBulletContext(context: BulletContext?) {
        bulletContext = context
    }

    /**
     * Root view. It stays null until initialize finds a TypeAdapter2 dependency, and most members
     * reach it through ?., so before then they do nothing.
     */
    private var lynxView: LynxView? = null
    /**
     * Both fields record the last template: loadTemplate sets the URL and bytes, and
     * loadUrlInternal sets the URL only.
     */
    private var templateUrl: String? = null
    private var templateBytes: ByteArray? = null
    /**
     * Params of the root view, set in initialize. Child views get their own params passed
     * explicitly, but session ids for diagnostics are still read from this field.
     */
    private var lynxParams: TypeAdapter2? = null
    private var resourceLoader: IResourceLoaderService? = null
    /**
     * Replaced every time buildLynxView runs, so after createLynxView it points to the client of
     * the most recently built child view.
     */
    private var lynxClient: LynxResourceClient? = null
    private var lynxMonitor: LynxMonitorConfig? = null
    /**
     * Set true at the end of initialize even when no params dependency existed, so a missing
     * dependency is never retried.
     */
    @Volatile
    private var initialized: Boolean = false
    private var kitType = EngineType.LYNX

    /**
     * Only positive sizes are applied: (1080, 0) does nothing, while (1080, 1920) updates the
     * metrics and then requests a layout pass.
     */
    override fun updateScreenMetrics(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            lynxView?.updateScreenMetrics(width, height)
            lynxView?.requestLayout()
            bulletService.printLog("updateScreenMetrics w:$width h:$height view:$lynxView", LogLevel.I, "LynxKit")
        }
    }

    override fun loadUri(context: ContextProvider, uri: Uri, listener: UriLoadListener) {
        // Does nothing when no container context has been set.
        containerContext?.open(context, uri, listener)
    }

    /**
     * A single instance per kit view. configureBuilder registers it as the "hybridMonitor" module
     * params, and buildLynxView attaches every view it builds to it, so the root and child views
     * share it.
     */
    private val hybridMonitorModule = MonitorModuleParams()

    override fun load(url: String, eventListener: KitLoadListener?) {
        // If initialize found no TypeAdapter2, lynxView is still null here, and
        // loadTemplateInternal returns without calling eventListener.
        ensureViewCreated()
        loadTemplateInternal(lynxView, url, lynxParams, null, eventListener)
    }

    /**
     * Always renders into the root view. Template data prefers the route params' template data
     * over the init data. The lifecycle start and end callbacks fire even when lynxView is null.
     */
    override fun loadTemplate(templateArray: ByteArray, baseUrl: String?) {
        templateBytes = templateArray
        templateUrl = baseUrl
        lynxParams?.getLoadLifecycle()?.onRenderTemplateStart()
        lynxView?.apply {
            val data = lynxParams?.getRouteParams()?.getTemplateData() ?: (lynxParams?.getInitData())
            renderTemplateWithBaseUrl(templateArray, data, baseUrl)
        }
        lynxParams?.getLoadLifecycle()?.onRenderTemplateEnd()
    }

    private fun renderTemplateInto(view: LynxView, params: TypeAdapter2?, templateArray: ByteArray, baseUrl: String?) {
        // The root view goes through loadTemplate so the bytes and base URL are recorded. Other
        // views render directly with their own params' data.
        if (view === lynxView) {
            loadTemplate(templateArray, baseUrl)
            return
        }
        params?.getLoadLifecycle()?.onRenderTemplateStart()
        val data = params?.getRouteParams()?.getTemplateData() ?: (params?.getInitData())
        view.renderTemplateWithBaseUrl(templateArray, data, baseUrl)
        params?.getLoadLifecycle()?.onRenderTemplateEnd()
    }

    /**
     * Reads the loaded resource fully into memory, picks a base URL and renders it. A null stream
     * or any Throwable is reported to lynxClient, resourceLoadListener.onLoadFail and
     * listener.onFailed, and the render is skipped.
     */
    private fun processResourceStream(
        result: ResourceInfo, params: TypeAdapter2?,
        resourceLoadListener: KitLoadListener?,
        uri: String, outerUri: String, listener: LynxViewCreationListener?, view: LynxView
    ) {
        val spanStartTime = SystemClock.elapsedRealtime()
        try {
            val inputStream = result.provideInputStream()
            if (inputStream == null) {
                lynxParams?.getSessionId()?.let {
                    BulletServiceRegistry.instance().let {
                        it.getBidService(bulletService.getBid(), IDiagnoseService::class.java)
                    }?.with(it)
                        ?.createSpan("LynxKitView", "readResourceInfo")
                        ?.putParam("resourceInfo", "$result")
                        ?.putParam("error_code", "-2")
                        ?.putParam("error_code", -100)
                        ?.endFail("ResourceLoader stream empty", spanStartTime, SystemClock.elapsedRealtime())
                }
                bulletService.printLog("ResourceLoader stream empty", LogLevel.E, "LynxKit")
                lynxClient?.onReceivedError(LynxError("ResourceLoader stream empty", -100))
                resourceLoadListener?.onLoadFail(uri, this, IllegalStateException("inputStream is null"))
                listener?.onFailed()
                return
            }
            params?.getLoadLifecycle()?.onReadStreamStart()
            // The stream and buffer are closed by use even on exceptions. Forcing rendering onto
            // the main thread defaults to true when lynxParams or its value is null.
            inputStream.use { input ->
                ByteArrayOutputStream().use { output ->
                    val forceRenderTemplateInMainThread = lynxParams?.getForceRenderTemplateInMainThread() ?: true
                    lynxParams?.getSessionId()?.let {
                        BulletServiceRegistry.instance().let {
                            it.getBidService(bulletService.getBid(), IDiagnoseService::class.java)
                        }?.with(it)
                            ?.createSpan("LynxKitView", "readResourceInfo")
                            ?.putParam("resourceInfo", "$result")
                            ?.putParam("forceRenderTemplateInMainThread", forceRenderTemplateInMainThread)
                            ?.endSuccess("ResoureLoader  read resource info success ", spanStartTime, SystemClock.elapsedRealtime())
                    }
                    // Success is reported once a non-null stream is open and before copying. An
                    // exception thrown by copyTo below still reaches the catch and onLoadFail.
                    resourceLoadListener?.onLoadSuccess(uri, this)
                    input.copyTo(output)
                    val bytes = output.toByteArray()
                    // A CDN resource uses a base URL resolved from outerUri, but only when the
                    // service context opts in; outerUri already holds the CDN URL if
                    // loadTemplateInternal could resolve one. Every other case uses the local
                    // resource path.
                    val baseUrl = if ((result.getFrom() == ResourceSource.CDN) && (serviceContext.serviceContext.useCdnBaseUrl())) {
                        Uri.parse(outerUri)
                            .resolveCdnUrl(bulletService.getBid())
                    } else {
                        result.getResourcePath()
                    }

                    params?.getLoadLifecycle()?.onReadStreamEnd()
                    // Rendering must happen on the main thread when forced, so hop over if needed
                    if (forceRenderTemplateInMainThread && Looper.myLooper() != Looper.getMainLooper()) {
                        // Task.call only queues the render on the UI executor and does not wait
                        // for it.
                        Task.call(Callable {
                            renderTemplateInto(view, params, bytes, baseUrl)
                        }, Task.UI_THREAD_EXECUTOR)
                    } else {
                        renderTemplateInto(view, params, bytes, baseUrl)
                    }
                    // Called right after the render is queued or run, so with the UI-thread hop,
                    // onReady can come before the template has actually been rendered.
                    listener?.onReady(view)
                }
            }
        } catch (e: Throwable) {
            lynxParams?.getSessionId()?.let {
                BulletServiceRegistry.instance().let {
                    it.getBidService(bulletService.getBid(), IDiagnoseService::class.java)
                }?.with(it)
                    ?.createSpan("LynxKitView", "readResourceInfo")
                    ?.putParam("resourceInfo", "$result")
                    ?.putParam("error_code", -100)
                    ?.putParam("error_msg", "${e.message}")
                    ?.endFail("ResourceLoader stream write error", spanStartTime, SystemClock.elapsedRealtime())
            }

            bulletService.printLog("ResourceLoader stream write error, ${e.message}", LogLevel.E, "LynxKit")
            lynxClient?.onReceivedError(LynxError("ResourceLoader stream write error, ${e.message}", -100))
            resourceLoadListener?.onLoadFail(uri, this, e)
            listener?.onFailed()
        }
    }

    /**
     * Loads a template for the root view or a child view. A null view returns without any
     * callback, and a missing loader service falls back to loadUrlInternal, which only affects the
     * root view.
     */
    private fun loadTemplateInternal(
        lynxView: LynxView?,
        uri: String,
        params: TypeAdapter2?,
        listener: LynxViewCreationListener?,
        eventListener: KitLoadListener? = null
    ) {
        if(lynxView ==null){
            return
        }
        if (resourceLoader == null) {
            this.loadUrlInternal(uri);
            return;
        }
        // Starts as the raw uri and is replaced by the CDN URL only inside the default-config
        // branch below.
        var outerUri = uri
        val spanStartTime = SystemClock.elapsedRealtime()
        // A TaskConfig supplied by the load lifecycle is used as is; the URI is not parsed then,
        // so outerUri stays the raw uri.
        val resourceConfig = params?.getLoadLifecycle()?.getTaskConfig() ?: TaskConfig().apply {
            setResTag("template")
            setServiceToken(serviceContext)
            try {
                Uri.parse(uri).let {
                    setIdentifier(UriIdentifier(it))
                    val outerUrl = it.resolveCdnUrl(bulletService.getBid())
                    if (outerUrl != null) {
                        setCdnUrl(outerUrl)
                        outerUri = outerUrl
                    }
                    it.getQueryParameter("channel")?.let {
                        setChannel(it)
                    }
                    it.getQueryParameter("bundle")?.let {
                        setBundle(it)
                    }
                    // Defaults to 1 unless the query overrides it: "?dynamic=0" gives 0, while
                    // "?dynamic=abc" makes toInt throw, and the catch below keeps whatever was set
                    // before it.
                    setDynamic(1)
                    it.getQueryParameter("dynamic")?.let {
                        setDynamic(it.toInt())
                    }
                }
            } catch (t: Throwable) {
                // Parse errors are only logged, and loading continues with the partly filled
                // config.
                bulletService.printReject(t, "lynxkit.load parse url error")
            }
        }
        // Stores the loader config as a dependency of the service context, replacing any earlier
        // value on each load.
        serviceContext.serviceContext.putDependency(CustomLoaderConfig::class.java, resourceConfig.getLoaderConfig())
        reportPageId(resourceConfig)
        // The loader answers with exactly one of the two lambdas: success with a ResourceInfo, or
        // failure with a Throwable.
        resourceLoader?.loadAsync(uri, resourceConfig,
            { result: ResourceInfo ->
                val reportService = bulletService.provideService(IEventReportService::class.java)
                reportService?.onEvent(ReportEvent("TemplateResourceLoadResult").apply {
                    getParams().put("result", "success")
                    getParams().put("resInfo", result)
                })
                lynxParams?.getSessionId()?.let {
                    // This is the field, not the parameter, so the gecko id and channel are
                    // attached to the root view even when a child view is loading.
                    this.lynxView?.let { view ->
                        LynxMonitor.getInstance().putCustomField(view, "geckoId", result.getGeckoId())
                        LynxMonitor.getInstance().putCustomField(view, "channel", resourceConfig.getChannel())
                    }
                    BulletServiceRegistry.instance().let {
                        it.getBidService(bulletService.getBid(), IDiagnoseService::class.java)
                    }?.with(it)
                        ?.createSpan("LynxKitView", "LoadResourceAsync")
                        ?.putParam("resourceInfo", "$result")
                        ?.putParam("readResourceInfoInMainThread", params?.getReadResourceInfoInMainThread() == true)
                        ?.endSuccess("load resource success", spanStartTime, SystemClock.elapsedRealtime())
                }
                params?.getLoadLifecycle()?.onResourceLoaded(result)
                // Reading stays on the callback's thread only when params explicitly asks for it;
                // null params or false move it to the background executor.
                if(params?.getReadResourceInfoInMainThread() == true) {
                    processResourceStream(result, params, eventListener, uri, outerUri, listener, lynxView)
                } else {
                    Task.call(Callable {
                        processResourceStream(result, params, eventListener, uri, outerUri, listener, lynxView)
                    }, Task.BACKGROUND_EXECUTOR)
                }
            },
            { t: Throwable ->
                val reportService = bulletService.provideService(IEventReportService::class.java)
                reportService?.onEvent(ReportEvent("TemplateResourceLoadResult").apply {
                    getParams().put("result", "fail")
                    getParams().put("error", t)
                })
                lynxParams?.getSessionId()?.let {
                    BulletServiceRegistry.instance().let {
                        it.getBidService(bulletService.getBid(), IDiagnoseService::class.java)
                    }?.with(it)
                        ?.createSpan("LynxKitView", "LoadResourceAsync")
                        ?.putParam("error_message", "${t.message}")
                        ?.putParam("error_code", "-1")
                        ?.endFail("ResoureLoader template load error", spanStartTime, SystemClock.elapsedRealtime())
                }
                bulletService.printLog("ResoureLoader template load error, ${t.message}", LogLevel.E, "LynxKit")

                // The failure path mirrors processResourceStream: the error goes to lynxClient,
                // the lifecycle, the load listener and the creation listener, in that order.
                lynxClient?.onReceivedError(LynxError("ResoureLoader template load error, ${t.message}", -100))

                params?.getLoadLifecycle()?.onResourceLoadFailed(t)
                eventListener?.onLoadFail(uri, this, t)
                listener?.onFailed()
            }
        )

    }

    /**
     * Used only when no resource loader service exists. The view fetches the URL itself, with data
     * falling back to TemplateData.empty(). A failed diagnostic span is still reported, even
     * though rendering goes ahead.
     */
    private fun loadUrlInternal(uri: String) {
        templateUrl = uri
        val initData = lynxParams?.getRouteParams()?.getTemplateData() ?: (lynxParams?.getInitData()) ?: TemplateData.empty()
        val params = lynxParams?.getSessionId()
        params?.apply {
            BulletServiceRegistry.instance().let { it.getBidService(bulletService.getBid(), IDiagnoseService::class.java) }
                ?.with(this)
                ?.startSpan("LynxKitView", "loadInner")
                ?.withParam("url", uri)
                ?.withParam("error_code", "-3")
                ?.withParam("initData", "$initData")
                ?.reportFail("load inner because resource loader is null")
        }

        lynxParams?.getLoadLifecycle()?.onRenderTemplateStart()
        lynxView?.renderTemplateUrl(uri, initData)
        lynxParams?.getLoadLifecycle()?.onRenderTemplateEnd()
    }

    /**
     * Prefers the container's event sender. Otherwise it sends a global event whose arguments are:
     * an empty array for null, the list's elements for a List, and a one-element array for
     * anything else, so listOf(1, 2) becomes [1, 2] and a JSONObject becomes [obj].
     */
    override fun sendEvent(eventName: String, params: Any?) {
        val js = containerContext?.getEventSender()
        if (js != null) {
            js.emit(eventName, params)
        } else {
            if (params == null) {
                lynxView?.sendGlobalEvent(eventName, JavaOnlyArray.from(arrayListOf<Any>()))
            } else if (params is List<*>) {
                lynxView?.sendGlobalEvent(eventName, JavaOnlyArray.from(params))
            } else {
                lynxView?.sendGlobalEvent(eventName, JavaOnlyArray.of(params))
            }
        }
    }

    /**
     * true releases only the container context and leaves the view and cache entry alone. false
     * removes the LynxCache entry under the params' cache key, then destroys the root view.
     */
    override fun destroy(desturyContext: Boolean) {
        if (desturyContext) {
            containerContext?.release()
        } else {
            lynxParams?.getCacheKey()?.apply {
                LynxCache.remove(this)
            }
            lynxView?.destroy()
        }
    }

    override fun getRealView(): View? {
        return lynxView
    }
    /**
     * Returns true in every case, even when no params dependency existed and the view is still
     * null.
     */
    override fun ensureViewCreated(): Boolean {
        if (!initialized) {
            initialize()
        }
        return true
    }

    /**
     * Cleared after the first onShow that finds a view, so later shows report isViewFirstAppeared
     * false.
     */
    private var viewFirstAppeared = true
    override fun onShow() {
        lynxView?.apply {
            val thirdparty = JSONObject().apply {
                put("isViewFirstAppeared", viewFirstAppeared)
            }
            // Goes through sendEvent, so without an event sender the JSONObject arrives as a
            // one-element argument array.
            this@LynxKitView.sendEvent("viewAppeared", thirdparty)
            onEnterForeground()
            viewFirstAppeared = false
        }
    }

    override fun onHide() {
        // Unlike onShow, this bypasses the container's event sender and always sends straight to
        // the view.
        lynxView?.sendGlobalEvent("viewDisappeared", JavaOnlyArray())
        lynxView?.onEnterBackground()
    }

    override fun onBackPressed(): Boolean {
        // The container decides first; an exception there is printed and ignored, and the
        // navigator then gets the back press.
        try {
            val isBackPressed = containerContext?.handleBackPressed()
            if (isBackPressed == true) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return LynxNavigator.inst().onBackPressed(this)
    }

    override fun getSdkVersion(): String {
        val LYNX_VERSION = LynxEnv.inst().lynxVersion
        return "Lynx View($LYNX_VERSION)"
    }

    override fun quit() {
        val context = serviceContext.serviceContext.getContext()
        // Only an Activity context that is not already finishing gets finished; any other context
        // is ignored.
        if(context !is Activity) {
            return
        }
        if (!context.isFinishing) {
            context.finish()
        }
    }

    /**
     * Takes a comma-separated font list. Each name not already cached is loaded from the assets
     * "font/" directory, but only once FontAssets is initialized. With "A,B" and A cached, only B
     * loads; names are not trimmed, so "A, B" looks up " B".
     */
    private fun preloadFonts() {
        val params = lynxParams?.getPreloadFonts()
        lynxParams?.getSessionId()?.let {
            BulletServiceRegistry.instance().let { it.getBidService(bulletService.getBid(), IDiagnoseService::class.java) }
                ?.with(it)
                ?.startSpan("LynxKitView", "preloadFont")
                ?.withParam("font", "$params")
                ?.reportSuccess()
        }
        params?.takeIf { it.isNotEmpty() }?.apply {
            split(",").forEach {
                if (!TypefaceCache.containsTypeface(it) && FontAssets.isInitialized()) {
                    TypefaceCache.cacheFullStyleTypefacesFromAssets(FontAssets.getAppContext().assets, it, "font/")
                }
            }
        }
    }

    /**
     * Order matters here. lynxMonitor must be set before buildLynxView registers it, and
     * resourceLoader must be fetched before buildLynxView, because configureBuilder and
     * LynxResourceClient use it.
     */
    private fun initialize() {
        if (!initialized) {
            // The lazy value is read on the next line, so the service is looked up right away.
            val monitorLazy = lazy { bulletService.provideService(IMonitorReportService::class.java) }
            val monitor = monitorLazy.value
            val reportUrl = monitor?.getMonitorConfig()?.getDetectKey()
            val subType = monitor?.getMonitorConfig()?.getBizTag() ?: ""
            val webCallback = object : IMonitorReportCallback {
                override fun report(event: String?, code: Int, data: JSONObject?, extra: JSONObject?) {
                    monitor?.customReport(event, code, data, extra)
                }
            }
            val collector = LynxMonitorConfig(subType, webCallback)
            collector.setDetectKey(reportUrl)
            // With no detect key, blank detection runs when the load succeeds; with a key, it runs
            // when the view detaches.
            collector.setDetectType(if (reportUrl.isNullOrEmpty()) "detect_when_load_success" else "detect_when_detach")
            collector.setBlankDetectCallback(object : LynxBlankDetector.DetectCallback {
                override fun onDetectResult(view: View, type: String, screen: Float) {
                    // The blank-screen result is forwarded to eventListener as a LynxFloatConfig;
                    // onDetectCost is left empty.
                    eventListener?.onKitEvent(LynxFloatConfig(screen))
                }

                override fun onDetectCost(view: View, type: String, timestamp: Long, scrollY: Long) {

                }
            })
            collector.setEnableMonitor(monitor?.getMonitorConfig()?.getEnableMonitor() ?: true)
            lynxMonitor = collector

            resourceLoader = bulletService.provideService(IResourceLoaderService::class.java)
            // Everything that touches the view runs only when the dependencies provide a
            // TypeAdapter2.
            serviceContext.serviceContext.getDependencies().provideInstance(TypeAdapter2::class.java)?.let {
                lynxParams = it
                lynxView = buildLynxView(serviceContext.serviceContext.getContext() as Context, it)
                // Registration lets the navigator route child-view creation, show, dismiss and
                // back presses to this holder.
                LynxNavigator.inst().registerLynxHolder(this, lynxView)
                it.getGlobalProps()?.apply {
                    // Writes into the params' own globalProps map, and only when containerID is
                    // missing, so a caller-supplied id is kept.
                    if (!this.containsKey("containerID")) {
                        this["containerID"] = "LYNX_${containerCounter++}"
                    }
                }
                lynxView?.setGlobalProps(it.getGlobalProps())
                val map = mutableMapOf<String, String>()

                map["global_props"] = "${it.getGlobalProps()}"
                lynxParams?.getSessionId()?.let {
                    BulletServiceRegistry.instance().let {
                        it.getBidService(bulletService.getBid(), IDiagnoseService::class.java)
                    }?.with(it)
                        ?.startSpan("LynxKitView", "setGlobalProps")
                        ?.withParams(map)
                        ?.reportSuccess()

                    // Besides the one-off span, this also attaches the props to the session's
                    // diagnose service.
                    BulletServiceRegistry.instance()
                        .getBidService(bulletService.getBid(), IDiagnoseService::class.java)
                        ?.with(it)
                        ?.withProps(map)
                }

            }
            // Runs even without params, in which case it finds no fonts and does nothing.
            preloadFonts()
            initialized = true
        }
    }

    override fun dismissLynxView(view: LynxView?) {
        // Child views live inside the root view, and showLynxView below ignores its tag.
        lynxView?.removeView(view)
    }
    override fun showLynxView(view: LynxView?, tag: String?) {
        lynxView?.addView(view)
    }

    /**
     * Maps a stored id to a strategy, so null or an unknown id both give ALL_ON_UI.
     */
    private fun  toThreadStrategy(integer: Int?): ThreadStrategyForRendering{
        return when(integer){
            ThreadStrategyForRendering.ALL_ON_UI.id() -> ThreadStrategyForRendering.ALL_ON_UI
            ThreadStrategyForRendering.MOST_ON_TASM.id() -> ThreadStrategyForRendering.MOST_ON_TASM
            ThreadStrategyForRendering.PART_ON_LAYOUT.id() -> ThreadStrategyForRendering.PART_ON_LAYOUT
            ThreadStrategyForRendering.MULTI_THREADS.id() -> ThreadStrategyForRendering.MULTI_THREADS
            else -> ThreadStrategyForRendering.ALL_ON_UI
        }
    }

    // Page id is the CDN url when present, otherwise channel/bundle
    private fun reportPageId(config: TaskConfig) {
        lynxParams?.getSessionId()?.let { sessionId ->
            BulletServiceRegistry.instance().getService(IContainerStandardMonitorService::class.java)?.let { service ->
                if (config.getCdnUrl().isNotEmpty()) {
                    service.collect(sessionId, "page_id", "lynxview://" + config.getCdnUrl())
                } else if (config.getChannel().isNotEmpty() && config.getBundle().isNotEmpty()) {
                    service.collect(sessionId, "page_id", "lynxview://" + config.getChannel() + "/" + config.getBundle())
                }
            }
        }
    }

    /**
     * Builds a configured view, gives it a new LynxResourceClient that replaces lynxClient, and
     * copies each non-null custom monitor info entry onto it as a custom field.
     */
    private fun buildLynxView(context: Context, params: TypeAdapter2): LynxView {
        val spanStartTime = SystemClock.elapsedRealtime()
        val map = mutableMapOf<String, String>()
        val builder = LynxViewBuilder()
        configureBuilder(builder, params);
        val lynxView = builder.build(context)
        lynxClient = LynxResourceClient(params, resourceLoader, serviceContext)
        lynxView.addLynxViewClient(lynxClient)
        val monitor = serviceContext.getService(IMonitorReportService::class.java)
        val config = monitor?.getMonitorConfig()?.getCustomInfo()
        if (config != null) {
            val keys = config.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = config.opt(key)
                if (value != null) {
                    LynxMonitor.getInstance().putCustomField(lynxView, key, value)
                }
            }
        }

        hybridMonitorModule.attachLynxView(lynxView)
        lynxMonitor?.let {
            // Registered only when lynxMonitor is set; initialize sets it before building the root
            // view.
            LynxMonitorHelper.registerConfig(lynxView, it)
        }
        map["params"] = "$params"
        lynxParams?.getSessionId()?.let {
            BulletServiceRegistry.instance().let {
                it.getBidService(bulletService.getBid(), IDiagnoseService::class.java)
            }?.with(it)
                ?.createSpan("LynxKitView", "createLynxViewWithContext")
                ?.putParams(map)
                ?.endSuccess("create lynx view success", spanStartTime, SystemClock.elapsedRealtime())
        }

        return lynxView
    }

    private fun applyRenderingConfig(builder:LynxViewBuilder,config: RenderingConfig){
        builder.setEnableLayoutSafepoint(config.getEnableLayoutSafepoint() ?: false)
        builder.setThreadStrategyForRendering(toThreadStrategy( config.getThreadStrategy()))
    }

    /**
     * Later steps override earlier ones. Explicit width and height specs replace the preset sizes,
     * the builder block can override everything before it, and disableAutoExpose is applied after
     * the block.
     */
    private fun configureBuilder(builder: LynxViewBuilder, params: TypeAdapter2?): LynxViewBuilder {
        params?.apply {
            getLynxGroup()?.let(builder::setLynxGroup)
        }
        // A single preset side is enough: presetWidth 300 with no height gives EXACTLY 300 by
        // UNSPECIFIED 0.
        params?.takeIf { it.getPresetWidth() != null || it.getPresetHeight() != null }?.apply {
            val w = getPresetWidth()?.let {
                View.MeasureSpec.makeMeasureSpec(it.toInt(), View.MeasureSpec.EXACTLY)
            } ?: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val h = getPresetHeight()?.let {
                View.MeasureSpec.makeMeasureSpec(it.toInt(), View.MeasureSpec.EXACTLY)
            } ?: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            builder.setPresetMeasuredSpec(w, h)
        }

        // Both specs must be present; one alone is ignored.
        params?.takeIf { it.getPresetWidthSpec() != null && it.getPresetHeightSpec() != null }?.apply {
            builder.setPresetMeasuredSpec(getPresetWidthSpec()!!, getPresetHeightSpec()!!)
        }

        params?.let {
            it.getRenderingConfig()?.let{
                applyRenderingConfig(builder, it)
            }
        }

        // These two modules are registered before any module supplied by params.
        builder.registerModule(NavigationModule.NAME, NavigationModule::class.java, null)
        builder.registerModule("hybridMonitor", LynxViewMonitorModule::class.java, hybridMonitorModule)
        params?.getLynxModules()?.apply {
            forEach { (name, spec) ->
                builder.registerModule(name, spec.getModuleClass(), spec.getModuleParams())
            }
        }
        params?.getBridgeRegister()?.registerOn(builder, bulletService.getBid())

        params?.getBehaviors()?.apply {
            builder.addBehaviors(this)
        }
        // Zero or negative scales are ignored, and the builder keeps its default.
        params?.getFontScale()?.apply {
            if (this > 0) {
                builder.setFontScale(this)
            }
        }
        // The params' own fetcher wins. Otherwise a LynxComponentFetcher is used when a loader
        // exists, and with neither, no fetcher is set.
        val fetcher = params?.getDynamicComponentFetcher() ?: resourceLoader?.let { LynxComponentFetcher(serviceContext, it) }
        fetcher?.apply(builder::setDynamicComponentFetcher)
        params?.let {
            builder.setEnableCreateViewAsync(it.getCreateViewAsync())
        }
        builder.setResourceProvider("EXTERNAL_JS_SOURCE", BulletResourceProvider(serviceContext, bulletService))
        params?.getLynxViewBuilderBlock()?.apply {
            invoke(builder)
        }

        params?.getDisableAutoExpose()?.let { builder.enableAutoExpose(!it) }

        return builder
    }

    /**
     * Navigator callback for a new route. It builds params from the factory using the route's
     * template URL, attaches the route params, builds a fresh view and loads it, with listener
     * receiving onReady or onFailed. A missing factory fails at once, and a null route throws,
     * which is caught below as a failure.
     */
    override fun createLynxView(route: LynxRoute?, listener: LynxViewCreationListener?) {

        val spanStartTime = SystemClock.elapsedRealtime()
        try {
            val map: MutableMap<String, String> = mutableMapOf()
            val builder = lynxParams?.getParamsFactory()?.create(route!!.templateUrl)
            if (builder == null) {
                listener?.onFailed()
                return
            } else {
                builder.setRouteParams(RouteParams.fromParam(route!!.param))
                val params = builder
                val activity = serviceContext.serviceContext.getContext() as Context
                val lynxView = buildLynxView(activity, params)
                loadTemplateInternal(lynxView, route.templateUrl, params, listener)
                // Records the root lynxParams, not the child's params.
                map["initParams"] = "$lynxParams"
                lynxParams?.getSessionId()?.let {
                    BulletServiceRegistry.instance().let {
                        it.getBidService(bulletService.getBid(), IDiagnoseService::class.java)
                    }?.with(it)
                        ?.createSpan("LynxKitView", "createLynxViewWithRoute")
                        ?.putParams(map)
                        ?.endSuccess("create lynx view success", spanStartTime, SystemClock.elapsedRealtime())
                }

            }

        } catch (e: Exception) {
            lynxParams?.getSessionId()?.let {
                BulletServiceRegistry.instance().let {
                    it.getBidService(bulletService.getBid(), IDiagnoseService::class.java)
                }?.with(it)
                    ?.createSpan("LynxKitView", "createLynxViewWithRoute")
                    ?.putParam("error_code", "-4")
                    ?.putParam("error_message", "${e.message}")
                    ?.endFail("create lynx view failed",spanStartTime, SystemClock.elapsedRealtime())
            }

            // Any exception from building or starting the load ends here, and the creation
            // listener gets onFailed.
            listener?.onFailed()
        }
    }
}
