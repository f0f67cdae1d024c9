/*
 * Builds one JSON event per response, describing URL, channel, bundle, success, per-source errors,
 * request flags and data type, and passes it along with response.stats to a_2.a() when its b()
 * check returns true.
 */
package com.bytedance.forest

import android.webkit.MimeTypeMap
import com.bytedance.forest.model.Request2
import com.bytedance.forest.model.Response
import com.bytedance.forest.model.ResourceFrom
import com.bytedance.forest.utils.ResourceLoader
import com.bytedance.geckox.statistic.a.a_2
import org.json.JSONObject
import java.io.File
import java.util.Locale

object ResponseReporter {
    /**
     * Uses the bundle name when non-empty, else the request URL; for example bundle "main.js"
     * yields "js", while any exception or empty result gives "unknown".
     */
    private fun resolveFileExtension(request: Request2): String {
        val url = if (!request.channelBundle?.bundle.isNullOrEmpty()) {
            request.channelBundle?.bundle
        } else {
            request.url
        }
        try{
            MimeTypeMap.getFileExtensionFromUrl(url)?.let {
                if (!it.isNullOrEmpty()) {
                    return it
                }
            }
        } catch (e: Throwable){}
        return "unknown"
    }

    fun reportResponse(response: Response) {
        val request = response.request
        val jsonObject = JSONObject().apply {
            put("url", request.url)
            put("source_type", response.sourceType())
            put("access_key", request.channelBundle?.accessKey)
            put("channel", request.channelBundle?.channel)
            put("bundle", request.channelBundle?.bundle)
            put("version", response.version)
            put("is_success", response.isSuccess)

            put("total_error", response.errorRecorder)
            put("gecko_error", response.errorRecorder.gecko)
            put("builtin_error", response.errorRecorder.builtin)
            put("cdn_error", response.errorRecorder.cdn)
            put("memory_error", response.errorRecorder.memory)

            put("resource_type", request.resourceType)
            put("config_source", request.configSource.name.toLowerCase())
            put("group_id", request.groupId)

            put("is_async", request.isAsync)
            put("forest_version", "3.0.2-alpha.8")

            // The memory source entry is added only for responses served from memory.
            if (response.from == ResourceFrom.MEMORY) {
                put("memory_source", response.memoryValue(response.memoryKey))
            }
            // data_type
            val dataType = if (!response.filePath.isNullOrEmpty()) {
                File(response.filePath!!).extension.toLowerCase(Locale.ROOT)
            } else {
                // resolve file extension from url
                resolveFileExtension(request)
            }
            put("data_type", dataType)

            // Fetchers are reported as lowercase names in list order.
            put("fetchers", request.fetchers.map { it.name.toLowerCase(Locale.getDefault()) })
        }

        // Nothing is sent unless this check passes; the event name is the same for every fetch.
        if (a_2.a().b()) {
            a_2.a().a("forest_fetch_resource", jsonObject, response.stats, null)
        }
    }
}
