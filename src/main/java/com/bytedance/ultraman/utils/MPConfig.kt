/*
 * Looks up string configuration by key, asking registered resolvers first, then an in-memory
 * cache, then metadata read through MainEntryUtils. A missing value throws in debug builds and
 * becomes the literal "empty" otherwise.
 */
package com.bytedance.ultraman.utils

import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.mivezo.utils.MainEntryUtils
import com.bytedance.mivezo.utils.ServiceUtils

/** 封装配置获取
 * */
object MPConfig {

    private val configCache = mutableMapOf<String, String>()
    private val resolvers = mutableListOf<ConfigResolver>()

    val settingsUrl: String?
        get() = resolveConfig("settingsUrl", null)

    val routerScheme: String?
        get() = resolveConfig("routerScheme", null)

    /** 从resolver/cache/metadata顺序查找，非debug下兜底用empty
     * */
    private fun resolveConfig(key: String, defaultValue: String? = null): String? {
        // Copying under the lock lets resolver callbacks run without holding the monitor and
        // without racing changes to the list.
        val tempResolvers = mutableListOf<ConfigResolver>()
        synchronized(this) {
            tempResolvers.addAll(this.resolvers)
        }

        tempResolvers.forEach {
            // This return leaves resolveConfig itself, so the first non-null resolver answer wins.
            it.resolve(key)?.also { return it }
        }

        if (configCache.containsKey(key) && configCache[key] != null) {
            return configCache[key]!!
        }

        // The default is used only at this step, so a resolver or cache hit overrides it.
        var ret = (MainEntryUtils.getMetaDataOrDefault(key, defaultValue))

        if (ret == null) {
            if (ServiceUtils.isDebug(MivezoApplication.application)) {
                throw RuntimeException("MPConfig should not be null, key:$key")
            } else {
                // 线上不抛异常
                ret = "empty"
            }
        }

        return ret
    }

    fun getConfigOrDefault(key: String, defaultValue: String? = null): String? = resolveConfig(key, defaultValue)

    fun getConfig(key: String): String? = getConfigOrDefault(key, null)
}
