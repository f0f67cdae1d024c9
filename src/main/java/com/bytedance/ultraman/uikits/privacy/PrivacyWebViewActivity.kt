/*
 * Shows a page in a WebView, taking its address from the intent's "url" extra. onCreate sets the
 * layout, configures the WebView (zoom off, DOM storage, file access and JavaScript on), and only
 * then loads the URL. Tapped http and https links open in the same WebView, and each finished
 * page's non-empty title is copied into the title view. The back icon and the back key both step
 * back through WebView history before the activity closes. onStop is routed through the static
 * prepareStop, which runs the superclass stop via onStopSuper and then may force a pre-draw pass.
 */
package com.bytedance.ultraman.uikits.privacy

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.ultraman.uikits.R
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.ultraman.utils.setGone
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.activity_webview.*

class PrivacyWebViewActivity : KyBaseActivity() {
    companion object {
        @JvmStatic
        fun prepareStop(activity: PrivacyWebViewActivity) {
            // Every method here opens with this gate: when PatchProxy.proxy reports isSupported,
            // the method returns at once without running its own body, and methods that return a
            // value hand back the proxy's result instead.
            if (PatchProxy.proxy(arrayOf<Any?>(activity), null, quickRedirect, true, 12040).isSupported) {
                return
            }
            // The superclass stop runs first, through onStopSuper, because this static method
            // cannot call super itself; the pre-draw dispatch only happens after it.
            activity.onStopSuper()
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // Any throwable from the pre-draw dispatch is caught and dropped, so it never
                    // escapes onStop.
                    activity.window?.decorView?.viewTreeObserver?.dispatchOnPreDraw()
                } catch (th: Throwable) {
                }
            }
        }

        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun setStatusBarColor() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 12036).isSupported) {
            return
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 12038).isSupported) {
            return
        }
        // The WebView is hidden and destroyed before super.onDestroy runs; if the view is null,
        // both calls are skipped.
        webview_privacy?.setGone()
        webview_privacy?.destroy()
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 12031).isSupported) {
            return
        }
        webview_privacy?.settings?.apply {
            setBuiltInZoomControls(false)
            setSupportZoom(false)
            setDomStorageEnabled(true)
            // The app cache settings (8M in the cache dir) are gone from WebSettings since API 33.
            setAllowFileAccess(true)
            setJavaScriptEnabled(true)
            webview_privacy?.setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    val result: PatchProxyResult =
                        PatchProxy.proxy(arrayOf<Any?>(view, url), this, quickRedirect, false, 12029)
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                    // Only http and https links are reloaded in this same WebView and reported as
                    // handled; a tel: or mailto: link, for example, falls through to the default
                    // handling.
                    if (url?.startsWith("http://") == true || url?.startsWith("https://") == true) {
                        webview_privacy?.loadUrl(url)
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun onPageFinished(
                    view: WebView?,
                    url: String?
                ) {
                    if (PatchProxy.proxy(arrayOf<Any?>(view, url), this, quickRedirect, false, 12028).isSupported) {
                        return
                    }
                    super.onPageFinished(view, url)
                    // The title view changes only for a non-empty page title, so an untitled page
                    // keeps the previous title.
                    if (webview_privacy?.title?.isNotEmpty() == true) {
                        webViewTitle.text = webview_privacy?.title
                    }
                }
            })
        }
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, quickRedirect, false, 12030).isSupported) {
                    return
                }
                // Each tap pops one history entry, and the activity finishes only when no earlier
                // page is left.
                if (webview_privacy.canGoBack())
                    webview_privacy.goBack() // goBack()表示返回WebView的上一页面
                else
                    finish() // 结束当前页面
            }

        })
    }

    override fun onCreate(bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bundle), this, quickRedirect, false, 12034).isSupported) {
            return
        }
        super.onCreate(bundle)
        setContentView(R.layout.activity_webview)
        setupWebView()
        // A missing "url" extra or a null intent loads an empty string rather than passing null.
        webview_privacy?.loadUrl(intent?.getStringExtra("url") ?: "")

    }

    // 点击返回上一页面而不是退出浏览器
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val result: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(keyCode, event), this, quickRedirect, false, 12035)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Only the back key is intercepted, and only while history remains; other keys, and back
        // on the first page, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview_privacy.canGoBack()) {
            webview_privacy.goBack() // goBack()表示返回WebView的上一页面
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun onStopSuper() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 12039).isSupported) {
            return
        }
        super.onStop()
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 12032).isSupported) {
            return
        }
        // onStop does nothing itself; prepareStop calls back into onStopSuper for the superclass
        // stop.
        PrivacyWebViewActivity.prepareStop(this)
    }
}
