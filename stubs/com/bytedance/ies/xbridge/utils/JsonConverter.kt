// Stand-in for the bridge SDK: parameters back to JSON.
package com.bytedance.ies.xbridge.utils

import com.bytedance.ies.xbridge.BridgeParams
import org.json.JSONObject

object JsonConverter {
    @JvmStatic
    fun toJsonObject(params: BridgeParams): JSONObject = JSONObject(params.toHashMap())
}
