/*
 * Wires a memory cache, the download helper and a ResourceSyncManager to one Application and
 * config, then turns a URL into a FetchOperation and runs it. fetchSync builds a Request2 through
 * RequestBuilder, runs the pipeline from PipelineFactory, records timings into response.stats,
 * updates the memory cache on success, and reports the result through ResponseReporter and
 * RequestHooks.
 */
package com.bytedance.forest

import android.app.Application
import android.net.Uri
import com.bytedance.forest.hooks.RequestHooks
import com.bytedance.forest.model.FetchOperation
import com.bytedance.forest.model.ForestConfig2
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.Response
import com.bytedance.forest.model.TimeRecorder
import com.bytedance.forest.pipeline.PipelineFactory
import com.bytedance.forest.download.DownloadHelper
import com.bytedance.forest.download.ResourceSyncManager
import com.bytedance.forest.utils.ForestLogger
import com.bytedance.forest.utils.MemoryCache

class Forest(val application: Application, val config: ForestConfig2) {
    internal val requestContext = ResourceSyncManager(application, config)

    init {
        // Constructing a Forest sets the shared application; requireApplication throws before that
        // because app is lateinit.
        Companion.app = application
        MemoryCache.getOrCreateCache(config.memoryCacheSize) // init memory cache

        DownloadHelper.init(this)
    }

    private fun isValidUrl(url: String): Boolean {
        if (url.isBlank()) {
            ForestLogger.info(msg = "url.isBlank")
            return false
        }
        val parsedUri = Uri.parse(url)
        val scheme = parsedUri.scheme
        // Only http and https schemes pass; blank strings and other or missing schemes are
        // rejected.
        if (!scheme.isNullOrEmpty() && (scheme in listOf("http", "https"))) {
            return true
        }
        ForestLogger.info(msg = "not http(s)url")
        return false
    }

    fun fetchSync(operation: FetchOperation): Response {
        RequestHooks.onFetchStart(operation.url, operation.params)
        val timeRecorder = TimeRecorder()
        val request = RequestBuilder.createRequest(operation.url, this, operation.params, false)
        var response: Response
        RequestHooks.onRequest(request)
        ForestLogger.debug("fetchSync", "request:$request")

        response = Response(request)
        response.timeRecorder = timeRecorder
        response.stats["parse_config"] = timeRecorder.elapsed()
        val pipeline = PipelineFactory.create(this, request)
        operation.pipeline = pipeline
        response.stats["create_pipeline"] = timeRecorder.elapsed()
        // The callback replaces response with the pipeline's result; if it has not run by the time
        // run returns, the initial Response(request) is what gets reported and returned.
        pipeline.run(request, response) { it ->
            if (it.isSuccess && request.isMemoryCache()) {
                MemoryCache.updateCache(it)
            }
            if (it.isSuccess) {
                response.stats["total"] = timeRecorder.total()
            }
            response = it
        }
        ForestLogger.debug("fetchSync", "response:$response")
        ResponseReporter.reportResponse(response)
        RequestHooks.onResponse(response)
        return response
    }

    fun createSyncRequest(url: String, params: RequestParams): FetchOperation? {
        ForestLogger.debug("createSyncRequest", "url:$url params:$params")
        // Returns null for URLs that fail isValidUrl, so callers must check before fetching.
        if (!isValidUrl(url)) return null
        return FetchOperation(params, url, this)
    }

    companion object {
        private lateinit var app: Application
        fun requireApplication() = app
    }
}
