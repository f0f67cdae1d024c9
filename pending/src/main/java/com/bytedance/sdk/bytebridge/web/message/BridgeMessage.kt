/*
 * Builds a bridge call record from a raw JSON message. The secondary constructor reads each field
 * by key, and resolveFunction derives the qualified function name.
 */
package com.bytedance.sdk.bytebridge.web.message

import org.json.JSONObject

/**
 * 原始消息体适配.
 */
class BridgeMessage(
    private val type: String,
    val callbackId: String,
    private val sdkVersion: Int,
    val params: JSONObject?,
    val currentUrl: String,
    val function: String

) {

    /**
     * Absent keys fall back to empty strings, 0 for the SDK version and null params.
     */
    constructor(msg: JSONObject, bridgeName: String) : this(
        msg.optString("__msg_type"),
        msg.optString("__callback_id", ""),
        msg.optInt("JSSDK"),
        msg.optJSONObject("params"),
        msg.optString("currentUrl", ""),
        resolveFunction(msg, bridgeName)
    )
}

private fun resolveFunction(
    msg: JSONObject,
    bridgeName: String
): String {
    val namespace = msg.optString("namespace", "")
    // An empty or absent namespace yields the bare name, so namespace "app" with bridge "close"
    // gives "app.close".
    return if (namespace.isEmpty()) {
        bridgeName
    } else {
        "$namespace.$bridgeName"
    }
}
