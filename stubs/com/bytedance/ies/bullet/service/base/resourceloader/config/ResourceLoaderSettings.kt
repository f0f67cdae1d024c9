// Stand-in for the Bullet container SDK's resource loader settings: where offline packages live and
// which web urls they serve.
package com.bytedance.ies.bullet.service.base.resourceloader.config

/** How offline packages are fetched. */
interface GeckoNetworkImpl

/** How a missing resource is downloaded. */
interface ResourceDownloader

class GeckoConfig(
    val accessKey: String,
    /** The directory, under the app's files, that holds the packages. */
    val offlineDir: String,
    val networkImpl: GeckoNetworkImpl?
) {
    var isUpdateWhenInit = false
        private set

    fun setUpdateWhenInit(value: Boolean) { isUpdateWhenInit = value }
}

class i(
    val host: String,
    val region: String,
    /** Web urls starting with one of these are served from the packages. */
    val prefixList: List<String>,
    val appId: String,
    val appVersion: String,
    val deviceId: String,
    val geckoConfig: GeckoConfig,
    val geckoConfigs: Map<String, GeckoConfig>?,
    val downloader: ResourceDownloader?
) {
    var isDebug = false
        private set
    var cacheDurationMillis = 0
        private set
    var isMemoryCacheEnabled = false
        private set

    fun a(debug: Boolean) { isDebug = debug }
    fun a(durationMillis: Int) { cacheDurationMillis = durationMillis }
    fun b(memoryCache: Boolean) { isMemoryCacheEnabled = memoryCache }
}
