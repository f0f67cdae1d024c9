/*
 * Last step for events from TrackEventBuilder. Before forwarding an event to the default sender,
 * it asks each extension, here a ParamFilter, to add string params for the event name and puts
 * them into the JSON.
 */
package com.bytedance.ultraman.utils.track

import android.annotation.SuppressLint
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.event.EventTracker
import com.bytedance.ultraman.utils.track.filter.ParamFilter
import org.json.JSONObject

@SuppressLint("CI_ByteDanceKotlinRules_Static_Names")
internal object TrackReporter : TrackEventCallback {
    @JvmStatic
    var redirect: ChangeQuickRedirect? = null

    private var defaultSender: TrackEventCallback? = EventTracker as TrackEventCallback

    // extensions
    private val extensions = listOf(
        ParamFilter()
    )

    val globalParams = linkedMapOf<String, String>("event_module" to "previous_module")

    override fun sendEvent(name: String, json: JSONObject?) {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(name, json), this, changeQuickRedirect, false, 13520)
            if (isSupport.isSupported) {
                return
            }
        }

        // A fresh map for each event keeps extension params from carrying over to the next event.
        val extensionParams = mutableMapOf<String, String>()
        extensions.forEach {
            it.addParams(name, extensionParams)
        }
        extensionParams.entries.forEach {
            // With a null json the extension params are dropped, yet the sender is still called
            // with null.
            json?.put(it.key, it.value) ?: Unit
        }
        defaultSender?.sendEvent(name, json)
    }

}
