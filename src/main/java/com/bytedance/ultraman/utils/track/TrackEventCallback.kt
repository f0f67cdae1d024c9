/*
 * Receives a named event with its JSON params; json may be null.
 */
package com.bytedance.ultraman.utils.track

import org.json.JSONObject

interface TrackEventCallback {
    fun sendEvent(name: String, json: JSONObject?)
}
