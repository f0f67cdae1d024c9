/*
 * Returns the WebView URL, or else the host URL; off the main thread it posts that read to the
 * front of the main queue and waits on a lock for it.
 */
package com.bytedance.sdk.bytebridge.web.url

import android.webkit.WebView
import com.bytedance.sdk.bytebridge.base.thread.MainThreadHelper
import com.bytedance.sdk.bytebridge.web.host.WebHost

/**
 * 支持在子线程中读取WebView url
 */
object UrlResolver {

    fun resolveUrl(view: WebView?, host: WebHost?): String? {
        if (MainThreadHelper.isMainThread()) {
            return view?.url ?: host?.url
        } else {
            var result: String? = null
            var done = false
            val lock = Object()
            MainThreadHelper.mainHandler().postAtFrontOfQueue {
                result = view?.url ?: host?.url
                synchronized(lock) {
                    done = true
                    lock.notify()
                }
            }
            synchronized(lock) {
                // The done check skips waiting if the posted read already ran; if 3000 ms pass
                // first, the result may still be null.
                if (!done) lock.wait(3000)
            }
            return result
        }
    }
}
