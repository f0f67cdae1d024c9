/*
 * Wraps a lazily created SSWebView as a WebProvider: it loads URLs, forwards show, hide and back
 * events to the view, and sends JS events through the bridge. Each call to loadUrlInner puts a
 * fresh page client at the front of the WebKit view holder's client dispatcher before the view is
 * fetched or created. The first call does the same for the chrome client. The page client reports
 * one success or failure per load to the caller's IntValue callback, using the shared pageLoaded
 * flag. It also serves subresources from the resource loader service when that service has a file.
 * Creating the view records timing, scene and monitor context on the container context. The
 * monitor helper from the registry is attached to every created view.
 */
package com.bytedance.ies.bullet.kit.web

import android.annotation.TargetApi
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.bytedance.android.monitorV2.webview.MonitorEventListener
import com.bytedance.android.monitorV2.webview.MonitorManager
import com.bytedance.ies.bullet.kit.web.ViewEventListener
import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.kit.resourceloader.WebResourceHelper
import com.bytedance.ies.bullet.kit.web.client.BulletChromeClient
import com.bytedance.ies.bullet.kit.web.client.BulletWebViewClient
import com.bytedance.ies.bullet.kit.web.jsbridge.WebJsBridge
import com.bytedance.ies.bullet.service.base.IContainerStandardMonitorService
import com.bytedance.ies.bullet.service.base.IResourceLoaderService
import com.bytedance.ies.bullet.service.base.AppContextHolder
import com.bytedance.ies.bullet.service.base.ResourceType
import com.bytedance.ies.bullet.service.base.ContainerApi
import com.bytedance.ies.bullet.service.base.PathValue
import com.bytedance.ies.bullet.service.base.IntValue
import com.bytedance.ies.bullet.service.base.MonitorService
import com.bytedance.ies.bullet.service.base.CacheMode
import com.bytedance.ies.bullet.service.base.api.BaseService
import com.bytedance.ies.bullet.service.base.api.KitContext
import com.bytedance.ies.bullet.service.base.bridge.JsBridge
import com.bytedance.ies.bullet.service.base.h.EngineType
import com.bytedance.ies.bullet.service.base.common.PerfTimer
import com.bytedance.ies.bullet.service.base.common.ServiceFlags
import com.bytedance.ies.bullet.service.base.common.UriSource
import com.bytedance.ies.bullet.service.base.delegate.ContainerDelegate
import com.bytedance.ies.bullet.service.base.registry.BulletServiceRegistry
import com.bytedance.ies.bullet.service.base.resourceloader.config.ResourceConfig
import com.bytedance.ies.bullet.service.base.resourceloader.config.ResourceLoaderType
import com.bytedance.ies.bullet.service.base.resourceloader.config.ResourceRequest
import com.bytedance.ies.bullet.service.base.web.WebProvider
import com.bytedance.ies.bullet.service.context.BulletContextHolder
import com.bytedance.ies.bullet.service.context.ServiceContext
import com.bytedance.ies.bullet.ui.common.titlebar.BulletTitleBar
import com.bytedance.ies.bullet.ui.common.toolbar.BulletToolbar
import com.bytedance.webx.monitor.tracker.WebViewTracker

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

class BulletWebView(
        private val kitType: EngineType,
        private val context: KitContext,
        private val kitApi: WebKitApi,
        private val bid: String,
        private val containerContext: BulletContext?,
        private val providerFactory: ServiceRegistry,
        private var kitProvider: WebSessionContext?
) : WebProvider {

    /**
     * Page URI for the current load; loadUrlInner, the load interceptor callbacks and reloadInner
     * update it, and reload and onShow read it.
     */
    private var uri: Uri? = null
    private var headers: Map<String, String>? = null
    private var jsBridge: JsBridge? = null
    private var containerDelegate: ContainerDelegate? = null
    private var kitContext: ServiceContext? = null
    private var container: ContainerApi? = null
    /**
     * Sent as isViewFirstAppeared, so only the first onShow reports true.
     */
    private var firstAppear = true
    /**
     * Cleared at the start of each load and set by the first successful onPageFinished, so
     * onLoadSuccess fires at most once per load even when onPageFinished runs several times.
     */
    private var pageLoaded = false
    private var monitorClientSet = false
    private var chromeClientSet = false

    /**
     * Lets onShow send pageReused at most once per instance, and only while caching is enabled.
     */
    private val reused = AtomicBoolean(false)

    /**
     * Built only when a MonitorService is registered for bid; otherwise null, and the view and
     * monitor callbacks get a null helper. Events go to that service's report. Monitoring stays
     * enabled when the config or its flag is missing. Only SSWebView is listed as a tracked class.
     */
    private val monitorHelper = BulletServiceRegistry.instance().getService(bid, MonitorService::class.java)?.let {
        val monitorHelper = MonitorManager.getHelper()
        val builder = monitorHelper.buildConfig()

        builder.setEventListener(object : MonitorEventListener {
            override fun onEvent(s: String, i: Int, jSONObject: JSONObject?, jSONObject1: JSONObject?) {
                it.report(s, i, jSONObject, jSONObject1)
            }
        })
        builder.setBizTag(it.getMonitorConfig()?.getBizTag())
        builder.setContainerName(it.getMonitorConfig()?.getContainerName())
        builder.setEnabled(it.getMonitorConfig()?.isEnabled() ?: true)
        builder.setWebViewClasses(arrayOf(SSWebView::class.java.name))
        builder.applyDefaultSettings()
        builder.setViewEventListener(object : ViewEventListener {
            override fun onViewStatusChanged(view: View?, i: Int) {
                // The delegate is looked up when each status event arrives, so a delegate set
                // after construction still gets the events.
                getContainerDelegate()?.dispatch(ContainerDelegateEvent(i))
            }

            override fun onViewTimeChanged(view: View?, l: Long) {}
        })
        monitorHelper.initConfig(builder)
        monitorHelper
    }

    /**
     * Resolved from kitProvider on first use; if kitProvider is null at that moment, the null is
     * cached and later full-screen calls do nothing.
     */
    private val toolbarLazy: Lazy<BulletToolbar?> = lazy {
        kitProvider?.getToolbar()
    }
    private val toolbarView: BulletToolbar? by toolbarLazy

    /**
     * Used by the request interceptor to open ASSET-type loader results.
     */
    private val assets: AssetManager? = containerContext?.getAppInfo()?.getApplication()?.assets

    /**
     * Created on first access to getSSWebView; the non-null assertion throws if containerContext
     * or its context is null at that point.
     */
    private val webViewLazy: Lazy<SSWebView> = lazy {
        val context = containerContext?.getContext()!!
        createWebView(context)
    }

    /**
     * Read once from the app settings for bid; it is false when the holder or settings are
     * missing.
     */
    private val resetPageStartUrlLazy = lazy(LazyThreadSafetyMode.NONE) {
        BulletServiceRegistry.instance().getService(bid, AppContextHolder::class.java)?.getAppSettings()?.shouldResetPageStartUrl() ?: false
    }

    override fun getKitName(): String {
        return "BulletWeb"
    }

    override fun isSupported(): Boolean {
        return true
    }

    override fun setContainerDelegate(containerDelegate: ContainerDelegate) {
        this.containerDelegate = containerDelegate
    }

    override fun getKitType(): EngineType = kitType

    override fun setServiceContext(serviceContext: ServiceContext) {
        kitContext = serviceContext
    }

    override fun setContainer(container: ContainerApi) {
        this.container = container
    }

    /**
     * Delegates to the container; does nothing if setContainer has not been called.
     */
    override fun loadUri(context: BulletContextHolder, uri: Uri, listener: PathValue) {
        getContainer()?.loadUri(context, uri, listener)
    }

    /**
     * Fresh load: reload is false, so the URL goes through the interceptor or loadUrl, unless
     * caching is on.
     */
    override fun loadUrl(url: String, callback: IntValue?) {
        loadUrlInner(url, false, callback)
    }

    override fun sendEvent(eventName: String, params: Any?) {
        // Any params that are not a JSONObject, such as a Map, are replaced by an empty object, so
        // the page receives {}.
        val jsonParams = JSONObject()
        sendJsEvent(eventName, if (params is JSONObject) params else jsonParams)
    }

    fun sendJsEvent(eventName: String, params: JSONObject?) {
        // Does nothing when no bridge has been set.
        getJsBridge()?.sendJsEvent(eventName, params)
    }

    override fun getView(): View? {
        return getWebView()
    }

    override fun handleBack(): Boolean {
        // Both calls create the web view if it does not exist yet.
        return if (getSSWebView().canGoBack()) {
            getSSWebView().goBack()
            true
        } else {
            false
        }
    }

    /**
     * The view is paused before the page is told it disappeared.
     */
    override fun onHide() {
        getSSWebView().onPause()
        sendJsEvent("viewDisappeared", null)
    }

    override fun onShow() {
        if (isCacheEnabled() && reused.compareAndSet(false, true)) {
            getContext().printLog("send pageReused event for reused view")
            containerContext?.getDiagnoser()?.newLog("WebKitView", "onShow")?.info("send pageReused event for reused view")
            val containerInfo = JSONObject()
            val queryItems = JSONObject()
            // Each query name maps to its first value, so ?a=1&a=2&b=3 sends
            // {"queryItems":{"a":"1","b":"3"}}.
            getUri()?.run {
                for (name in queryParameterNames) {
                    queryItems.put(name, getQueryParameter(name))
                }
            }
            containerInfo.put("queryItems", queryItems)
            sendJsEvent("pageReused", containerInfo)
        }
        // The view resumes before viewAppeared is sent. The first call sends
        // {"data":{"isViewFirstAppeared":true}}, and later calls send false.
        getSSWebView().onResume()
        val jsonObject = JSONObject()
        val data = JSONObject()
        data.put("isViewFirstAppeared", firstAppear)
        jsonObject.put("data", data)
        sendJsEvent("viewAppeared", jsonObject)
        firstAppear = false
    }

    override fun destroy(release: Boolean) {
        // The bridge lifecycle is released whether or not the container is released.
        if (release) {
            getContainer()?.release()
        }
        containerContext?.getBridgeLifecycle()?.release()
    }

    private fun getSSWebView(): SSWebView {
        // The first call creates the view through createWebView.
        return webViewLazy.value
    }

    fun getContainer(): ContainerApi? {
        return container
    }

    fun setKitProvider(kitProvider: WebSessionContext?) {
        this.kitProvider = kitProvider
    }

    fun getContext(): KitContext = context

    fun getContainerDelegate(): ContainerDelegate? {
        return containerDelegate
    }

    fun setUri(uri: Uri?) {
        this.uri = uri
    }

    fun getUri(): Uri? {
        return uri
    }

    fun getHeaders(): Map<String, String>? {
        return headers
    }

    fun setJsBridge(bridge: JsBridge?) {
        jsBridge = bridge
    }

    fun getJsBridge(): JsBridge? {
        return jsBridge
    }

    fun getProviderFactory(): ServiceRegistry {
        return providerFactory
    }

    fun getKitProvider(): WebSessionContext? {
        return kitProvider
    }

    fun reload() {
        // Does nothing before any load. Otherwise it goes through loadUrlInner with reload true,
        // which calls WebView.reload and passes no callback, so neither success nor failure is
        // reported.
        getUri()?.let {
            loadUrlInner(it.toString(), true, null)
        }
    }

    private fun setupChromeClient() {
        // Placed at index 0 of the chrome dispatcher, with the monitor callback appended after it;
        // loadUrlInner runs this once per instance.
        val chromeClient = object : BulletChromeClient() {

            override fun onHideCustomView() {
                super.onHideCustomView()
                toolbarView?.exitFullScreen()
            }

            override fun getDefaultVideoPoster(): Bitmap? {
                // A 1x1 ARGB_8888 bitmap starts fully transparent, so returning it hides the
                // poster. This happens only when the flag for bid is on and the schema explicitly
                // asks to hide it.
                if (ServiceFlags.isVideoPosterSettingEnabled(bid)) {
                    val hidePoster = kitProvider?.getSchemaParams()?.getHideVideoPoster()?.getValue()
                    if (hidePoster == true) {
                        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    }
                }
                return super.getDefaultVideoPoster()
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onShowCustomView(view: View?, customViewCallback: WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, customViewCallback)
                if (null != view) {
                    toolbarView?.enterFullScreen(view)
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The flag chooses which schema param to read. A missing param gives null, which
                // still shows the title; only an explicit false suppresses it.
                val useWebTitle: Boolean? = if (ServiceFlags.isWebTitleSettingEnabled(bid)) {
                    kitProvider?.getSchemaParams()?.getUseWebTitle()?.getValue()
                } else {
                    kitProvider?.getSchemaParams()?.getShowWebTitle()?.getValue()
                }
                if (useWebTitle != false && title != null) {
                    containerContext?.getDiagnoser()?.newLog("WebKitView", "onReceivedTitle")?.put("title", title)
                            ?.put("useWebTitle", useWebTitle.toString())?.info("onReceivedTitle")
                    providerFactory.provide(BulletTitleBar::class.java)?.setTitle(title)
                }
            }
        }
        kitProvider?.getWebKitViewHolder()?.getChromeClientDispatcher()?.addChromeClient(0, chromeClient)
        kitProvider?.getWebKitViewHolder()?.getChromeClientDispatcher()?.appendChromeClient(BulletWebChromeCallback(monitorHelper))
    }

    private fun createWebView(context: Context): SSWebView {
        val webViewCreatePerfTimer = PerfTimer("webviewcreate")
        // A holder instance is used only if it is an SSWebView, and the scene is recorded as "1".
        // Otherwise kitApi creates the view and the scene is "0".
        val providedView = kitProvider?.getWebKitViewHolder()?.createInstance(context)?.getWebView()
        val webView = if (providedView is SSWebView) {
            providedView.also {
                containerContext?.getSessionId()?.let {
                    getService(IContainerStandardMonitorService::class.java)?.collect(it, "scene", "1")
                }
            }
        } else {
            kitApi.createWebView(context).also {
                containerContext?.getSessionId()?.let {
                    getService(IContainerStandardMonitorService::class.java)?.collect(it, "scene", "0")
                }
            }
        }
        val monitorService = BulletServiceRegistry.instance().getService(bid, MonitorService::class.java)
        webView.setMonitorHelper(monitorHelper)
        // Each category key with a non-null value is added as monitor context on the view.
        monitorService?.getMonitorConfig()?.getCategory()?.run {
            this.keys().forEach { key ->
                this.opt(key)?.let { value ->
                    webView.monitorHelper?.addContext(webView, key, value)
                }
            }
        }
        val createTime = webViewCreatePerfTimer.getDuration()
        containerContext?.getDiagnoser()?.newSpan("WebKitView", "provideWebView")
                ?.record("", webViewCreatePerfTimer.getStartTime(), webViewCreatePerfTimer.getEndTime())
        containerContext?.let {
            it.setWebViewCreateTime(createTime)
            it.setWebViewTracker(WebViewTracker.from(webView))
        }
        // The start and end times are written only if the metrics already contain a "timing"
        // object.
        containerContext?.getPerfMetrics()?.let {
            it.put("webview_create", createTime)
            val timingJson: JSONObject? = it.optJSONObject("timing")
            timingJson?.put("webview_create_start", webViewCreatePerfTimer.getStartTime())
            timingJson?.put("webview_create_end", webViewCreatePerfTimer.getEndTime())
        }
        return webView
    }

    private fun isResetPageStartUrl(): Boolean = resetPageStartUrlLazy.value

    fun <T : BaseService> getService(clazz: Class<T>): T? = BulletServiceRegistry.instance().getService(bid, clazz)

    private fun registerWebClient(loadUrl: String, callback: IntValue?) {
        // A new client is built per load and captures this load's URL and callback; the request
        // interceptor and the failure reports use the captured URL.
        val client = object : BulletWebViewClient() {

            // Set when the main frame failed, so onPageFinished does not report success
            var receivedError = false

            @TargetApi(21)
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // Delegates to the base client; the loader lookup is in the URL-based overload
                // below.
                return super.shouldInterceptRequest(view, request)
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                (getJsBridge() as WebJsBridge).getBridgeHandler()?.onLoadResource(url)
                url?.let {
                    containerContext?.getBridgeLifecycle()?.onLoadResource(it)
                }
            }

            @TargetApi(26)
            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                containerContext?.getDiagnoser()?.newLog("WebKitView", "onRenderProcessGone")?.put("detail", detail.toString())
                        ?.info("onRenderProcessGone")
                return super.onRenderProcessGone(view, detail)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                containerContext?.getDiagnoser()?.newLog("WebKitView", "onPageFinished")?.put("url", url.toString())?.success()
                view?.let {
                    // A missing session id is sent as an empty string.
                    WebJsBridge.notifyPageFinished(it, containerContext?.getSessionId() ?: "")
                }
                this@BulletWebView.updateCloseAllButton(view, url)
                // Example: a main-frame error sets receivedError, the next finish reports nothing
                // and clears it, and a later clean finish then reports success if none was
                // reported for this load.
                if (!receivedError && !pageLoaded) {
                    callback?.onLoadSuccess(loadUrl, this@BulletWebView)
                    pageLoaded = true
                }
                receivedError = false
            }

            override fun shouldOverrideUrlLoading(webView: WebView?, s: String?): Boolean {
                // When the bridge handler claims the URL, the navigation is cancelled and the
                // lifecycle is not notified. The lifecycle's own return value is ignored.
                if ((getJsBridge() as WebJsBridge).getBridgeHandler()?.shouldOverrideUrlLoading(s) == true) return true
                containerContext?.getBridgeLifecycle()?.shouldOverrideUrlLoading(s)
                return super.shouldOverrideUrlLoading(webView, s)
            }

            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                if (url.isNullOrEmpty()) return null
                // A null return lets the WebView fetch the URL from the network, as happens for
                // empty URLs or when no loader service is registered.
                val service = getService(IResourceLoaderService::class.java) ?: return null
                val request = ResourceRequest()
                val config = ResourceConfig.from(containerContext?.getLoaderConfig()) ?: ResourceConfig(false)
                // This replaces whatever loader order the container config had with GECKO first,
                // then BUILTIN.
                config.setLoaderOrder(listOf(ResourceLoaderType.GECKO, ResourceLoaderType.BUILTIN))
                request.setLoaderConfig(config)
                request.setKitContext(this@BulletWebView.getContext())
                request.setScene("web")
                request.setSource(UriSource(Uri.parse(loadUrl)))
                // A result with an empty file path is treated as a miss.
                val result = service.loadSync(url, request)?.takeIf { !it.getFilePath().isNullOrEmpty() } ?: return null
                var response = result.getWebResourceResponse()
                // A response already built by the loader is used first; otherwise one is built
                // from a DISK file or an ASSET path, and any other type is a miss.
                if (null == response) {
                    response = when (result.getResourceType()) {
                        ResourceType.DISK -> WebResourceHelper.fromFile(result.getFilePath())
                        ResourceType.ASSET -> WebResourceHelper.fromAsset(assets, result.getFilePath())
                        else -> null
                    }
                }
                if (null != response) {
                    containerContext?.getDiagnoser()?.newLog("WebKitView", "shouldInterceptRequest")?.put("url", url)
                            ?.info("shouldInterceptRequest loader cache hits")
                    return response
                }
                return null
            }

            override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, s, bitmap)
                // The start URL is stored on the view, and the error handlers may later set it to
                // about:blank.
                getSSWebView().setPageStartUrl(s)
                s?.let {
                    containerContext?.getBridgeLifecycle()?.onPageStarted(it)
                }
            }

            @TargetApi(23)
            override fun onReceivedHttpError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceResponse: WebResourceResponse?) {
                // A main-frame HTTP error only blocks the success report; this handler never calls
                // onLoadFail.
                webResourceRequest?.let {
                    if (it.isForMainFrame) {
                        receivedError = true
                    }
                }
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
                containerContext?.getDiagnoser()?.newLog("WebKitView", "onReceivedHttpError")?.put("request", webResourceRequest.toString())
                        ?.put("errorResponse", webResourceResponse.toString())?.error("onReceivedHttpError")
            }

            override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
                // This is set for an SSL error on any resource, so one failing subresource also
                // blocks onLoadSuccess for the current page.
                receivedError = true
                super.onReceivedSslError(webView, sslErrorHandler, sslError)
                containerContext?.getDiagnoser()?.newLog("WebKitView", "onReceivedSslError")?.put("error", sslError.toString())
                        ?.error("onReceivedSslError")
                val uri = Uri.parse(sslError?.url ?: "")
                val isHtml = uri?.path?.contains(".html") ?: true
                if (isHtml && null != webView) {
                    webView.url?.let {
                        callback?.onLoadFail(loadUrl, this@BulletWebView, ResourceLoadException(-100, sslError?.toString(), it))
                    }
                }
            }

            @TargetApi(23)
            override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
                webResourceRequest?.let {
                    if (it.isForMainFrame) {
                        // Only one of the two onReceivedError overloads resets the start URL on a
                        // given device: this one runs from API 23, and the legacy overload below
                        // does it below API 23.
                        if (isResetPageStartUrl() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getSSWebView().setPageStartUrl("about:blank")
                        }
                        receivedError = true
                    }
                }
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                containerContext?.getDiagnoser()?.newLog("WebKitView", "onReceivedError")?.put("request", webResourceRequest.toString())
                        ?.put("isForMainFrame", webResourceRequest?.isForMainFrame.toString())
                        ?.put("error", webResourceError.toString())?.error("onReceivedError")
                // Subframe errors are only logged; a main-frame error reports the failing request
                // URL, with code 0 if the error object is null.
                webResourceRequest?.let {
                    if (it.isForMainFrame) {
                        callback?.onLoadFail(loadUrl, this@BulletWebView, ResourceLoadException(webResourceError?.errorCode ?: 0, webResourceError?.description, it.url?.toString()))
                    }
                }
            }

            override fun onReceivedHttpAuthRequest(webView: WebView?, httpAuthHandler: HttpAuthHandler?, host: String?, realm: String?) {
                // The base client handles the request and the event is only logged as an error.
                super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm)
                containerContext?.getDiagnoser()?.newLog("WebKitView", "onReceivedHttpAuthRequest")?.put("host", host.toString())
                        ?.put("realm", realm.toString())?.error("onReceivedHttpAuthRequest")
            }

            override fun onReceivedError(webView: WebView?, i: Int, s: String?, s1: String?) {
                // This is the pre-API 23 counterpart of the reset in the request-based overload.
                if (isResetPageStartUrl() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    getSSWebView().setPageStartUrl("about:blank")
                }
                // Set for every error seen by this overload, so the next onPageFinished does not
                // report success.
                receivedError = true
                super.onReceivedError(webView, i, s, s1)
                containerContext?.getDiagnoser()?.newLog("WebKitView", "onReceivedError")?.put("errorCode", i.toString())
                        ?.put("description", s.toString())?.error("onReceivedError")
                // From API 23 the request-based overload reports the failure
                if (Build.VERSION.SDK_INT >= 23) return
                // Here s1 is the failing URL passed to the exception.
                callback?.onLoadFail(loadUrl, this@BulletWebView, ResourceLoadException(i, s, s1))
            }
        }
        // Put at index 0, ahead of clients that are already registered.
        kitProvider?.getWebKitViewHolder()?.getWebViewClientDispatcher()?.addWebViewClient(0, client)
        // The monitor callback is appended on the first load only.
        if (!monitorClientSet) {
            kitProvider?.getWebKitViewHolder()?.getWebViewClientDispatcher()?.appendWebViewClient(WebClientCallback(monitorHelper))
            monitorClientSet = true
        }
    }

    private fun updateCloseAllButton(view: WebView?, url: String?) {
        // This only ever shows the close-all button; nothing here hides it again. It needs a real
        // URL, the schema flag set to true and back history in the view.
        if (!url.isNullOrEmpty() && "about:blank" != url) {
            val showCloseAll = kitProvider?.getSchemaParams()?.getShowCloseAll()?.getValue()
            if (showCloseAll == true && view != null && view.canGoBack()) {
                providerFactory.provide(BulletTitleBar::class.java)?.getTitleBarView()?.run {
                    this.closeAllView?.visibility = View.VISIBLE
                }
            }
        }
    }

    fun getWebView(): SSWebView {
        return getSSWebView()
    }

    private fun isCacheEnabled(): Boolean {
        // A null cache type counts as disabled.
        val mode = containerContext?.getCacheType()
        return null != mode && mode != CacheMode.NONE
    }

    private fun loadUrlInner(url: String, reload: Boolean, callback: IntValue?) {
        pageLoaded = false
        setUri(Uri.parse(url))
        // Checked once per load and passed to reloadInner, so both branches agree.
        val isCacheable = isCacheEnabled()
        // The page client is added on every call, before the view is fetched or created. The
        // chrome client is set up on the first call only.
        registerWebClient(url, callback)
        if (!chromeClientSet) {
            setupChromeClient()
            chromeClientSet = true
        }
        // The view is created here on the first load, after the clients are registered.
        val webView = getSSWebView()
        setTransparentBackground(webView)
        webView.applyConfig(kitProvider?.getSchemaParams()?.getWebViewOption()?.getValue() ?: false,
                containerContext?.getWebViewExtra())
        configLongClick(webView)
        // With caching on, this method issues no load and only runs reloadInner. A reload also
        // goes through reloadInner.
        if (!reload && !isCacheable) {
            val loadUrlInterceptor = kitProvider?.getLoadConfig()?.getLoadUrlInterceptor()
            if (loadUrlInterceptor != null) {
                // The interceptor gets a mutable copy of the headers and may rewrite the URL. Its
                // callback stores the final URL and loads it, with headers only when the map is
                // non-empty.
                loadUrlInterceptor.invoke(webView, getUri().toString(), getHeaders()?.toMutableMap()) { s, map ->
                    setUri(Uri.parse(s))
                    if (map.isNullOrEmpty()) {
                        webView.loadPage(s)
                    } else {
                        webView.loadPageWithHeaders(s, map)
                    }
                }
            } else if (getHeaders() != null) {
                webView.loadUrl(getUri().toString(), getHeaders()!!)
            } else {
                webView.loadUrl(getUri().toString())
            }
        } else {
            // The URI cannot be null here because it was just set from Uri.parse.
            setUri(reloadInner(getUri()!!, reload, isCacheable))
        }
    }

    private fun reloadInner(uri: Uri, reload: Boolean, isWebViewCacheable: Boolean): Uri {
        // Reload wins over caching: the view reloads its current page and the URI is left as it
        // is.
        if (reload) {
            containerContext?.getDiagnoser()?.newLog("WebKitView", "reloadInner")?.info("start to reload webview")
            getSSWebView().reload()
            return uri
        }
        if (isWebViewCacheable) {
            val startTime = SystemClock.elapsedRealtime()
            val customParams = mutableMapOf<String, String>()
            val loadUrlInterceptor = kitProvider?.getLoadConfig()?.getLoadUrlInterceptor()
            val newUri = if (loadUrlInterceptor == null) {
                uri
            } else {
                // Only a callback that runs before invoke returns changes the result. If it has
                // not run by then, the original URI is kept. The interceptor is given null headers
                // here.
                var finalUri = uri
                loadUrlInterceptor.invoke(getWebView(), uri.toString(), null) { finalUrl, _ ->
                    finalUri = Uri.parse(finalUrl)
                }
                finalUri
            }
            setUri(newUri)
            customParams["origin_url"] = uri.toString()
            customParams["new_url"] = newUri.toString()
            containerContext?.getDiagnoser()?.newSpan("WebKitView", "reloadInner")?.putAll(customParams)
                    ?.record("reload cached view", startTime, SystemClock.elapsedRealtime())
            // The cached view is resumed instead of loading a page.
            getWebView().onResume()
            return newUri
        }
        return uri
    }

    private fun configLongClick(webView: WebView) {
        // Without schema params, the view's long-click settings are left unchanged. A null value
        // counts as not disabled, so long clicks stay on.
        val params = kitProvider?.getSchemaParams() ?: return
        val disableLongPress = params.getDisableLongPress().getValue() ?: false
        webView.isLongClickable = !disableLongPress
        if (disableLongPress) {
            webView.setOnLongClickListener(null)
        }
    }

    private fun setTransparentBackground(webView: WebView) {
        // Applied on every load, so a background set on a reused view is cleared each time.
        webView.setBackgroundColor(Color.TRANSPARENT)
    }
}
