// Stand-in for Forest's fetch pipeline: memory cache, then each fetcher in order (offline package,
// builtin asset, download), stopping at the first that yields a file.
package com.bytedance.forest.pipeline

import com.bytedance.forest.Forest
import com.bytedance.forest.download.DownloadHelper
import com.bytedance.forest.model.FetchSource
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.ResourceFrom
import com.bytedance.forest.model.Response
import com.bytedance.forest.utils.MemoryCache
import com.bytedance.forest.utils.ResourceLoader
import java.io.File

class Pipeline(private val forest: Forest) {

    fun run(request: Request, response: Response, callback: (Response) -> Unit) {
        if (request.memoryEnabled && fromMemory(request, response)) {
            callback(response)
            return
        }
        for (source in request.fetchers) {
            val hit = try {
                when (source) {
                    FetchSource.GECKO -> fromGecko(request, response)
                    FetchSource.BUILTIN -> fromBuiltin(request, response)
                    FetchSource.CDN -> if (request.cdnEnabled) fromCdn(request, response) else false
                    FetchSource.MEMORY -> fromMemory(request, response)
                }
            } catch (e: InterruptedException) {
                false
            }
            if (hit) break
        }
        callback(response)
    }

    private fun fromMemory(request: Request, response: Response): Boolean {
        val key = MemoryCache.getCacheKey(request) ?: return false
        val cached = MemoryCache.getResponse(key)
        val path = cached?.filePath
        if (path == null) {
            response.errorRecorder.memory += " -> no memory cache for $key"
            return false
        }
        response.memoryKey = key
        return ResourceLoader.applyFileToResponse(response, File(path), ResourceFrom.MEMORY, true)
    }

    private fun fromGecko(request: Request, response: Response): Boolean {
        val bundle = request.channelBundle
        val accessKey = bundle?.accessKey
        if (bundle == null || accessKey.isNullOrEmpty() || bundle.channel.isEmpty()) {
            response.errorRecorder.gecko += " -> no channel for ${request.url}"
            return false
        }
        val offlineDir = forest.config.geckoConfig(accessKey).offlineDir
        val relative = "/" + ResourceLoader.joinPath(bundle.channel, bundle.bundle)
        val path = forest.requestContext.getResourcePath(offlineDir, accessKey, relative)
        if (path == null) {
            response.errorRecorder.gecko += " -> no offline package for $relative"
            return false
        }
        response.version = forest.requestContext.getChannelVersion(offlineDir, accessKey, bundle.channel)
        return ResourceLoader.applyFileToResponse(response, File(path), ResourceFrom.GECKO, false)
    }

    private fun fromBuiltin(request: Request, response: Response): Boolean {
        val bundle = request.channelBundle
        if (bundle == null || bundle.channel.isEmpty()) {
            response.errorRecorder.builtin += " -> no channel for ${request.url}"
            return false
        }
        val assetPath = "offline/" + ResourceLoader.joinPath(bundle.channel, bundle.bundle)
        val input = ResourceLoader.openAsset(forest, assetPath)
        if (input == null) {
            response.errorRecorder.builtin += " -> no asset $assetPath"
            return false
        }
        val out = File(forest.application.cacheDir, "forest_builtin/$assetPath")
        out.parentFile?.mkdirs()
        input.use { src -> out.outputStream().use { src.copyTo(it) } }
        return ResourceLoader.applyFileToResponse(response, out, ResourceFrom.BUILTIN, false)
    }

    private fun fromCdn(request: Request, response: Response): Boolean {
        val name = request.url.hashCode().toUInt().toString(16)
        val destination = File(forest.application.cacheDir, "forest_cdn/$name")
        destination.parentFile?.mkdirs()
        if (destination.exists() && !DownloadHelper.isCacheValid(forest, request.url, destination)) {
            return ResourceLoader.applyFileToResponse(response, destination, ResourceFrom.CDN, true)
        }
        if (!DownloadHelper.download(forest, request.url, destination, response)) {
            response.errorRecorder.cdn += " -> download failed: ${response.errorRecorder.tag}"
            return false
        }
        return ResourceLoader.applyFileToResponse(response, destination, ResourceFrom.CDN, false)
    }
}

object PipelineFactory {
    fun create(forest: Forest, request: Request): Pipeline = Pipeline(forest)
}
