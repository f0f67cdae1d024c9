// Stand-in for the web container SDK: the component that owns a page's WebView.
package com.bytedance.ies.web.component

import android.webkit.WebView

class WebComponent(val webView: WebView?)
