/*
 * Reports the outcome of network requests to the backend app API as dev_net_quality events. Both
 * methods build the same fields: status 0 for success or 1 for failure, the duration, the URL
 * path, and the network access type read from the application context. Failures also add an error
 * code and the throwable's message. A null URL, or any URL without the backend app prefix, is
 * ignored.
 */
package com.bytedance.ultraman.utils

import android.content.Context
import android.net.Uri
import com.bytedance.ttnet.request.RequestInfo
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.ultraman.utils.event.EventTracker
import com.ss.android.common.network.NetworkErrorUtils
import com.ss.android.common.network.NetworkUtils
import org.json.JSONObject

object NetQualityReporter {

    fun reportSuccess(durationMs: Long, url: String?, cost: RequestInfo?) {
        // contains matches the prefix anywhere in the URL, not only at the start.
        if (url != null && url.contains("api.backend.example/app/")) {
            val params = JSONObject()
            params.put("status", 0)
            params.put("duration", durationMs)
            val uri = Uri.parse(url)
            // Sends only the path, so the host and query are left out; a URL ending in
            // /app/feed?id=3 sends /app/feed.
            params.put("url_path", uri.path)
            params.put("access", NetworkUtils.getNetworkAccessType(MivezoApplication.application as Context))
            EventTracker.reportEvent("dev_net_quality", params)
        }
    }

    fun reportFailure(durationMs: Long, url: String?, cost: RequestInfo?, t: Throwable) {
        if (url != null && url.contains("api.backend.example/app/")) {
            val params = JSONObject()
            params.put("status", 1)
            params.put("duration", durationMs)
            val uri = Uri.parse(url)
            params.put("url_path", uri.path)
            params.put("access", NetworkUtils.getNetworkAccessType(MivezoApplication.application as Context))
            params.put("error_code", NetworkErrorUtils.getErrorCode(t, null))
            // With org.json, putting a null message removes the key, so an exception without a
            // message sends no error_msg.
            params.put("error_msg", t.message)
            EventTracker.reportEvent("dev_net_quality", params)
        }
    }
}
