/*
 * Turns a URL and RequestParams into a Request2: createRequest normalises the params in place,
 * then buildRequest copies them onto the request, using config defaults for anything left unset.
 */
package com.bytedance.forest

import android.net.Uri
import com.bytedance.forest.model.ChannelBundle
import com.bytedance.forest.model.FetchSource
import com.bytedance.forest.model.Request2
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.utils.parseUriParams

object RequestBuilder{
    fun buildRequest(rawUri: Uri, params: RequestParams, forest: Forest): Request2 {
        val request = Request2(rawUri)
        // A null channel or bundle becomes an empty string.
        request.channelBundle = ChannelBundle(params.accessKey, params.channel ?: "", params.bundle ?: "")
        request.customParams = params.customParams
        request.tag = params.tag
        request.resourceType = params.resourceType
        request.fetchers = params.fetchers
        request.isAsync = params.isAsync
        request.forceOffline = params.forceOffline
        request.configSource = params.configSource
        request.cacheKey = params.cacheKey
        request.headers = params.headers
        request.cdnOnly = params.cdnOnly
        // fall back to config defaults
        request.memoryEnabled = params.memoryEnabled ?: forest.config.defaultMemoryEnabled
        request.cdnEnabled = params.cdnEnabled ?: forest.config.defaultCdnEnabled
        // Policy always comes from the config; params has no say here.
        request.policy = forest.config.defaultPolicy
        return request
    }
    
    /**
     * Mutates the caller's params: the access key, any values filled by fillRequestParams and the
     * URI query, and the fetchers may all change.
     */
    fun createRequest(url: String, forest: Forest, params: RequestParams, sync: Boolean): Request2 {
        val uri = Uri.parse(url)
        val syncManager = forest.requestContext
        val config = forest.config
        // set default access key first
        if (params.accessKey.isNullOrEmpty()) {
            params.accessKey = config.geckoConfig.defaultAccessKey
        }
        
        // try to fill request params
        if (syncManager.fillRequestParams(uri, url, params)) {
            // append default query params
            params.parseUriParams(uri)
        }
        
        // cdnOnly replaces any requested fetchers with CDN alone.
        if (params.cdnOnly) {
            params.fetchers = mutableListOf(FetchSource.CDN)
        }
        // create request from params
        val request = buildRequest(uri, params, forest)
        request.sync = sync
        return request
    }
}
