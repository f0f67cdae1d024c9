/*
 * Reports how long a schema conversion took as a monitor event. reportSchemaConvert packs the
 * schema and type into a category object and the duration into a metric object, then
 * sendMonitorEvent hands them to the MonitorService registered for the bid.
 */
package com.bytedance.ies.bullet.service.schema.params

import android.net.Uri
import com.bytedance.ies.bullet.service.base.MonitorEvent
import com.bytedance.ies.bullet.service.base.MonitorService
import com.bytedance.ies.bullet.service.base.api.BulletServiceRegistry
import com.bytedance.ies.bullet.service.base.event.UriEventSource
import org.json.JSONObject

object SchemaConvertMonitor {

    fun reportSchemaConvert(bid: String, uri: Uri?, url: Uri?, type: String, duration: Long) {
        // A null uri becomes Uri.EMPTY for the event url, while the category records "unknown".
        val target = uri ?: Uri.EMPTY
        val category = JSONObject().apply {
            put("schema", uri?.toString() ?: "unknown")
            put("type", type)
        }
        val metric = JSONObject().apply {
            put("duration", duration)
        }
        sendMonitorEvent(bid, "bdx_monitor_schema_convert", target, url, category, metric)
    }

    private fun sendMonitorEvent(
        bid: String,
        eventName: String,
        targetUrl: Uri,
        sourceUrl: Uri?,
        category: JSONObject,
        metric: JSONObject
    ) {
        // If no MonitorService is registered for this bid, nothing is built or sent.
        BulletServiceRegistry.registry().getService(
            bid,
            MonitorService::class.java
        )?.let {
            val monitorEvent =
                MonitorEvent(eventName)
                    .apply {
                        setCategory(category)
                        setMetric(metric)
                        // The event gets either a plain url string from the target or a
                        // UriEventSource built from sourceUrl, but not both.
                        if (sourceUrl == null) {
                            url = targetUrl.toString()
                        } else {
                            eventSource = UriEventSource(sourceUrl)
                        }
                    }
            it.send(monitorEvent)
        }
    }
}
