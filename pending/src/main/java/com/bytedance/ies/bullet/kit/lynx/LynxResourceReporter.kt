/*
 * Builds and sends one resource-load monitoring event: the schema data, a category with source,
 * url, version, channel and a fixed success status, and a duration metric. Nothing is sent when
 * the monitor service is null.
 */
package com.bytedance.ies.bullet.kit.lynx

import com.bytedance.ies.bullet.service.base.IMonitorReportService
import com.bytedance.ies.bullet.service.base.ReportInfo
import com.bytedance.ies.bullet.service.base.schema.ISchemaData
import org.json.JSONObject

object LynxResourceReporter {
    fun reportResourceLoad(
        monitorService: IMonitorReportService?,
        resourceInfo: ISchemaData?,
        resourceId: String?,
        channel: String?,
        resFrom: String,
        version: String?,
        duration: Long?
    ) {
        if (monitorService == null) {
            return
        }
        val serviceInfo = ReportInfo("bdx_monitor_lynx_resource_load")
        serviceInfo.setSchemaData(resourceInfo)

        val resInfo = JSONObject()
        resInfo.put("res_from", resFrom)
        resInfo.put("res_url", resourceId)
        resInfo.put("res_version", version)
        // The status is fixed, so this event never marks a failed load.
        resInfo.put("res_status", "success")
        resInfo.put("channel", channel)

        serviceInfo.setCategory(resInfo)

        val durationInfo = JSONObject()
        // org.json's put drops a null value, so a null duration leaves the metric empty.
        durationInfo.put("duration", duration)
        serviceInfo.setMetric(durationInfo)

        monitorService.report(serviceInfo)
    }
}
