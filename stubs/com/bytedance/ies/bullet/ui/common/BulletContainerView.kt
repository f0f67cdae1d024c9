// Stand-in for the Bullet container SDK's container view: shows a schema's page with the web kit
// (a WebView) or the Lynx kit (the Lynx renderer stand-in), answers the page's bridge calls with the
// bridge methods the host registered, and sends the page events.
//
// Schemas: an http(s) url opens on the web kit; otherwise "surl" names a Lynx template and "url" a
// web page (a Lynx page when the host says "lynx"). A page calls a bridge method with
// BulletBridge.call(name, paramsJson, callbackId) and gets the answer through
// window.__bulletCallback(callbackId, result); events reach it through window.__bulletEvent(name, data).
package com.bytedance.ies.bullet.ui.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.bytedance.forest.Forest
import com.bytedance.forest.model.ForestConfig
import com.bytedance.forest.model.GeckoConfig
import com.bytedance.forest.model.RequestParams
import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.BulletLifecycle
import com.bytedance.ies.bullet.core.bridge.base.BulletEvent
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.core.container.KitView
import com.bytedance.ies.bullet.service.base.h.EngineType
import com.bytedance.ies.bullet.core.container.c_2
import com.bytedance.ies.bullet.core.g
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.kit.lynx.ILynxKitApi
import com.bytedance.ies.bullet.kit.web.IWebKitApi
import com.bytedance.ies.bullet.service.base.b.a_2
import com.bytedance.ies.bullet.service.base.n
import com.bytedance.ies.bullet.service.base.r
import com.bytedance.ies.bullet.service.base.resourceloader.config.i
import com.zenlafen.react.bridge.JavaOnlyArray
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.LynxView
import com.zenlafen.tasm.LynxViewBuilder
import com.zenlafen.tasm.LynxViewClient
import com.zenlafen.tasm.TemplateData
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CopyOnWriteArrayList

class BulletContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), c_2 {

    /** The kit a page opens on. */
    enum class KitType { WEB, LYNX }

    private var coreProvider: g.a_2? = null
    val providerFactory = ServiceRegistry()
    override var bulletContext: BulletContext? = null
        private set
    var uri: Uri? = null
        private set
    var kitType: KitType? = null
        private set
    /** The address the kit loads: the web page or the Lynx template. */
    var kitUrl: String? = null
        private set
    /** Called with the page title when the page reports one. */
    var titleListener: ((CharSequence?) -> Unit)? = null

    private var lifecycle: BulletLifecycle? = null
    private val bridges = LinkedHashMap<String, a_2>()
    private var webView: WebView? = null
    private var lynxView: LynxView? = null
    private var loadingView: r? = null
    private var errorView: View? = null
    private val activityCallbacks = CopyOnWriteArrayList<b_2>()
    private var activityWatcher: Application.ActivityLifecycleCallbacks? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun bind(provider: g.a_2?) {
        coreProvider = provider
    }

    fun loadUri(uri: Uri, bundle: Bundle?, context: BulletContext?, lifecycle: BulletLifecycle?) =
        loadUri(uri, bundle, context, null, lifecycle)

    fun loadUri(uri: Uri, bundle: Bundle?, context: BulletContext?, customLoadView: n?, lifecycle: BulletLifecycle?) {
        releaseKitView()
        this.uri = uri
        this.lifecycle = lifecycle
        val bulletContext = context ?: BulletContext()
        this.bulletContext = bulletContext
        providerFactory.put(Context::class.java, getContext())
        providerFactory.put(BulletContainerView::class.java, this)
        providerFactory.put(c_2::class.java, this)
        providerFactory.put(BulletContainer::class.java, this)
        lifecycle?.onRequestStart(uri, bulletContext)

        val provider = coreProvider
        if (provider == null) {
            fail(IllegalStateException("container is not bound to a bullet"))
            return
        }
        val target = resolve(uri)
        if (target == null) {
            fail(IllegalArgumentException("unsupported schema: $uri"))
            return
        }
        kitType = target.first
        kitUrl = target.second
        collectBridges()
        showLoading()
        lifecycle?.onContainerAttach(uri, this)
        when (target.first) {
            KitType.WEB -> {
                provider.a().a().filterIsInstance<IWebKitApi>().forEach { it.ensureKitInitialized() }
                loadWeb(target.second)
            }
            KitType.LYNX -> {
                provider.a().a().filterIsInstance<ILynxKitApi>().forEach { it.ensureKitInitialized() }
                loadLynx(target.second, bulletContext)
            }
        }
    }

    /** The kit and address a schema opens, or null if no kit takes it. */
    private fun resolve(uri: Uri): Pair<KitType, String>? {
        val scheme = uri.scheme.orEmpty()
        if (scheme == "http" || scheme == "https" || scheme == "file") return KitType.WEB to uri.toString()
        if (!uri.isHierarchical) return null
        uri.getQueryParameter("surl")?.takeIf { it.isNotEmpty() }?.let { return KitType.LYNX to it }
        uri.getQueryParameter("url")?.takeIf { it.isNotEmpty() }?.let {
            val lynx = uri.host.orEmpty().contains("lynx")
            return (if (lynx) KitType.LYNX else KitType.WEB) to it
        }
        return null
    }

    private fun collectBridges() {
        bridges.values.forEach { runCatching { it.O() } }
        bridges.clear()
        val service = com.bytedance.ies.bullet.service.base.d.e.a.a()
            .a(com.bytedance.ies.bullet.core.c.b.b_2::class.java) ?: return
        fun addPackage(pkg: com.bytedance.ies.bullet.core.c.a.n) {
            pkg.c().invoke(providerFactory).forEach { bridges[it.d()] = it }
            pkg.b().invoke(providerFactory).forEach { addPackage(it) }
        }
        service.a(providerFactory).forEach { addPackage(it) }
        service.b(providerFactory).forEach { bridges[it.d()] = it }
    }

    /** The bridge method names the page can call. */
    fun bridgeNames(): Set<String> = bridges.keys

    /**
     * Calls a bridge method as the page does. An unknown name is answered with code -2; a method
     * that throws is answered with code 0 and the error.
     */
    fun callBridge(name: String, params: JSONObject, callback: (JSONObject) -> Unit) {
        val method = bridges[name]
        if (method == null) {
            callback(JSONObject().put("code", -2).put("msg", "method not found: $name"))
            return
        }
        try {
            method.a(params, object : a_2.c_2 {
                override fun a(data: JSONObject) = callback(data)
                override fun a(code: Int, msg: String) = callback(JSONObject().put("code", code).put("msg", msg))
            })
        } catch (e: Throwable) {
            Log.e(TAG, "bridge $name failed", e)
            callback(JSONObject().put("code", 0).put("msg", e.toString()))
        }
    }

    override val kitView: KitView?
        get() = when (kitType) {
            KitType.WEB -> WebKitView
            KitType.LYNX -> LynxKitView
            null -> null
        }

    override val sessionId: String?
        get() = bulletContext?.sessionId

    private object WebKitView : KitView {
        override val engineType = EngineType.WEB
    }

    private object LynxKitView : KitView {
        override val engineType = EngineType.LYNX
    }

    /** Sends an event to the page. */
    fun onEvent(event: com.bytedance.ies.bullet.core.conflict.o) = sendEvent(event.b(), event.d())

    override fun onEvent(event: BulletEvent) = sendEvent(event.getEventName(), event.getData())

    /** The names of the events sent to the page, in order. */
    val sentEvents = mutableListOf<String>()

    private fun sendEvent(name: String, data: Any) {
        sentEvents.add(name)
        webView?.let { web ->
            val json = if (data is JSONObject) data.toString() else JSONObject.quote(data.toString())
            web.evaluateJavascript("window.__bulletEvent && window.__bulletEvent(${JSONObject.quote(name)}, $json)", null)
        }
        lynxView?.sendGlobalEvent(name, JavaOnlyArray.of(data))
    }

    /** Goes back in the page's history; false when there is none. */
    fun handleBack(): Boolean {
        val web = webView ?: return false
        if (web.canGoBack()) {
            web.goBack()
            return true
        }
        return false
    }

    fun reload() {
        uri?.let { loadUri(it, null, bulletContext, lifecycle) }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun loadWeb(url: String) {
        val web = WebView(context)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.addJavascriptInterface(JsInterface(web), "BulletBridge")
        web.webViewClient = object : WebViewClient() {
            private var failed = false

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                failed = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                if (!failed) loaded()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame != false) {
                    failed = true
                    fail(IllegalStateException("web load failed: ${error?.errorCode} ${error?.description}"))
                }
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
                request?.url?.toString()?.let { offlineResponse(it) }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                titleListener?.invoke(title)
            }
        }
        webView = web
        addView(web, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        web.loadUrl(url)
    }

    /**
     * A web resource through Forest (memory cache, the host's offline packages, then a download), when its
     * url has one of the prefixes; its first path segment names the package's channel.
     */
    private fun offlineResponse(url: String): WebResourceResponse? {
        val config = coreProvider?.b()?.c() ?: return null
        val prefix = config.prefixList.firstOrNull { it.isNotEmpty() && url.startsWith(it) } ?: return null
        val relative = url.removePrefix(prefix).substringBefore('?').substringBefore('#')
        val params = RequestParams().apply {
            channel = relative.substringBefore('/')
            bundle = relative.substringAfter('/', "")
        }
        val response = forest(context.applicationContext as Application, config).createSyncRequest(url, params)?.execute() ?: return null
        if (!response.isSuccess) return null
        val file = File(response.filePath)
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "text/html"
        return WebResourceResponse(mime, "utf-8", FileInputStream(file))
    }

    private fun loadLynx(templateUrl: String, bulletContext: BulletContext) {
        val behaviorService = com.bytedance.ies.bullet.service.base.d.e.a.a()
            .a(com.bytedance.ies.bullet.kit.lynx.b.b_2::class.java)
        val builder = LynxViewBuilder()
        behaviorService?.b(providerFactory)?.let { builder.addBehaviors(it) }
        val view = builder.build(context)
        behaviorService?.e(providerFactory)?.let { view.setGlobalProps(it) }
        view.addLynxViewClient(object : LynxViewClient() {
            override fun onLoadSuccess() = loaded()
            override fun onLoadFailed(url: String?) = fail(IllegalStateException("Lynx#onLoadFailed $url"))
            override fun onReceivedError(e: LynxError?) {
                Log.w(TAG, "lynx error: $e")
            }
        })
        lynxView = view
        addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val data = bulletContext.getData()?.name?.let { TemplateData.fromString(it) } ?: TemplateData.empty()
        view.renderTemplateUrl(templateUrl, data)
    }

    private fun loaded() {
        hideLoading()
        val uri = uri ?: return
        lifecycle?.onLoadSuccess(uri, bulletContext)
    }

    private fun fail(e: Throwable) {
        hideLoading()
        Log.w(TAG, "load failed: ${e.message}")
        showError()
        val uri = uri ?: return
        lifecycle?.onLoadFailure(uri, bulletContext, e)
        lifecycle?.onError(uri, e)
    }

    private fun showLoading() {
        val config = coreProvider?.b()?.g() ?: return
        val loading = loadingView ?: config.loadingViewFactory?.invoke(context)?.also { view ->
            loadingView = view
            addView(view.view, config.loadingLayoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } ?: return
        loading.a()
    }

    private fun hideLoading() {
        loadingView?.b()
    }

    private fun showError() {
        if (errorView != null) {
            errorView?.visibility = View.VISIBLE
            return
        }
        val config = coreProvider?.b()?.g() ?: return
        val view = config.errorViewFactory?.invoke(context)?.a({ errorView?.visibility = View.GONE }, { reload() }) ?: return
        errorView = view
        (view.parent as? ViewGroup)?.removeView(view)
        addView(view, config.errorLayoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        view.visibility = View.VISIBLE
    }

    private fun releaseKitView() {
        webView?.let { removeView(it); it.destroy() }
        webView = null
        lynxView?.let { removeView(it); it.destroy() }
        lynxView = null
        errorView?.visibility = View.GONE
    }

    /** Destroys the page and its bridge methods. */
    fun release() {
        releaseKitView()
        bridges.values.forEach { runCatching { it.O() } }
        bridges.clear()
        activityWatcher?.let { (context.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(it) }
        activityWatcher = null
        activityCallbacks.clear()
        providerFactory.remove(BulletContainerView::class.java)
        providerFactory.remove(c_2::class.java)
        providerFactory.remove(BulletContainer::class.java)
    }

    private fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    /** Closes the page by finishing its activity. */
    override fun c() {
        activity()?.finish()
    }

    override fun a(callback: b_2) {
        activityCallbacks.add(callback)
        if (activityWatcher != null) return
        val host = activity() ?: return
        val watcher = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                if (activity === host) activityCallbacks.forEach { it.d(activity) }
            }
            override fun onActivityDestroyed(activity: Activity) {
                if (activity === host) activityCallbacks.forEach { it.e(activity) }
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        }
        activityWatcher = watcher
        host.application.registerActivityLifecycleCallbacks(watcher)
    }

    /** What the page sees as window.BulletBridge. */
    private inner class JsInterface(private val web: WebView) {
        @JavascriptInterface
        fun call(name: String, params: String?, callbackId: String?) {
            mainHandler.post {
                val json = runCatching { JSONObject(params ?: "{}") }.getOrElse { JSONObject() }
                callBridge(name, json) { result ->
                    if (callbackId != null) {
                        web.evaluateJavascript(
                            "window.__bulletCallback && window.__bulletCallback(${JSONObject.quote(callbackId)}, $result)", null
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "BulletContainerView"
        private var forest: Forest? = null

        /** The one Forest of all containers, made from the host's resource loader settings. */
        @Synchronized
        private fun forest(app: Application, config: i): Forest = forest ?: Forest(
            app,
            ForestConfig(GeckoConfig(config.geckoConfig.accessKey, config.geckoConfig.offlineDir, true), config.appVersion)
                .apply { defaultMemoryEnabled = config.isMemoryCacheEnabled }
        ).also { forest = it }
    }
}
