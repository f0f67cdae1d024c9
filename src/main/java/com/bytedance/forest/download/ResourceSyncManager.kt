/*
 * Connects request configuration to an offline package client. It creates and caches one client
 * per access key, works out where channel packages sit on disk, fills request fetch settings from
 * remote resource metadata, and runs update checks. resolveDir decides whether a configured
 * directory lives under the app's files directory. getResourcePath serves both outside callers and
 * the update callbacks, which turn each channel result into a package path for
 * ChannelUpdateListener.
 */
package com.bytedance.forest.download

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import com.bytedance.forest.model.FetchSource
import com.bytedance.forest.model.ForestConfig
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.StringValue
import com.bytedance.forest.utils.ChannelParser
import com.bytedance.forest.utils.ForestLogger
import com.bytedance.geckox.OptionCheckUpdateParams
import com.bytedance.geckox.c_2
import com.bytedance.geckox.e_2
import com.bytedance.geckox.f_2
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.model.LocalPackageModel
import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.geckox.utils.k
import com.bytedance.geckox.utils.l
import org.json.JSONObject
import java.io.File

internal class ResourceSyncManager(
    private val app: Application,
    private val forestConfig: ForestConfig
) {

    /**
     * Set to the app's files directory the first time resolveDir handles an internal config, then
     * reused.
     */
    private var cacheDir: File? = null

    /**
     * Keyed by access key, with the empty string used when the key is missing.
     */
    private val clientCache = HashMap<String, c_2?>()

    /**
     * A stored null is treated by the elvis like an absent entry, so a failed creation is retried
     * on the next call rather than remembered.
     */
    private fun getClient(request: Request): c_2? {
        val accessKey = request.channelBundle?.accessKey.orEmpty()
        val client = clientCache[accessKey] ?: createClient(request).also {
            clientCache[accessKey] = it
        }
        return client
    }

    /**
     * Given to every client; it only logs, and only when the event name is non-empty and data is
     * present.
     */
    private val statisticListener = object : com.bytedance.geckox.statistic.a_2 {
        override fun a(event: String?, data: JSONObject?) {
            if (!event.isNullOrEmpty() && null != data) {
                ForestLogger.info("GeckoXDepender", "event:$event,data:$data")
            }
        }
    }

    /**
     * Built from the gecko config of the request's access key, with the root directory from
     * resolveDir and the request's key passed twice as a one-element array. Any exception is
     * logged and yields null, which checkUpdate reports as onFailure.
     */
    private fun createClient(req: Request): c_2? {
        val accessKey = req.channelBundle?.accessKey
        val config = forestConfig.geckoConfig(accessKey)
        val bizKey = config.bizName
        val rootDir = resolveDir(config.offlineDir, config.isInternal)
        try {
            return c_2.a(
                e_2.a_2(app)
                    .c(forestConfig.appVersion)
                    .a(config.accessKey)
                    .a(config.version)
                    .a(config.staticHost)
                    .a(config.cdnUrl)
                    .a(statisticListener)
                    .b(config.appKey)
                    .d(config.host)
                    .b(arrayOf(accessKey))
                    .a(arrayOf(accessKey))
                    .b(bizKey)
                    .a(config.secureEnabled)
                    .a(rootDir).a()
            )
        } catch (e: Exception) {
            ForestLogger.errorWithThrowable("GeckoXDepender", "GeckoClient.create error", e)
        }
        return null
    }

    /**
     * Keeps the five segments after element 0 for matching prefix2AccessKey: "/a/b/c/d/e/f.js"
     * splits into seven parts and gives "/a/b/c/d/e". Fewer than six parts give the empty string,
     * and a path without a leading slash loses its first segment.
     */
    private fun extractPrefix(inputString: String): String {
        val splitArray = inputString.split("/")
        return if (splitArray.isNotEmpty() && splitArray.size >= 6) {
            "/" + splitArray[1] + "/" + splitArray[2] + "/" + splitArray[3] + "/" + splitArray[4] + "/" + splitArray[5]
        } else {
            ""
        }
    }

    /**
     * One entry keyed by the access key (empty when null). For example, key "k" with
     * businessVersion null and version "2" gives {"k": {"business_version": "2"}}.
     */
    private fun buildBusinessVersionMap(accessKey: String?): Map<String, Map<String, String>> {
        val prefix = accessKey.orEmpty()
        val businessVersionMap: MutableMap<String, Map<String, String>> = LinkedHashMap()

        val bizVersionMap: MutableMap<String, String> = LinkedHashMap()
        val config = forestConfig.geckoConfig(accessKey)
        bizVersionMap["business_version"] = config.businessVersion ?: config.version
        businessVersionMap[prefix] = bizVersionMap
        return businessVersionMap
    }

    /**
     * Internal configs are rooted under the files directory and created if missing. External
     * configs use the path as given, uncreated. If the internal branch throws, the raw path is
     * returned.
     */
    private fun resolveDir(hierarchy: String, isInternal: Boolean): File {
        if (isInternal) {
            if (null == cacheDir) {
                cacheDir = app.filesDir
            }
            try {
                val rootDir = File(cacheDir, hierarchy)
                if (!rootDir.exists()) {
                    rootDir.mkdirs()
                }
                return rootDir
            } catch (ex: Exception) {
                //ignore
            }
        }
        return File(hierarchy)
    }

    /**
     * Priority requests additionally get a channel update priority on top of the version map,
     * callback and lazy flag.
     */
    private fun buildUpdateParams(
        request: Request,
        lazyUpdate: Boolean,
        listener: com.bytedance.geckox.e.a_2
    ): OptionCheckUpdateParams {
        val accessKey = request.channelBundle?.accessKey
        val params = OptionCheckUpdateParams()
            .setCustomParam(buildBusinessVersionMap(accessKey))
            .setListener(listener)
            .setLazyUpdate(lazyUpdate)
        if (request.isPriority) {
            params.setChannelUpdatePriority(3)
        }
        return params
    }

    /**
     * Returns false for an empty key or channel without touching disk. Otherwise it reports
     * whether the same k.c lookup that getChannelVersion uses finds anything.
     */
    fun hasChannelPackage(rootDir: String, accessKey: String, channel: String): Boolean {
        val result = if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(channel)) {
            val config = forestConfig.geckoConfig(accessKey)
            k.c(resolveDir(rootDir, config.isInternal), accessKey, channel) != null
        } else {
            false
        }
        return result
    }

    /**
     * Null or empty input gives null. A path without a leading slash, such as a bare channel name
     * from checkUpdate, is delegated to k.a. A leading slash means "/channel/rest" and is resolved
     * by hand below.
     */
    fun getResourcePath(offlineDir: String, accessKey: String?, relativePath: String): String? {
        if (accessKey.isNullOrEmpty()) {
            return null
        }
        if (relativePath.isEmpty()) {
            return null
        }

        val index = relativePath.indexOf("/")
        if (index != 0) {
            val rootDir = resolveDir(offlineDir, forestConfig.geckoConfig(accessKey).isInternal)
            return k.a(rootDir, accessKey, relativePath)
        }

        var result: String? = null
        val sb = StringBuilder()
        // "/chan/js/a.js" splits into ["", "chan", "js", "a.js"]: element 1 is the channel and the
        // rest is rejoined as "/js/a.js". A lone "/" gives an empty channel and a null result.
        val channelPkgArray = relativePath.split("/".toRegex()).toTypedArray()
        if (channelPkgArray.size > 1) {
            val channel = channelPkgArray[1]
            for (i in 2 until channelPkgArray.size) {
                sb.append(File.separator).append(channelPkgArray[i])
            }
            if (!TextUtils.isEmpty(channel)) {
                try {
                    // The access-key and channel directories are created even when no version
                    // exists yet. Any throwable here is printed and leaves result null.
                    var accessKeyPkgFile =
                        File(resolveDir(offlineDir, forestConfig.geckoConfig(accessKey).isInternal), accessKey)
                    if (!accessKeyPkgFile.exists()) {
                        accessKeyPkgFile.mkdirs()
                    }
                    val accessKeyPkgDir = accessKeyPkgFile.absolutePath
                    accessKeyPkgFile = File(accessKeyPkgDir, channel)
                    if (!accessKeyPkgFile.exists()) {
                        accessKeyPkgFile.mkdirs()
                    }
                    // A null version returns null. Otherwise, version 12 gives
                    // <root>/<accessKey>/chan/12/res/js/a.js.
                    val version = l.a(accessKeyPkgFile)
                    if (version == null) {
                        return null
                    }
                    result =
                        accessKeyPkgDir + File.separator + channel + File.separator + version + File.separator + "res"
                    if (sb.isNotEmpty()) {
                        result += sb.toString()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    /**
     * Returns 0 both for an empty key or channel and when the lookup finds nothing.
     */
    fun getChannelVersion(rootDir: String, accessKey: String, channel: String): Long {
        val result = if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(channel)) {
            val config = forestConfig.geckoConfig(accessKey)
            val version = k.c(resolveDir(rootDir, config.isInternal), accessKey, channel)
            version ?: 0L
        } else {
            0L
        }
        return result
    }

    /**
     * Returns false, leaving requestParams untouched, when there is no metadata, no config, or no
     * access key for the path's prefix. Otherwise it returns true, even if nothing changed.
     */
    fun fillRequestParams(uri: Uri, inputUrl: String, requestParams: RequestParams): Boolean {
        val manager = f_2.a()
        val globalManager = manager.h()
        val resourceMeta = globalManager?.resourceMeta
        if (resourceMeta == null) {
            ForestLogger.info(msg = "could not get any valid resource meta")
            return false
        }

        //get prefix
        val path = uri.path
        val prefix = extractPrefix(path.orEmpty())

        val config = resourceMeta.config
        if (config == null) {
            ForestLogger.info(msg = "could not get any valid config")
            return false
        }
        val accessKeyFromConfig = config.prefix2AccessKey?.get(prefix)
        if (accessKeyFromConfig.isNullOrEmpty()) {
            ForestLogger.info(msg = "could not get any valid access key from remote settings")
            return false
        }

        // Metadata is looked up with the key mapped from the prefix, not requestParams.accessKey.
        val accessKeyMeta = resourceMeta.accessKeys.get(accessKeyFromConfig)
        val accessKeyConfig = accessKeyMeta?.config

        // Runs only when either value is missing. Both are overwritten, and the source is marked
        // remote, only if the parser returns both non-empty.
        if (requestParams.accessKey == null || requestParams.channel == null) {
            val gUri = ChannelParser.parse(inputUrl, prefix)
            if (gUri != null && gUri.channel.isNotEmpty() && gUri.accessKey.isNotEmpty()) {
                requestParams.configSource = StringValue.REMOTE
                requestParams.channel = gUri.channel
                requestParams.accessKey = gUri.accessKey
            }
        }

        val channelParam = requestParams.channel
        val channelMeta = accessKeyMeta?.channels?.get(channelParam)
        val channelConfig = channelMeta?.config
        // The most specific non-null pipeline wins: channel, then access key, then global.
        val pipeline = channelConfig?.pipeline
            ?: accessKeyConfig?.pipeline
            ?: config.pipeline
        // A non-empty pipeline replaces the fetchers in pipeline order. Null entries and
        // unrecognised types are skipped, so a pipeline of only unknown types leaves no fetchers.
        // For repeated entries, the last one sets noCache or needUpdate.
        if (pipeline != null && pipeline.isNotEmpty()) {
            requestParams.fetchers.clear()
            for (sourceOrder in pipeline) {
                if (sourceOrder == null) {
                    continue
                }
                when (sourceOrder.type) {
                    3 -> {
                        requestParams.fetchers.add(FetchSource.BUILTIN)
                    }

                    2 -> {
                        requestParams.fetchers.add(FetchSource.CDN)
                        // True unless the entry's noCache is exactly 1.
                        requestParams.noCache = sourceOrder.noCache != 1
                    }

                    1 -> {
                        requestParams.fetchers.add(FetchSource.GECKO)
                        // True only for update values 1 or 2.
                        requestParams.needUpdate = listOf(1, 2).contains(sourceOrder.update)
                    }
                }
            }
        }
        // Picks the first non-null fallback among channel, access key and global, because a null
        // from the access-key branch still falls through to the elvis. maxAttempts changes only
        // when that fallback has domains.
        val cdnFallBackConfig = when {
            channelConfig != null && channelConfig.cdnFallback != null -> channelConfig.cdnFallback
            accessKeyConfig != null -> accessKeyConfig.cdnFallback
            else -> null
        } ?: config.cdnFallback
        if (cdnFallBackConfig != null && cdnFallBackConfig.domains != null) {
            requestParams.maxAttempts = cdnFallBackConfig.maxAttempts
        }
        return true

    }

    /**
     * Checks only channelList's first channel; with a client present, an empty list throws
     * IndexOutOfBoundsException. A null client reports onFailure at once. Every callback passes
     * the whole channelList, and failure callbacks create a Throwable when none is given.
     */
    fun checkUpdate(
        request: Request,
        channelList: MutableList<String>,
        lazyUpdate: Boolean,
        listener: ChannelUpdateListener?
    ) {
        val accessKey = request.channelBundle?.accessKey
        val updateListener = object : com.bytedance.geckox.e.a_2() {
            // Returns a package path, not a version: a bare channel has no leading slash, so
            // getResourcePath delegates to k.a.
            private fun channelVersion(channel: String): String? {
                val rootDir = forestConfig.geckoConfig(accessKey).offlineDir
                return getResourcePath(rootDir, accessKey, channel)
            }

            // Uses the package's channel, falling back to the request's own channel when the
            // package or its channel is null.
            override fun a(localPackage: LocalPackageModel?) {
                super.a(localPackage)
                ForestLogger.error("GeckoXDepender", "onLocalNewestVersion:localPackage:$localPackage")
                listener?.onSuccess(
                    channelList,
                    channelVersion((localPackage?.channel ?: request.channelBundle?.channel).orEmpty())
                )
            }

            override fun a(updatePackage: UpdatePackage?, throwable: Throwable?) {
                ForestLogger.errorWithThrowable("GeckoXDepender", "onDownloadFail:updatePackage:$updatePackage", throwable)
                listener?.onFailure(
                    channelList,
                    throwable ?: Throwable("geckox update failed", throwable)
                )
            }

            override fun b(updatePackage: UpdatePackage?, throwable: Throwable?) {
                ForestLogger.errorWithThrowable("GeckoXDepender", "onActivateFail:updatePackage:$updatePackage", throwable)
                listener?.onFailure(
                    channelList,
                    throwable ?: Throwable("geckox update failed", throwable)
                )
            }

            override fun a(channel: String, version: Long) {
                ForestLogger.info("GeckoXDepender", "onUpdateSuccess:channel:$channel version:$version")
                listener?.onSuccess(channelList, channelVersion(channel))
            }

            override fun a(channel: String?, throwable: Throwable?) {
                ForestLogger.errorWithThrowable("GeckoXDepender", "onUpdateFailed:channel:$channel", throwable)
                listener?.onFailure(channelList, throwable ?: Throwable("geckox update failed", throwable))
            }

            override fun a(requestChannels: Map<String, List<Pair<String, Long>>>?, throwable: Throwable?) {
                ForestLogger.errorWithThrowable("GeckoXDepender", "onCheckServerVersionFail:requestMap:$requestChannels", throwable)
                listener?.onFailure(
                    channelList,
                    throwable ?: Throwable("geckox update failed", throwable)
                )
            }

            override fun a(
                requestChannels: Map<String, List<Pair<String, Long>>>?,
                updatePackages: Map<String, List<UpdatePackage>>?
            ) {
                super.a(requestChannels, updatePackages)
                ForestLogger.info(
                    "GeckoXDepender",
                    "onCheckServerVersionSuccess:requestMap:$requestChannels responseMap:$updatePackages"
                )

                // Requested channels with no update package under this access key get one
                // onSuccess each. Channels that do have a package get no call here.
                val successChannels = channelList.filterNot { requestChannel ->
                    updatePackages?.get(accessKey)?.any { pkg -> pkg.channel == requestChannel } ?: false
                }
                successChannels.forEach { channel ->
                    listener?.onSuccess(channelList, channelVersion(channel))
                }
            }

            override fun a(
                errorCode: Int,
                requestChannels: Map<String, List<Pair<String, Long>>>?,
                throwable: Throwable?
            ) {
                super.a(errorCode, requestChannels, throwable)
                ForestLogger.errorWithThrowable("GeckoXDepender", "onCheckRequestIntercept:code:$errorCode requestMap:$requestChannels",  throwable)
                listener?.onFailure(
                    channelList,
                    throwable ?: Throwable("geckox request intercept", throwable)
                )
            }
        }
        val client = getClient(request)
        if (client != null) {
            val channels = ArrayList<CheckRequestBodyModel.TargetChannel>()
            channels.add(CheckRequestBodyModel.TargetChannel(channelList[0]))
            val targetChannels = HashMap<String, List<CheckRequestBodyModel.TargetChannel>>()
            // Keyed by the access key, or the empty string when it is missing, matching
            // buildBusinessVersionMap.
            targetChannels[accessKey ?: ""] = channels
            client.a(null, targetChannels, buildUpdateParams(request, lazyUpdate, updateListener))
        } else {
            listener?.onFailure(channelList, Throwable("GeckoXClient is null"))
        }

    }

    companion object

}
