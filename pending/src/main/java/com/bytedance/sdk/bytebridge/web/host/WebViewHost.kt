/*
 * Adapts a platform WebView to the BaseWebHost contract. URL reads, page loads and script
 * evaluation all go straight to the wrapped view.
 */
package com.bytedance.sdk.bytebridge.web.host

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebView
import java.util.concurrent.ConcurrentHashMap

/**
 * 系统 {@link WebView} 宿主实现.
 */
class WebViewHost(override val webView: WebView) : BaseWebHost() {
    companion object {
        private val instances: ConcurrentHashMap<WebView, WebViewHost> = ConcurrentHashMap()
    }

    /**
     * 当前页面的 URL.
     */
    override val url: String? get() = webView.url

    /**
     * Null when the view's context is not itself an Activity.
     */
    override val activity: Activity? get() = webView.context as? Activity

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * Hash and equality both come from the wrapped WebView, so two hosts over one view act as the
     * same map key.
     */
    override fun hashCode(): Int = webView.hashCode()

    override fun equals(other: Any?): Boolean = (other is WebViewHost) && webView == other.webView

    @TargetApi(Build.VERSION_CODES.N)
    override fun evaluateJavascript(
        script: String, callback: ValueCallback<String>?
    ) {
        webView.evaluateJavascript(script, callback)
    }

}
