// Stand-in for the bridge SDK: turning a page's JSON into parameters, and the page's session id.
package com.bytedance.ies.xbridge.adapter

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import org.json.JSONObject

interface Processor {
    fun supports(platform: BridgePlatform): Boolean
    fun process(params: JSONObject): BridgeParams?
}

interface SessionIdSource {
    fun sessionId(): String
}
