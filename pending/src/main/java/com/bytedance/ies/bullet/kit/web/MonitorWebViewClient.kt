/*
 * Forwards WebView page-lifecycle and load-error callbacks to an optional monitor helper. Each
 * override calls super first and then the monitor, so the base client's handling always runs, with
 * or without a monitor.
 */
package com.bytedance.ies.bullet.kit.web

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import com.bytedance.ies.bullet.service.base.web.BaseWebViewClient

/**
 * With a null monitor every override becomes a plain pass-through to BaseWebViewClient.
 */
class MonitorWebViewClient(private val monitor: WebViewMonitorHelper?) : BaseWebViewClient() {
    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        monitor?.onPageFinished(webView, url)
    }

    /**
     * The favicon bitmap goes only to super; the monitor receives just the view and URL.
     */
    override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
        super.onPageStarted(webView, url, bitmap)
        monitor?.onPageStarted(webView, url)
    }

    override fun onReceivedHttpError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceResponse: WebResourceResponse?) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
        monitor?.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
    }

    override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        super.onReceivedError(webView, webResourceRequest, webResourceError)
        monitor?.onReceivedError(webView, webResourceRequest, webResourceError)
    }

    /**
     * This older overload reports a numeric code and failing URL. It is forwarded on its own,
     * apart from the request-based overload above, so both error paths reach the monitor.
     */
    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(webView, errorCode, description, failingUrl)
        monitor?.onReceivedError(webView, errorCode, description, failingUrl)
    }

}
