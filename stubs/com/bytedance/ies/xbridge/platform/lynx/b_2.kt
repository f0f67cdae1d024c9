// Stand-in for the bridge SDK's parameter processor: reads a page's JSON as parameters, for pages
// on any platform.
package com.bytedance.ies.xbridge.platform.lynx

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.ReadableMap
import com.bytedance.ies.xbridge.adapter.Processor
import org.json.JSONObject

class b_2 : Processor {
    override fun supports(platform: BridgePlatform): Boolean = true
    override fun process(params: JSONObject): BridgeParams = ReadableMap.fromJson(params)
}
