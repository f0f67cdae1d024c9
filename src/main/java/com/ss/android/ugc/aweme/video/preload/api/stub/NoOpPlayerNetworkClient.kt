/*
 * Network executor that sends nothing: no execute overload calls its callback, so anything waiting
 * for a result never receives one.
 */
package com.ss.android.ugc.aweme.video.preload.api.stub

import com.ss.android.ugc.aweme.player.sdk.api.NetTaskExecutor
import org.json.JSONObject

internal object NoOpPlayerNetworkClient : NetTaskExecutor {
    override fun execute(url: String, headers: Map<String, String>, body: JSONObject?, type: Int, callback: NetTaskExecutor.NetTaskCallback?) {}
    override fun getHeaders(url: String): Map<String, String> {
        // Returns a new empty map on each call and ignores the url.
        return LinkedHashMap()
    }

    override fun execute(url: String, callback: NetTaskExecutor.NetTaskCallback) {}
    override fun execute(url: String, headers: Map<String, String>, callback: NetTaskExecutor.NetTaskCallback) {}
    override fun cancelAll() {}
}
