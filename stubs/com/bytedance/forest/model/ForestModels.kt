// Stand-in for the Forest resource loader's data model: requests, responses, sources and settings.
package com.bytedance.forest.model

import com.bytedance.forest.Forest
import com.bytedance.forest.download.OfflineInstaller
import com.bytedance.forest.pipeline.Pipeline

/** The request type is named Request2 where the builder makes it. */
typealias Request2 = Request

/** The same settings, named ForestConfig2 where a Forest is made. */
typealias ForestConfig2 = ForestConfig

enum class FetchSource { GECKO, BUILTIN, CDN, MEMORY }

enum class ResourceFrom { GECKO, BUILTIN, CDN, MEMORY }

/** Where the request's settings came from. */
enum class StringValue { LOCAL, REMOTE }

class ChannelBundle(val accessKey: String?, val channel: String, val bundle: String) {
    override fun toString() = "ChannelBundle(accessKey=$accessKey, channel=$channel, bundle=$bundle)"
}

class TimeRecorder {
    private val start = System.currentTimeMillis()
    private var last = start
    /** Milliseconds since the previous call (or since creation). */
    fun elapsed(): Long {
        val now = System.currentTimeMillis()
        val d = now - last
        last = now
        return d
    }
    fun total(): Long = System.currentTimeMillis() - start
}

class RequestParams {
    var accessKey: String? = null
    var channel: String? = null
    var bundle: String? = null
    var customParams: MutableMap<String, Any> = mutableMapOf()
    var tag: String = ""
    var resourceType: String = ""
    var fetchers: MutableList<FetchSource> = mutableListOf(FetchSource.GECKO, FetchSource.BUILTIN, FetchSource.CDN)
    var isAsync: Boolean = false
    var forceOffline: Boolean = false
    var configSource: StringValue = StringValue.LOCAL
    var cacheKey: String? = null
    var headers: MutableMap<String, String>? = null
    var cdnOnly: Boolean = false
    var memoryEnabled: Boolean? = null
    var cdnEnabled: Boolean? = null
    var noCache: Boolean = false
    var needUpdate: Boolean = false
    var maxAttempts: Int = 1
    private var onlyOnline = false
    private var waitGeckoUpdate = false
    fun setOnlyOnline(value: Boolean) { onlyOnline = value }
    fun isOnlyOnline() = onlyOnline
    fun setWaitGeckoUpdate(value: Boolean) { waitGeckoUpdate = value }
    fun isWaitGeckoUpdate() = waitGeckoUpdate
    override fun toString() = "RequestParams(accessKey=$accessKey, channel=$channel, bundle=$bundle, fetchers=$fetchers)"
}

/** Error messages gathered per source while a request runs. */
class ErrorRecorder {
    var tag: String = ""
    var gecko: String = ""
    var builtin: String = ""
    var cdn: String = ""
    var memory: String = ""
    fun Record(msg: String) { tag = msg }
    override fun toString() = "{gecko=$gecko, builtin=$builtin, cdn=$cdn, memory=$memory, other=$tag}"
}

class RequestConfig(var retryCount: Int = 1, var expiredRedownload: Boolean = false)

class GeckoConfig(
    var accessKey: String = "",
    var offlineDir: String = "offline",
    var isInternal: Boolean = true
) {
    var defaultAccessKey: String = accessKey
    var bizName: String = ""
    var version: String = "1.0.0"
    var staticHost: String = ""
    var cdnUrl: String = ""
    var appKey: String = ""
    var host: String = ""
    var secureEnabled: Boolean = false
    var businessVersion: String? = null
}

class ForestConfig(
    val geckoConfig: GeckoConfig = GeckoConfig(),
    var appVersion: String = "1.0.0"
) {
    var memoryCacheSize: Int = 10 * 1024 * 1024
    var downloader: OfflineInstaller? = null
    var defaultMemoryEnabled: Boolean = true
    var defaultCdnEnabled: Boolean = true
    var defaultPolicy: Int = 0
    private val geckoConfigs = mutableMapOf<String, GeckoConfig>()
    fun registerGeckoConfig(accessKey: String, config: GeckoConfig) { geckoConfigs[accessKey] = config }
    /** The settings for an access key, or the default ones. */
    fun geckoConfig(accessKey: String?): GeckoConfig = geckoConfigs[accessKey] ?: geckoConfig

    companion object {
        private var timeout = 15_000L
        @JvmStatic fun getTimeout(): Long = timeout
        @JvmStatic fun setTimeout(value: Long) { timeout = value }
    }
}

class FetchOperation(val params: RequestParams, val url: String, val forest: Forest) {
    var pipeline: Pipeline? = null
    fun execute(): Response = forest.fetchSync(this)
}
