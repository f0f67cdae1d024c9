/*
 * Opens five Keva repositories by name as lazily created singletons, each on its first access from
 * any caller; the getX functions return those same instances.
 */
package com.bytedance.mivezo.utils

import com.bytedance.keva.Keva

object KevaRepos {
    /**
     * JvmName renames each property getter so that, on the JVM, it does not clash with the
     * explicit getX function of the same name further down.
     */
    @get:JvmName("kyRepo")
    val kyRepo by lazy {
        Keva.getRepo("KY_REPO")
    }

    @get:JvmName("settingRepo")
    val settingRepo by lazy {
        Keva.getRepo("setting_repo")
    }

    @get:JvmName("exploreCacheRepo")
    val exploreCacheRepo by lazy {
        Keva.getRepo("explore_cache")
    }

    @get:JvmName("searchRepo")
    val searchRepo by lazy {
        Keva.getRepo("search_repo")
    }

    @get:JvmName("pkRepo")
    val pkRepo by lazy {
        Keva.getRepo("pk_repo")
    }

    // Accessor functions for callers that ask for a repo by getter.
    fun getKyRepo() = kyRepo

    fun getSettingRepo() = settingRepo

    fun getExploreCacheRepo() = exploreCacheRepo

    fun getSearchRepo() = searchRepo

    fun getPkRepo() = pkRepo
}
