/*
 * Extension getters on Activity. Each read calls findViewById again, so nothing is cached and the
 * view must be in the activity's current content.
 */
package kotlinx.android.synthetic.main.activity_webview

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ultraman.uikits.R

// View properties of layout activity_webview.

val Activity.webview_privacy: WebView
    get() = findViewById(R.id.webview_privacy)

val Activity.webViewTitle: TextView
    get() = findViewById(R.id.webViewTitle)

val Activity.iv_back: ImageView
    get() = findViewById(R.id.iv_back)
